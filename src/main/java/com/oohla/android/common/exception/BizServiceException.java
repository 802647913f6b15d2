/*
 * Checked AppException for business service failures, carrying only a message.
 */
package com.oohla.android.common.exception;

import com.oohla.android.app.AppException;

/**
 * 业务服务异常
 */
public class BizServiceException extends AppException {

    public BizServiceException(String message) {
        super(message);
    }
}
