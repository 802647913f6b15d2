/*
 * Wraps one private SharedPreferences file, chosen by name at construction, for string and int
 * reads and writes. It takes its Context from OohlaApplication.getApp(), so the application object
 * must exist before an instance is built.
 */
package com.mivetia.oohla.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivetia.oohla.OohlaApplication;

/**
 * 按配置名读写应用的 SharedPreferences
 */
public class SPUtil {
    private final String configName;
    private final SharedPreferences sp;

    public SPUtil(String configName) {
        this.configName = configName;
        sp = OohlaApplication.getApp().getSharedPreferences(configName, Context.MODE_PRIVATE);
    }

    public String getConfigName() {
        return configName;
    }

    public void setString(String key, String value) {
        // apply() writes to disk asynchronously. A read straight after on the same file still sees
        // the value, because the in-memory map is updated at once.
        sp.edit().putString(key, value).apply();
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
