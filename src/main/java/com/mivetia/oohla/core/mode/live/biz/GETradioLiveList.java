/*
 * Fetches the live-broadcast list through a GetLiveList request built from the constructor's two
 * strings. It parses the returned text as JSON and maps each entry of its "items" array, with the
 * entry's nested "media" object, into a Livemode. onExecute runs the request synchronously and
 * returns that list, which comes back empty when the request yields null.
 */
package com.mivetia.oohla.core.mode.live.biz;

import android.content.Context;
import android.util.Log;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.live.Livemode;
import com.mivetia.oohla.core.mode.live.remote.GetLiveList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//获取直播列表数据
public class GETradioLiveList extends BizService {
    /**
     * Built once in the constructor, so every execute reuses the same responseType and type.
     */
    private GetLiveList getLiveList;
    private Livemode livemode;
    private ArrayList<Livemode> livemodes = new ArrayList<Livemode>();

    public GETradioLiveList(Context context,String responseType,String type) {
        super(context);
        this.context=context;
        getLiveList=new GetLiveList(responseType ,type);
    }

    @Override
    protected Object onExecute() throws Exception {
        // Blocking call; the result's toString() is parsed as a JSON object, so a non-JSON
        // response throws JSONException out of onExecute.
        Object object=getLiveList.syncExecute();
        if (object!=null){
            JSONObject jsonObject=new JSONObject(object.toString());
            Log.i("json",""+jsonObject.toString());
            // getJSONArray throws if "items" is absent or not an array, while the optString reads
            // below give "" for missing keys.
            JSONArray jsonArray=jsonObject.getJSONArray("items");
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObjectSec=jsonArray.getJSONObject(i);
                livemode=new Livemode();
                livemode.setIdX(jsonObjectSec.optString("id"));
                livemode.setName(jsonObjectSec.optString("name"));
                livemode.setLive_start(jsonObjectSec.optString("live_start"));
                livemode.setLive_end(jsonObjectSec.optString("live_end"));
                livemode.setTimedesc(jsonObjectSec.optString("timedesc"));
                livemode.setJson_param(jsonObjectSec.optString("json_param"));
                livemode.setIcon(jsonObjectSec.optString("icon"));
                livemode.setAudio_url(jsonObjectSec.optString("audio_url"));
                livemode.setNowplay(jsonObjectSec.optString("nowplay"));
                livemode.setIslive(jsonObjectSec.optString("islive"));
                livemode.setComment_count(jsonObjectSec.optString("comment_count"));
                livemode.setLike_count(jsonObjectSec.optString("like_count"));
                livemode.setIs_collect(jsonObjectSec.optString("is_collect"));
                livemode.setIs_like(jsonObjectSec.optString("is_like"));

                // Unlike the flat fields, "media" is required: getJSONObject throws when an item
                // lacks it, aborting the whole parse.
                JSONObject mediaObject=jsonObjectSec.getJSONObject("media");
                Livemode.MediaBean mediaBean=new Livemode.MediaBean();
                mediaBean.setUid(mediaObject.optString("uid"));
                mediaBean.setName(mediaObject.optString("name"));
                mediaBean.setPhoto(mediaObject.optString("photo"));
                mediaBean.setJob(mediaObject.optString("job"));
                mediaBean.setFollow(mediaObject.optString("follow"));
                livemode.setMedia(mediaBean);
                livemodes.add(livemode);
            }
        }
        return livemodes;
    }
}
