/*
 * Makes an activity's status bar translucent by adding the window flag, so content can draw
 * beneath it.
 */
package com.mivetia.oohla.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 沉浸状态栏
 */
public class WindowsTopUtils {

    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
