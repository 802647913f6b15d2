/*
 * Fetches a user's profile and merges it into the User given through setUser, which must be called
 * before execution. The request posts that user's server id, and the same User object is returned
 * whether or not the reply was applied.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;
import com.mivetia.oohla.core.mode.user.User;
import com.oohla.android.common.service.BizService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器取用户资料并补充到用户上
 */
public class UserInforBSAppend extends BizService {

    private User user;

    public UserInforBSAppend(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        HSJSONRemoteService rs = new HSJSONRemoteService() {
            @Override
            protected void addParam() throws JSONException {
                mainParam.put("uid", user.getServerId());
            }

            @Override
            protected String getURL() {
                return Config.URL_USER_INFOR;
            }
        };
        Object result = rs.syncExecute();
        // Status 100 with a non-null body is the only case that changes the user.
        if (rs.getResultStatus() == 100 && result != null) {
            JSONObject json = new JSONObject(result.toString());
            // Replaces any token in the reply with the one already held, so the merge keeps it.
            json.put("token", user.getToken());
            user.getDataFromJsonObject(json);
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
