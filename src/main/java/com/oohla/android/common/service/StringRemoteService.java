/*
 * Reads the whole 2xx response from post into a String decoded as UTF-8.
 */
package com.oohla.android.common.service;

import com.oohla.android.common.exception.RemoteServiceException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * 远程服务，返回 UTF-8 字符串形式的响应体
 */
public abstract class StringRemoteService extends RemoteService {

    @Override
    public Object onExecute() throws RemoteServiceException {
        InputStream in = post();
        try {
            return IOUtils.toString(in, "UTF-8");
        } catch (IOException e) {
            throw new RemoteServiceException(postUrl, e);
        } finally {
            // The stream is closed after success and after a read failure; a read IOException
            // becomes a RemoteServiceException with the URL as message.
            IOUtils.closeQuietly(in);
        }
    }
}
