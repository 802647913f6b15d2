/*
 * Checked AppException that wraps the cause of a database failure.
 */
package com.oohla.android.db;

import com.oohla.android.app.AppException;

/**
 * 数据库创建或升级失败
 */
public class DatabaseException extends AppException {

    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
