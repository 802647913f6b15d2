/*
 * Runs the registration-code request for a number and country code and returns only the server's
 * status code.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.user.api.remote.UserRSGetValidateCodeNew;

/**
 * 获取注册验证码，返回服务器状态码（100 已发送，201 号码已注册，400 号码错误）
 */
public class UserBSGetValidateCodeNew extends BizService {

    private UserRSGetValidateCodeNew remoteService;

    public UserBSGetValidateCodeNew(Context context, String number, String countryCode) {
        super(context);
        remoteService = new UserRSGetValidateCodeNew(number, countryCode);
    }

    @Override
    protected Object onExecute() throws Exception {
        // The request must run before the status is read; the object returned by syncExecute is
        // not passed on.
        remoteService.syncExecute();
        return remoteService.getResultStatus();
    }

}
