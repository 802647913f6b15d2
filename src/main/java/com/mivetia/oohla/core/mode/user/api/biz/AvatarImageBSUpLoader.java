/*
 * Uploads an avatar image file and publishes the returned photo URL. setFile must be called before
 * execution. onExecute runs the remote upload and reads the photo field from its JSON reply. For
 * result status 100 it also sends a PureMVC notification carrying that URL.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;

import java.io.File;

import org.json.JSONObject;
import org.puremvc.java.patterns.facade.Facade;

/**
 * Upload the avatar of current user to server.
 */
public class AvatarImageBSUpLoader extends BizService {
    private AvatarImageRSUpload avatarImageRSUpload;

    public AvatarImageBSUpLoader(Context context) {
        super(context);
        avatarImageRSUpload = new AvatarImageRSUpload();
    }

    /**
     * Returns the photo string whatever the status; it is empty when the reply has no photo key.
     */
    @Override
    public Object onExecute() throws Exception {
        JSONObject jsonObject = (JSONObject) avatarImageRSUpload.syncExecute();
        String result = jsonObject.optString("photo");
        if (avatarImageRSUpload.getResultStatus() == 100) {
            Facade.getInstance().sendNotification(
                    "com.mivetia.oohla.notification.login_user_image", result);
        }
        return result;
    }

    /**
     * Reads the status of the last upload, so it is only meaningful after execution.
     */
    public int getStatus() {
        return avatarImageRSUpload.getResultStatus();
    }

    public void setFile(File file) {
        avatarImageRSUpload.setAvatarFile(file);

    }

}
