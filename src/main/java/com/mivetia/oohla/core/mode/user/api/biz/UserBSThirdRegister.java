/*
 * Registers a phone number for an external platform account. The constructor passes its arguments
 * on to UserRSThirdRegister, and onExecute runs that request and returns the status code. On
 * status 100, the reply becomes a User that is saved and made the current user.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.mode.user.api.remote.UserRSThirdRegister;

import org.json.JSONObject;

public class UserBSThirdRegister extends BizService {
    private Context context;
    private String nickname;
    private String countrycode;
    private String uid;
    private String type;
    private String number;
    private String password;

    UserRSThirdRegister rs;

    public UserBSThirdRegister(Context context, String uid, String nickname, String type, String number, String password, String countrycode, String code) {
        super(context);
        this.context = context;
        this.type = type;
        this.number = number;
        this.password = password;
        this.countrycode = countrycode;
        rs = new UserRSThirdRegister();
        rs.setCountryCode(countrycode);
        rs.setNumber(number);
        rs.setPassword(password);
        rs.setVerifyCode(code);

        rs.setUid(uid);
        rs.setNickname(nickname);
        rs.setType(type);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object result = rs.syncExecute();
        int status = rs.getResultStatus();
        // The new User starts with the phone number as username, plus the constructor's country
        // code, password and platform type. The reply then fills the other fields, and its
        // countrycode overwrites the constructor's value, with an empty string if the key is
        // missing. afterBindingPhone saves the user, makes it current and moves it to the top of
        // the sort list; any exception there propagates out of onExecute.
        if (status == 100) {
            User user = new User();
            user.setUserName(number);
            user.setCountryCode(countrycode);
            user.setPassword(password);
            user.setLoginPlatform(type);
            user.getDataFromJsonObject(new JSONObject(result.toString()));
            user.afterBindingPhone(context, user);
        }
        return status;
    }

}
