/*
 * Posts the stored version string to the ad URL; the caller sets it with setCurrentVersion before
 * executing.
 */
package com.mivetia.oohla.core.mode.ad.service.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取全部广告队列，带上本地的广告版本
 */
public class AdRSGetAll extends HSJSONRemoteService {

    private String currentVersion;

    @Override
    protected String getURL() {
        return Config.URL_GET_AD;
    }

    @Override
    protected void addParam() throws JSONException {
        // If no version was set the value is null, and org.json's put removes the key instead of
        // sending it.
        mainParam.put("version", currentVersion);
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
}
