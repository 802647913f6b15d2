/*
 * Writes the held Setting's remember-password flag into the preferences file that
 * SettingBSGetCurrent reads. It returns true after writing and false when no setting was given.
 */
package com.mivetia.oohla.core.mode.system.api.biz;

import android.content.Context;

import com.mivetia.oohla.core.mode.system.Setting;
import com.oohla.android.common.service.BizService;

/**
 * 保存系统设置；设置为 null 时不保存
 */
public class SettingBSSave extends BizService {

    private Setting setting;

    public SettingBSSave(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        if (setting == null) {
            return false;
        }
        // commit persists the edit synchronously on the calling thread before onExecute returns.
        context.getSharedPreferences(SettingBSGetCurrent.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(SettingBSGetCurrent.KEY_REMEMBER_PASSWORD, setting.isRememberPassword())
                .commit();
        return true;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }
}
