/*
 * Runs the SQL script for a subclass's schema version. The number from getVersion picks a
 * classpath directory, and the script file (create.sql or upgrade.sql) is read whole. The script
 * is split on semicolons and each non-empty piece is executed in order. Any failure, including a
 * script that cannot be found, is rethrown as DatabaseException.
 */
package com.mivetia.oohla.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.oohla.android.db.BaseDBVer;
import com.oohla.android.db.DatabaseException;
import com.oohla.android.utils.LogUtil;
import com.oohla.android.utils.StringUtil;

import java.net.URL;

import org.apache.commons.io.IOUtils;

/**
 * 按版本目录执行 create.sql / upgrade.sql 中的语句
 */
public abstract class BaseDBVer2 extends BaseDBVer {


    /**
     * Resource paths are relative to the classpath root. For getVersion() returning 2 and
     * "create.sql", this looks up com/mivetia/oohla/core/db/v2/create.sql, and the result is null
     * if that file is not there.
     */
    protected URL getResource(String path) {
        return this.getClass().getClassLoader().getResource("com/mivetia/oohla/core/db/v" + getVersion() + "/" + path);
    }


    @Override
    public void onCreate(SQLiteDatabase db) throws DatabaseException {
        try {
            String str = IOUtils.toString(getResource("create.sql"));
            // Every semicolon ends a piece, so a statement must not contain a semicolon of its
            // own.
            for (String sql : str.split(";")) {
                LogUtil.debug("exec sql " + sql);
                if(!StringUtil.isNullOrEmpty(sql)){
                    db.execSQL(sql);
                }
            }
            LogUtil.info("Create db ver " + getVersion());
        }
        catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) throws DatabaseException {
        try {
            // The same upgrade.sql runs whatever oldVersion is; oldVersion and newVersion are only
            // used in the log.
            String str = IOUtils.toString(getResource("upgrade.sql"));
            for (String sql : str.split(";")) {
                // Trimming drops the whitespace-only piece after the last semicolon before it
                // reaches execSQL.
                sql = sql.trim();
                if (sql != null && !sql.equals("")) {
                    LogUtil.debug("exec sql " + sql);
                    if(!StringUtil.isNullOrEmpty(sql)){
                        db.execSQL(sql);
                    }
                }
            }
            LogUtil.info("upgrade db ver " + oldVersion + ", to " + newVersion);
        }
        catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    protected abstract int getVersion();
}
