/*
 * Loads the current user's collected audio items and maps them into AudioNews objects. Only a
 * paging marker and sort order are sent to GetCollectAudioList. onExecute runs that request
 * synchronously, reads the "audios" array and builds one AudioNews with a nested MediaBean per
 * entry, in the same field layout as the general audio list.
 */
package com.mivetia.oohla.core.mode.collect.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.audio.AudioNews;
import com.mivetia.oohla.core.mode.collect.remote.GetCollectAudioList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCollectBSAudioList extends BizService {
    private Context context; //上下文
    private String endItem;
    private String orderby;
    /**
     * Parsed items are gathered here and returned, empty when nothing is parsed.
     */
    private ArrayList<AudioNews> audioNewslist = new ArrayList<>();
    private AudioNews audioNews;
    private GetCollectAudioList getCollectAudioList; //远程服务

    public GetCollectBSAudioList(Context context, String endItem, String orderby){
        super(context);
        this.context = context;
        this.endItem = endItem;
        this.orderby = orderby;
        // The remote request is created in the constructor, so paging and ordering cannot change
        // after construction.
        getCollectAudioList = new GetCollectAudioList(endItem,orderby);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object audioCollect = getCollectAudioList.syncExecute();
        // A null reply skips parsing and returns the list unchanged.
        if(audioCollect!=null){
            JSONObject jsonObject = new JSONObject(audioCollect.toString());
            // getJSONArray throws when "audios" is missing, so the call fails instead of returning
            // an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("audios");
            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject audioJson = jsonArray.getJSONObject(i);
                audioNews = new AudioNews();
                // optString yields an empty string for absent keys, so each AudioNews field is
                // always non-null.
                audioNews.setId(audioJson.optString("id"));
                audioNews.setName(audioJson.optString("name"));
                audioNews.setDesc(audioJson.optString("desc"));
                audioNews.setTimedesc(audioJson.optString("timedesc"));
                audioNews.setIcon(audioJson.optString("icon"));
                audioNews.setAddtime(audioJson.optString("addtime"));
                audioNews.setAudio_url(audioJson.optString("audio_url"));
                audioNews.setView_count(audioJson.optString("view_count"));
                audioNews.setUrl(audioJson.optString("url"));
                audioNews.setShowtype(audioJson.optString("showtype"));
                audioNews.setVideotype(audioJson.optString("videotype"));

                // Every collected entry must carry a "media" object; getJSONObject throws
                // otherwise and the whole parse fails.
                JSONObject mediaObject = audioJson.getJSONObject("media");
                AudioNews.MediaBean media = new AudioNews.MediaBean();
                media.setUid(mediaObject.optString("uid"));
                media.setName(mediaObject.optString("name"));
                media.setPhoto(mediaObject.optString("photo"));
                media.setJob(mediaObject.optString("job"));
                media.setFollow(mediaObject.optString("follow"));
                audioNews.setMedia(media);

                audioNewslist.add(audioNews);
            }
            }

        // Item order follows the server's array order, which reflects the requested orderby.
        return audioNewslist;
    }
}
