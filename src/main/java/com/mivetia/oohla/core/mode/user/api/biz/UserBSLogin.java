/*
 * Logs a user in either with a username and password or through an external platform account, then
 * stores the result as the current user. The constructor picks the request: a blank username, or
 * the platform constructor, selects UserTokenBySnsRSGet; otherwise UserRSRequestToken is used. On
 * status 100, onExecute merges local fields into the reply, fills mUser, may reuse a stored row id
 * and saves the user as current. On status 904 it keeps the server's error message for
 * getErrorMsg, and in every case it returns the status code.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.LogUtil;
import com.oohla.android.utils.StringUtil;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.mode.user.api.db.UserDBSGetByServerId;
import com.mivetia.oohla.core.mode.user.api.remote.UserRSRequestToken;
import com.mivetia.oohla.core.mode.user.api.remote.UserTokenBySnsRSGet;

import org.json.JSONObject;

public class UserBSLogin extends BizService {

    public static class ServiceResult {
        public int status;
        public String errorMsg;
    }

    protected User mUser;
    private boolean mIsRemember;
    private UserRSRequestToken userRSRequestToken;

    private String errorMsg;
    private String token;

    UserTokenBySnsRSGet snstokenRSGet;

    public UserBSLogin(Context context, User user, boolean isRemember) {
        super(context);
        mUser = user;
        mIsRemember = isRemember;
        // A null or whitespace-only username, for example "  ", which trims to length 0, selects
        // the platform-token request keyed by openId and loginPlatform.
        if (mUser.getUserName() == null || mUser.getUserName().trim().length() <= 0) {
            snstokenRSGet = new UserTokenBySnsRSGet();
            snstokenRSGet.setAccountId(mUser.getOpenId());
            snstokenRSGet.setNickName("");
            snstokenRSGet.setType(mUser.getLoginPlatform());

        } else {
            userRSRequestToken = new UserRSRequestToken(user, context);
        }
    }


    /**
     * This constructor always uses the platform-token request and records the type and id on a new
     * User so they are saved with it. The fixed password set here is later copied into the reply's
     * pwd key.
     */
    public UserBSLogin(Context context, String type, String id, String nickname) {
        super(context);
        mUser = new User();
        mUser.setPassword("111111");
        snstokenRSGet = new UserTokenBySnsRSGet();
        snstokenRSGet.setAccountId(id);
        snstokenRSGet.setNickName(nickname);
        snstokenRSGet.setType(type);
        mUser.setLoginPlatform(type);

        mUser.setOpenId(id);
    }

    @Override
    public Object onExecute() throws Exception {
        int status;
        Object object;
        // userRSRequestToken is non-null only for a password login, so it decides which request
        // runs.
        if (userRSRequestToken != null) {
            object = userRSRequestToken.syncExecute();
            status = userRSRequestToken.getResultStatus();
        } else {
            object = snstokenRSGet.syncExecute();
            status = snstokenRSGet.getResultStatus();
        }

        if (status == 100) {

            // Local values are written into the reply before parsing, so the user's own country
            // code wins over any server value. In org.json, putting a null value removes the key,
            // which then leaves an empty country code.
            JSONObject userInfo = new JSONObject(object.toString());
            userInfo.put("photo", userInfo.optString("photo").replaceFirst("wj411", "oohla"));
            userInfo.put("pwd", mUser.getPassword());
            userInfo.put("countryname", mUser.getCountryName());
            userInfo.put("countrycode", mUser.getCountryCode());
            // An empty or missing nickname is replaced with a fixed default text, so secondName is
            // never empty after parsing.
            if (StringUtil.isNullOrEmpty(userInfo.optString("nickname"))) {
                userInfo.put("nickname","未设置");
            }

            // The whole reply is stored as text under userdata rather than as a nested object; for
            // example, {"uid":"7"} becomes {"userdata":"{\"uid\":\"7\"}"}.
            JSONObject json = new JSONObject();
            json.put("userdata", userInfo.toString());

            mUser.setUserToString(json.toString());


            mUser.getDataFromJsonObject(userInfo);

            LogUtil.debug("Login success user, server id "
                    + mUser.getServerId());

            if (mIsRemember) {
                mUser.setRememberPassword(true);
            }
            UserDBSGetByServerId userServicer = new UserDBSGetByServerId();
            userServicer.setServerId(mUser.getServerId());
            // usertype is applied only when the key is present, so an earlier type is kept
            // otherwise. The welcome text is always overwritten, with an empty string if the key
            // is missing.
            if (userInfo.has("usertype")) {
                mUser.setUserType(userInfo.optInt("usertype"));
            }
            mUser.setWelcomeText(userInfo.optString("welcome_language"));
            // The local row id is reused only when a stored row with this server id exists and has
            // remember-password set. A failed lookup is logged and the save still goes ahead.
            try {

                User result = (User) userServicer.syncExecute();

                if (result != null && result.isRememberPassword()) {
                    mUser.setId(result.getId());
                }
            } catch (Exception e) {
                LogUtil.error(
                        "User is exist by username " + mUser.getUserName()
                                + " fault", e);
            }

            // Its boolean result is ignored, so a failed save still returns status 100.
            saveCurrentUser();
        } else if (status == 904) {
            JSONObject obj = new JSONObject(object.toString());
            errorMsg = obj.optString("error_message");
        }

        return status;
    }


    /**
     * Same order as User.afterBindingPhone: persist, set as current user, then move the server id
     * to the front of the sort list. Any exception stops the chain and yields false; result stays
     * null in the log line if the save itself threw.
     */
    protected boolean saveCurrentUser() {
        UserBSSaveToCurrent bs = new UserBSSaveToCurrent(context);
        bs.setUser(mUser);
        Boolean result = null;
        try {
            result = (Boolean) bs.syncExecute();
            NMApplicationContext.getInstance().setCurrentUser(mUser);

            UserSortListBSAddAtFirst sort = new UserSortListBSAddAtFirst(context);
            sort.setUserId(mUser.getServerId());
            sort.syncExecute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.debug("Save current user " + mUser.getUserName() + " " + result);
            return false;
        }

    }


    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Append user info
     */
    private void appendUserInfo(User user) throws Exception {
        UserInforBSAppend append = new UserInforBSAppend(context);
        append.setUser(user);
        append.syncExecute();
    }

    public String getToken() {
        return token;
    }


    public User getUser() {
        return mUser;
    }

}
