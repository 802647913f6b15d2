/*
 * Process-wide singleton holding the recording directory and the file suffix. init must run before
 * getInstance, which otherwise returns null; each init call replaces the instance.
 */
package com.mivetia.oohla.view.recording;

import android.content.Context;

import java.io.File;

/**
 * 录音配置：录音文件保存目录和文件后缀
 */
public class Config {
    private static Config sInstance;

    /**
     * 录音文件保存目录（应用私有文件目录下的 record）
     */
    public String mRecordDir;

    /**
     * 录音文件后缀，保存时转换为 MP3
     */
    public String mSubFix = ".mp3";

    private Config(Context context) {
        // Only builds the path; the record directory itself is not created here.
        mRecordDir = new File(context.getFilesDir(), "record").getAbsolutePath();
    }

    /**
     * 在使用 getInstance 之前调用（首页创建时）
     */
    public static void init(Context context) {
        // Storing the application context keeps the singleton from holding on to an Activity.
        sInstance = new Config(context.getApplicationContext());
    }

    public static Config getInstance() {
        return sInstance;
    }
}
