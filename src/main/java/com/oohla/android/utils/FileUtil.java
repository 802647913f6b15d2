/*
 * True only for a non-empty path that names an existing file or directory.
 */
package com.oohla.android.utils;

import java.io.File;

public class FileUtil {

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String path) {
        return !StringUtil.isNullOrEmpty(path) && new File(path).exists();
    }
}
