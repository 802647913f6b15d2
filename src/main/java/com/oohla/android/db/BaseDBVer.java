/*
 * Contract for one database version: create delegates to onCreate, onUpgrade handles a version
 * change, and getVersion reports the version number. DBVerManager creates subclasses by
 * reflection.
 */
package com.oohla.android.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 一个数据库版本的创建与升级处理，子类需有公共无参构造方法
 */
public abstract class BaseDBVer {

    /**
     * 创建本版本的数据库
     */
    public void create(SQLiteDatabase db) throws DatabaseException {
        onCreate(db);
    }

    public abstract void onCreate(SQLiteDatabase db) throws DatabaseException;

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) throws DatabaseException;

    protected abstract int getVersion();
}
