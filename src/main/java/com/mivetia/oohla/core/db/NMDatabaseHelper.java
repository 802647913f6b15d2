/*
 * Opens the ORMLite-backed SQLite database "oohla.db" at schema version 2 and hands schema work to
 * per-version handler classes in this package. On creation it loads the class v2.DBVer by
 * reflection and calls its create method. On upgrade it passes both version numbers to
 * DBVerManager, set up with the same package name. Failures are logged and rethrown unchecked, so
 * opening the database fails. The class also caches a DAO for User.
 */
package com.mivetia.oohla.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.oohla.android.db.BaseDBVer;
import com.oohla.android.db.DBVerManager;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.mode.user.User;

import java.sql.SQLException;

public class NMDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * 数据库版本号
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * 数据库名称
     */
    private static final String DATABASE_NAME = "oohla.db";

    private final String packageName = "com.mivetia.oohla.core.db";

    public NMDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            DBVerManager dbVerManager = new DBVerManager();
            dbVerManager.setVerPackageName(packageName);
            //创建数据库
            String className = packageName + ".v" + DATABASE_VERSION + ".DBVer";
            LogUtil.info("Create database " + className);

            Class<?> clazz = Class.forName(className);
            LogUtil.info("Create database 22 " + clazz.getName());

            // The class needs a public no-argument constructor and must extend BaseDBVer.
            // Otherwise newInstance or the cast throws, and the catch below turns that into a
            // RuntimeException.
            BaseDBVer verHandler = (BaseDBVer) clazz.newInstance();
            LogUtil.info("Create database 33 " + verHandler);
            ClassLoader classLoader = verHandler.getClass().getClassLoader();
            LogUtil.info("Create database 44 " + classLoader);

            // This is only diagnostic: it logs whether v2/create.sql is visible to the handler's
            // class loader, and null means it was not found.
            if (classLoader != null) {
                LogUtil.info("Create database 66 " + classLoader.getResource("com/mivetia/oohla/core/db/v2/create.sql"));
            }

            verHandler.create(db);
        } catch (Exception e) {
            LogUtil.error("Can't create database " + DATABASE_VERSION, e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            DBVerManager dbVerManager = new DBVerManager();
            dbVerManager.setVerPackageName(packageName);
            // Upgrading is handed entirely to DBVerManager, which gets the same package name that
            // onCreate uses.
            dbVerManager.upgradeDB(db, oldVersion, newVersion);

            LogUtil.info("upgrade database " + oldVersion + " to " + newVersion);
        } catch (Exception e) {
            LogUtil.error("Can't upgrade database " + oldVersion + " to " + newVersion, e);

            throw new RuntimeException(e);
        }
    }

    private Dao<User, Integer> userDao;

    /**
     * Fetches the User DAO on first use and reuses it afterwards. The check is not synchronized,
     * so two first calls at once may each call getDao.
     */
    public Dao<User, Integer> getUserDao() throws SQLException {
        if (userDao == null) {
            userDao = getDao(User.class);
        }
        return userDao;
    }

}
