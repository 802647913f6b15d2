/*
 * Loads the interaction state of one content item (collected, liked, comment and like counts)
 * through a GetComments request and maps the reply's top-level JSON fields into an Interact
 * object.
 */
package com.mivetia.oohla.core.mode.audio.biz;

import android.content.Context;
import android.util.Log;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.Live_interact.Interact;
import com.mivetia.oohla.core.mode.audio.remote.GetComments;

import org.json.JSONObject;

public class GetBSComments extends BizService {

    private Context context; //上下文
    private String content_id;
    private Interact interact;
    private GetComments getComments; //远程服务

    public GetBSComments(Context context, String content_id) {
        super(context);
        this.context = context;
        this.content_id = content_id;
        getComments = new GetComments(content_id);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object result = getComments.syncExecute();
        // With a null reply nothing is built, so the method returns the current interact field,
        // which is null on a first call.
        if (result != null) {

            JSONObject jsonObject = new JSONObject(result.toString());
            Log.i("json", "" + jsonObject.toString());
            interact = new Interact();
            // Each field uses optString, so a missing key becomes an empty string instead of an
            // error.
            interact.setIs_collect(jsonObject.optString("is_collect"));
            interact.setIs_like(jsonObject.optString("is_like"));
            interact.setComment_count(jsonObject.optString("comment_count"));
            interact.setLike_count(jsonObject.optString("like_count"));
            interact.setContent_id(jsonObject.optString("content_id"));
            Log.i("json", "" + jsonObject.toString());

        }

        return interact;
    }

}
