/*
 * Small view helper; setButtonEnabled simply forwards to Button.setEnabled.
 */
package com.mivetia.oohla.utils;

import android.widget.Button;

/**
 * 界面小工具
 */
public class UIHelper {

    /**
     * 设置按钮是否可用
     */
    public static void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
    }
}
