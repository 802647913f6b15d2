/*
 * Checked base exception for the app; each constructor passes its message and cause straight to
 * Exception.
 */
package com.oohla.android.app;

/**
 * 应用异常基类
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
