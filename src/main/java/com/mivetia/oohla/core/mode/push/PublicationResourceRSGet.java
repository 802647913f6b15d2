/*
 * Stream request that posts a resource code and yields the raw reply, which
 * PublicationResourceBSDownload casts to InputStream and closes.
 */
package com.mivetia.oohla.core.mode.push;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSStreamRemoteService;

import org.json.JSONException;

/**
 * 按资源码从 Config.URL_GET_RESOURCE 取资源内容（字节流）
 */
public class PublicationResourceRSGet extends HSStreamRemoteService {

    private String resourceCode;

    /**
     * The code is fixed at construction; a null code is dropped from the JSON by put.
     */
    public PublicationResourceRSGet(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    @Override
    protected String getURL() {
        return Config.URL_GET_RESOURCE;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("code", resourceCode);
    }
}
