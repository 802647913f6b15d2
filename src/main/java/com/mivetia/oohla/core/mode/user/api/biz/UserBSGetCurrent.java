/*
 * Reads the server id saved under UserBSSaveToCurrent's key and loads that user from the database;
 * returns null when no id is saved.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.mivetia.oohla.core.mode.user.api.db.UserDBSGetByServerId;
import com.mivetia.oohla.core.util.SharedPreferencesUtil;
import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.StringUtil;

/**
 * 取当前用户（UserBSSaveToCurrent 保存的），没有则返回 null
 */
public class UserBSGetCurrent extends BizService {

    public UserBSGetCurrent(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        String serverId = SharedPreferencesUtil.getString(context, UserBSSaveToCurrent.KEY_CURRENT_USER, null);
        // Null and empty ids both mean there is no current user, so no database query runs.
        if (StringUtil.isNullOrEmpty(serverId)) {
            return null;
        }
        UserDBSGetByServerId get = new UserDBSGetByServerId();
        get.setServerId(serverId);
        return get.syncExecute();
    }
}
