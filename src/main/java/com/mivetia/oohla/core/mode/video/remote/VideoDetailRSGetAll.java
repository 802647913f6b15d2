package com.mivetia.oohla.core.mode.video.remote;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Remote request for the detail of one video (Config.URL_GET_VIDEO_DETAIL).
 */
public class VideoDetailRSGetAll extends HSJSONRemoteService {
    private String videoId;

    /**
     * A null videoId drops the "videoId" key, because JSONObject.put removes null values.
     */
    public VideoDetailRSGetAll(String videoId) {
        this.videoId = videoId;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("videoId", videoId);
    }

    @Override
    protected String getURL() {
        return Config.URL_GET_VIDEO_DETAIL;
    }
}
