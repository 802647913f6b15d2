/*
 * Ties the inherited BaseDBVer2 behaviour to schema version 2 by returning 2 from getVersion.
 */
package com.mivetia.oohla.core.db.v2;

import com.mivetia.oohla.core.db.BaseDBVer2;

/**
 * 数据库第2版：执行 v2 目录下的 create.sql / upgrade.sql
 */
public class DBVer extends BaseDBVer2 {

    public DBVer() {
    }

    @Override
    protected int getVersion() {
        return 2;
    }
}
