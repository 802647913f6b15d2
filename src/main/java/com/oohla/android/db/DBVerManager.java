/*
 * For each version above oldVersion up to newVersion, loads the class named from verPackageName
 * and that number and calls its onUpgrade with the full old and new values. Versions without a
 * class are logged and skipped.
 */
package com.oohla.android.db;

import android.database.sqlite.SQLiteDatabase;

import com.oohla.android.utils.LogUtil;

/**
 * 依次执行 &lt;包名&gt;.v&lt;版本&gt;.DBVer 的升级
 */
public class DBVerManager {

    private String verPackageName;

    public void setVerPackageName(String verPackageName) {
        this.verPackageName = verPackageName;
    }

    /**
     * 对 (oldVersion, newVersion] 中每个版本调用其 DBVer.onUpgrade，没有 DBVer 的版本跳过
     */
    public void upgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) throws Exception {
        for (int v = oldVersion + 1; v <= newVersion; v++) {
            Class<?> clazz;
            try {
                clazz = Class.forName(verPackageName + ".v" + v + ".DBVer");
            } catch (ClassNotFoundException e) {
                LogUtil.debug("No DBVer for db ver " + v);
                continue;
            }
            ((BaseDBVer) clazz.newInstance()).onUpgrade(db, oldVersion, newVersion);
        }
    }
}
