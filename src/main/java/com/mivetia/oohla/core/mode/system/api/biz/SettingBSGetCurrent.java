/*
 * Builds a new Setting from the private preferences file on every call, so changes to a returned
 * object stay local until SettingBSSave writes them.
 */
package com.mivetia.oohla.core.mode.system.api.biz;

import android.content.Context;

import com.mivetia.oohla.core.mode.system.Setting;
import com.oohla.android.common.service.BizService;

/**
 * 取当前系统设置（保存在 SharedPreferences）
 */
public class SettingBSGetCurrent extends BizService {

    /**
     * Package-private so that SettingBSSave writes the same file and key; renaming either one
     * loses the stored values.
     */
    static final String PREFS = "system_setting";
    static final String KEY_REMEMBER_PASSWORD = "remember_password";

    public SettingBSGetCurrent(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        Setting setting = new Setting();
        setting.setRememberPassword(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_REMEMBER_PASSWORD, false));
        return setting;
    }
}
