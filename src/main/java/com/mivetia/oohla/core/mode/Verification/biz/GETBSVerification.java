/*
 * Runs the login-code request synchronously and hands back only its status code.
 */
package com.mivetia.oohla.core.mode.Verification.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.Verification.remote.GETVerification;

/**
 * 发送登录验证码，返回状态码（100 为已发送）
 */
public class GETBSVerification extends BizService {

    private GETVerification getVerification;

    /**
     * The request is built once here, so each instance sends for one user name and country code.
     */
    public GETBSVerification(Context context, String userName, String countryCode) {
        super(context);
        getVerification = new GETVerification(userName, countryCode);
    }

    @Override
    protected Object onExecute() throws Exception {
        // Runs the request first so that the status read next is the one it produced; the response
        // object returned by syncExecute is dropped.
        getVerification.syncExecute();
        return getVerification.getResultStatus();
    }
}
