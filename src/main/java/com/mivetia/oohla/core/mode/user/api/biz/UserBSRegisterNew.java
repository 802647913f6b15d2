/*
 * Registers through UserRSRegisterNew and returns whatever its syncExecute yields; the status code
 * is read separately through getStatus.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.user.api.remote.UserRSRegisterNew;

/**
 * 手机号注册，结果看 getStatus()
 */
public class UserBSRegisterNew extends BizService {

    private UserRSRegisterNew remoteService;

    /**
     * Argument order is number, verifyCode, nickname, password, countryCode; all are Strings, so a
     * swap still compiles.
     */
    public UserBSRegisterNew(Context context, String number, String verifyCode, String nickname, String password, String countryCode) {
        super(context);
        remoteService = new UserRSRegisterNew(number, verifyCode, nickname, password, countryCode);
    }

    @Override
    protected Object onExecute() throws Exception {
        return remoteService.syncExecute();
    }

    /**
     * Call this after execution so the status reflects this registration attempt.
     */
    public int getStatus() {
        return remoteService.getResultStatus();
    }

}
