/*
 * RemoteServiceException subtype for empty server data, carrying only a message.
 */
package com.oohla.android.common.exception;

/**
 * 服务器返回空数据
 */
public class RemoteDataEmptyException extends RemoteServiceException {

    public RemoteDataEmptyException(String message) {
        super(message);
    }
}
