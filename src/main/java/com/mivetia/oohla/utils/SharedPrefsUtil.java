/*
 * Reads one boolean from a named private SharedPreferences file, returning defValue when the key
 * is absent.
 */
package com.mivetia.oohla.utils;

import android.content.Context;

/**
 * 按文件名读取 SharedPreferences
 */
public class SharedPrefsUtil {

    public static boolean getBooleanValue(Context context, String fileName, String key, boolean defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
