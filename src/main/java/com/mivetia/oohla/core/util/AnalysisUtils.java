/*
 * Device identifier for analytics, read from the ANDROID_ID value in secure settings.
 */
package com.mivetia.oohla.core.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 统计用的设备信息
 */
public class AnalysisUtils {

    /**
     * 设备标识：系统不再开放 IMEI，取 ANDROID_ID
     */
    public static String getImeiStatus(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
