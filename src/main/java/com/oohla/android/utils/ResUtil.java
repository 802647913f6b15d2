/*
 * Turns resource names into ids through getIdentifier, by type string or id.
 */
package com.oohla.android.utils;

import android.content.Context;

/**
 * 按名称取资源，名称在应用包名 (getPackageName) 下查找
 */
public class ResUtil {

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static String getString(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        return context.getString(getStringId(context, name));
    }
}
