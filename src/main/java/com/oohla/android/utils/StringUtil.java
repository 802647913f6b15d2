/*
 * One static check; trim drops only characters up to U+0020.
 */
package com.oohla.android.utils;

public class StringUtil {

    /**
     * null、空串或只有空白时返回 true
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
