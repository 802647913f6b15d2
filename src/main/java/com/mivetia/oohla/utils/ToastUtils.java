/*
 * Shows a short toast through the application context, so callers need no Activity at hand.
 */
package com.mivetia.oohla.utils;

import android.widget.Toast;

import com.mivetia.oohla.OohlaApplication;

/**
 * 用应用的 Context 显示短提示
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(OohlaApplication.getApp(), message, Toast.LENGTH_SHORT).show();
    }
}
