/*
 * JSON request that carries only a content id, fixed when the request is constructed.
 */
package com.mivetia.oohla.core.mode.audio.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Remote request for the interaction state of one content (Config.COMMENTS_GET).
 */
public class GetComments extends HSJSONRemoteService {
    private String content_id;

    public GetComments(String content_id) {
        this.content_id = content_id;
    }

    @Override
    protected void addParam() throws JSONException {
        // A null id is removed from mainParam by org.json's put, so the request would carry no
        // content_id key.
        mainParam.put("content_id", content_id);
    }

    @Override
    protected String getURL() {
        return Config.COMMENTS_GET;
    }
}
