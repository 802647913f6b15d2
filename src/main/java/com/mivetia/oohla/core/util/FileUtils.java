/*
 * Creates the compressed-video and temp folders under one application folder in external storage;
 * mkdirs also makes the parent and does nothing for folders that exist.
 */
package com.mivetia.oohla.core.util;

import android.os.Environment;

import com.mivetia.oohla.core.common.Config;

import java.io.File;

public class FileUtils {

    /**
     * 创建视频压缩用的目录；存储不可用时不创建
     */
    public static void createApplicationFolder() {
        try {
            File root = new File(Environment.getExternalStorageDirectory(), Config.VIDEO_COMPRESSOR_APPLICATION_DIR_NAME);
            new File(root, Config.VIDEO_COMPRESSOR_COMPRESSED_VIDEOS_DIR).mkdirs();
            new File(root, Config.VIDEO_COMPRESSOR_TEMP_DIR).mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
