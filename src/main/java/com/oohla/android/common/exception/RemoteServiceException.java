/*
 * Checked exception for failed remote calls; RemoteService uses the cause form, with the URL as
 * message, for I/O errors.
 */
package com.oohla.android.common.exception;

import com.oohla.android.app.AppException;

/**
 * 远程服务调用失败
 */
public class RemoteServiceException extends AppException {

    public RemoteServiceException(String message) {
        super(message);
    }

    public RemoteServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
