/*
 * Keeps one ORMLite helper per helper class for the process, built on the first request through
 * that class's public Context constructor.
 */
package com.oohla.android.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类缓存多个 OpenHelper，每个类一个实例
 */
public class MultiOpenHelperManager {

    private static final Map<Class<?>, OrmLiteSqliteOpenHelper> helpers = new HashMap<Class<?>, OrmLiteSqliteOpenHelper>();

    /**
     * 取得 helper，首次调用时通过其 (Context) 构造方法创建
     */
    public static synchronized <T extends OrmLiteSqliteOpenHelper> T getHelper(Context context, Class<T> clazz) {
        // Lookup and creation share the class lock, so concurrent first calls build only one
        // helper.
        OrmLiteSqliteOpenHelper helper = helpers.get(clazz);
        if (helper == null) {
            try {
                // Passing the application context keeps an Activity out of the cached helper;
                // getConstructor only finds a public (Context) constructor.
                helper = clazz.getConstructor(Context.class).newInstance(context.getApplicationContext());
            } catch (Exception e) {
                throw new IllegalStateException("Can't create helper " + clazz.getName(), e);
            }
            helpers.put(clazz, helper);
        }
        return clazz.cast(helper);
    }
}
