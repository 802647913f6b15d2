/*
 * Its result is the raw 2xx response stream from post, still tied to the open connection.
 */
package com.oohla.android.common.service;

import com.oohla.android.common.exception.RemoteServiceException;

/**
 * 远程服务，返回响应的输入流（由调用者关闭）
 */
public abstract class StreamRemoteService extends RemoteService {

    @Override
    public Object onExecute() throws RemoteServiceException {
        return post();
    }
}
