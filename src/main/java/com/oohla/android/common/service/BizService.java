/*
 * Base for business services that holds an Android Context, set by the constructor and replaceable
 * through setContext.
 */
package com.oohla.android.common.service;

import android.content.Context;

/**
 * 业务服务
 */
public abstract class BizService extends Service {

    protected Context context;

    public BizService(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
