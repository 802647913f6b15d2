/*
 * Serializable settings holder; rememberPassword defaults to false, the same default
 * SettingBSGetCurrent uses when nothing is stored.
 */
package com.mivetia.oohla.core.mode.system;

import java.io.Serializable;

/**
 * 系统设置
 */
public class Setting implements Serializable {

    private boolean rememberPassword;

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }
}
