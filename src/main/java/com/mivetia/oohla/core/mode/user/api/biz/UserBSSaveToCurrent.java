/*
 * Saves the user to the local database, then records its server id in preferences as the current
 * user that UserBSGetCurrent reads.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.mode.user.api.db.UserDBSSave;
import com.mivetia.oohla.core.util.SharedPreferencesUtil;
import com.oohla.android.common.service.BizService;

/**
 * 保存用户并设为当前用户
 */
public class UserBSSaveToCurrent extends BizService {

    static final String KEY_CURRENT_USER = "current_user_server_id";

    private User user;

    public UserBSSaveToCurrent(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        // setUser must be called first; a null user fails at the latest at getServerId below.
        UserDBSSave save = new UserDBSSave();
        save.setUser(user);
        // The row is saved before the id is stored, so if saving throws, the current-user id in
        // preferences is left unchanged.
        save.syncExecute();
        SharedPreferencesUtil.putString(context, KEY_CURRENT_USER, user.getServerId());
        return true;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
