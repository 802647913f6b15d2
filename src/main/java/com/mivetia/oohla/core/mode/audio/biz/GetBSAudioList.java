/*
 * Fetches a page of audio items from a remote service and turns its JSON reply into a list of
 * AudioNews objects. The constructor passes the type, content id, paging marker and sort order
 * straight to a GetRSAudioList. onExecute runs that request synchronously, walks the "audios"
 * array and copies each entry's text fields and its nested "media" author block into an AudioNews
 * with a MediaBean.
 */
package com.mivetia.oohla.core.mode.audio.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.audio.AudioNews;
import com.mivetia.oohla.core.mode.audio.remote.GetRSAudioList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBSAudioList extends BizService {

    private Context context; //上下文
    private String type;

    private String content_id;
    private String endItem;
    private String orderby;
    /**
     * Parsed items are collected here, and onExecute returns this list whether or not any were
     * parsed.
     */
    private ArrayList<AudioNews> audioNewseList = new ArrayList<>();
    private AudioNews audioNews;
    private GetRSAudioList getRSAudioList; //远程服务

    public GetBSAudioList(Context context,String type,String content_id, String endItem, String orderby) {
        super(context);
        this.context = context;
        this.type =type;
        this.content_id =content_id;
        this.endItem = endItem;
        this.orderby = orderby;
        // The remote request is built once, so the filter values are fixed for the life of this
        // service.
        getRSAudioList = new GetRSAudioList(type,content_id,endItem, orderby);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object audioList = getRSAudioList.syncExecute();
        // A null reply skips parsing and yields the list as it stands.
        if (audioList != null) {

            JSONObject jsonObject = new JSONObject(audioList.toString());
            // getJSONArray throws JSONException when "audios" is absent or not an array, which
            // fails the whole call.
            JSONArray jsonArray = jsonObject.getJSONArray("audios");
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject audiosJson = jsonArray.getJSONObject(i);
                audioNews = new AudioNews();
                // optString returns an empty string for a missing key, so absent fields never stop
                // parsing.
                audioNews.setId(audiosJson.optString("id"));
                audioNews.setName(audiosJson.optString("name"));
                audioNews.setDesc(audiosJson.optString("desc"));
                audioNews.setTimedesc(audiosJson.optString("timedesc"));
                audioNews.setIcon(audiosJson.optString("icon"));
                audioNews.setAddtime(audiosJson.optString("addtime"));
                audioNews.setAudio_url(audiosJson.optString("audio_url"));
                audioNews.setView_count(audiosJson.optString("view_count"));
                audioNews.setUrl(audiosJson.optString("url"));
                audioNews.setShowtype(audiosJson.optString("showtype"));
                audioNews.setVideotype(audiosJson.optString("videotype"));

                // Unlike the flat fields, "media" is required: getJSONObject throws if any entry
                // lacks it, and then no list is returned.
                JSONObject mediaObject = audiosJson.getJSONObject("media");

                AudioNews.MediaBean media = new AudioNews.MediaBean();
                media.setUid(mediaObject.optString("uid"));
                media.setName(mediaObject.optString("name"));
                media.setPhoto(mediaObject.optString("photo"));
                media.setJob(mediaObject.optString("job"));
                media.setFollow(mediaObject.optString("follow"));
                audioNews.setMedia(media);

                audioNewseList.add(audioNews);
            }
        }

        return audioNewseList;
    }

}
