/*
 * Logs a user in, either with a username and code or with an openId and login platform, and on
 * success stores the returned profile as the current user. The constructor picks which remote
 * request to build. onExecute runs it synchronously, adds local fields to the JSON reply, merges
 * the reply into mUser, looks up a matching local record and then calls saveCurrentUser. It
 * returns the integer status rather than the user, so callers read getUser or getErrorMsg
 * afterwards.
 */
package com.mivetia.oohla.core.mode.Verification.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.LogUtil;
import com.oohla.android.utils.StringUtil;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.Verification.remote.GETVerificactionLogin;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSSaveToCurrent;
import com.mivetia.oohla.core.mode.user.api.biz.UserInforBSAppend;
import com.mivetia.oohla.core.mode.user.api.biz.UserSortListBSAddAtFirst;
import com.mivetia.oohla.core.mode.user.api.db.UserDBSGetByServerId;
import com.mivetia.oohla.core.mode.user.api.remote.UserTokenBySnsRSGet;

import org.json.JSONObject;

public class GETBSVerLogin extends BizService{

    /**
     * The reply is merged into this object in place, so getUser returns the same User the first
     * constructor received.
     */
    protected User mUser;
    private boolean mIsRemember;

    /**
     * Set only when the user has a non-blank username; otherwise snstokenRSGet is built instead,
     * and onExecute runs whichever one is non-null.
     */
    private GETVerificactionLogin getVerificactionLogin;
    UserTokenBySnsRSGet snstokenRSGet;
    private String token;
    /**
     * Assigned only for status 904; after any other outcome it keeps its previous value, null on a
     * fresh instance.
     */
    private String errorMsg;
    
    public GETBSVerLogin(Context context, User user, boolean isRemember) {
        super(context);
        this.mUser = user;
        this.mIsRemember = isRemember;
        // A username made only of whitespace counts as absent and falls through to the token
        // request keyed by openId, which is sent with an empty nickname.
        if(user.getUserName() != null && user.getUserName().trim().length() > 0){
            getVerificactionLogin = new GETVerificactionLogin(user,context);
        }else{
            snstokenRSGet = new UserTokenBySnsRSGet();
            snstokenRSGet.setAccountId(mUser.getOpenId());
            snstokenRSGet.setNickName("");
            snstokenRSGet.setType(mUser.getLoginPlatform());
        }
    }

	/**
	 * 
	 * @param type
	 * @param openId
	 * @param nickName
	 */
    public GETBSVerLogin(Context context, String type, String openId, String nickName) {
    	super(context);
    	mUser = new User();
		// A fixed password is stored on the new user; onExecute later copies it into the profile
		// JSON as "pwd".
		mUser.setPassword("111111");
		
		snstokenRSGet = new UserTokenBySnsRSGet();
		snstokenRSGet.setAccountId(openId);
		snstokenRSGet.setNickName(nickName);
		snstokenRSGet.setType(type);
		
		// This constructor creates mUser empty, so the platform and openId are mirrored onto it to
		// match the request.
		mUser.setLoginPlatform(type);
		mUser.setOpenId(openId);
    }
    
    @Override
    public Object onExecute() throws Exception {
        Object result = null;
        int resultStatus = 0;
        
        // The constructors create exactly one of the two requests, so one branch always runs.
        if(getVerificactionLogin != null){
        	result = getVerificactionLogin.syncExecute();
        	resultStatus = getVerificactionLogin.getResultStatus();
        }else{
        	result = snstokenRSGet.syncExecute();
        	resultStatus = snstokenRSGet.getResultStatus();
        }
        if (resultStatus == 100) {//登录成功
            // The raw reply is parsed again so local values can be added before it is stored: the
            // first "wj411" in the photo URL becomes "oohla", and pwd, countryname and countrycode
            // come from mUser rather than the server.
            JSONObject tempResultJsonObject = new JSONObject(result.toString());
            String url = tempResultJsonObject.optString("photo");
            tempResultJsonObject.put("photo", url.replaceFirst("wj411", "oohla"));
            tempResultJsonObject.put("pwd", mUser.getPassword());
            tempResultJsonObject.put("countryname", mUser.getCountryName());
            tempResultJsonObject.put("countrycode", mUser.getCountryCode());
            
            // A missing or empty nickname is replaced with a fixed display string before the
            // profile is stored.
            if(StringUtil.isNullOrEmpty(tempResultJsonObject.optString("nickname"))){
                tempResultJsonObject.put("nickname", "未设置");
            }
            
            // The enriched object is wrapped as a string under one key, e.g.
            // {"userdata":"{\"nickname\":...}"}, and kept as the user's serialized form before the
            // same object fills the user's fields.
            JSONObject tempUserData = new JSONObject();
            tempUserData.put("userdata", tempResultJsonObject.toString());
            mUser.setUserToString(tempUserData.toString());
            mUser.getDataFromJsonObject(tempResultJsonObject);
            LogUtil.debug("Login success user, server id " + mUser.getServerId());
            
            if (mIsRemember) {
                mUser.setRememberPassword(true);
            }
            
            // 查询用户是否存在
            UserDBSGetByServerId userDB = new UserDBSGetByServerId();
            // The server id is read after the reply has been merged into mUser, so it reflects the
            // server's data rather than the caller's input.
            userDB.setServerId(mUser.getServerId());
            
            // update
            if (tempResultJsonObject.has("usertype")) {
                mUser.setUserType(tempResultJsonObject.optInt("usertype"));
            }
            mUser.setWelcomeText(tempResultJsonObject.optString("welcome_language"));
            
            try {
                User localUser = (User) userDB.syncExecute();
                // A local record's id is reused only when that record had remember-password set; a
                // failed lookup is only logged and login still goes on.
                boolean isExist = localUser != null && localUser.isRememberPassword();
                if (isExist) {
                    mUser.setId(localUser.getId());
                }
            } catch (Exception e1) {
                LogUtil.error("User is exist by username " + mUser.getUserName() + " fault", e1);
            }

            // save current user
            saveCurrentUser();
            
        } else if(resultStatus == 904){
            // For 904 the reply body holds the error text under error_message; other statuses that
            // are not 100 leave errorMsg unchanged.
            JSONObject error = new JSONObject(result.toString());
            errorMsg = error.optString("error_message");
        }
        
        // The status is returned boxed as an Integer on both success and failure; the outcome of
        // saveCurrentUser does not change it.
        return resultStatus;
    }
    
    /**
     * Save current user
     */
    protected boolean saveCurrentUser() {
        
        // Persists mUser, registers it as the application's current user, then moves its server id
        // to the front of the user order list, in that order. An exception stops the remaining
        // steps and returns false; the log then shows the save step's result, or null if that step
        // threw.
        UserBSSaveToCurrent userBS = new UserBSSaveToCurrent(context);
        userBS.setUser(mUser);

        Boolean isSaved = null;
        try {
            isSaved = (Boolean) userBS.syncExecute();
            NMApplicationContext.getInstance().setCurrentUser(mUser);
            
            UserSortListBSAddAtFirst sortListBS = new UserSortListBSAddAtFirst(context);
            sortListBS.setUserId(mUser.getServerId());
            
            sortListBS.syncExecute();

            // True means only that no step threw; the Boolean returned by the save step is not
            // checked.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.debug("Save current user " + mUser.getUserName() + " "
                    + (isSaved == null ? "null" : isSaved.booleanValue()));
        }
        return false;
    }
    
    public String getErrorMsg(){
        return errorMsg;
    }
    
    /**
     * Runs the append service synchronously for the given user and lets any exception reach the
     * caller.
     */
    private void appendUserInfo(User user) throws Exception {
    	UserInforBSAppend service = new UserInforBSAppend(context);
    	service.setUser(user);

    	service.syncExecute();
    }

    public static class ServiceResult {
        public int status;
        public String errorMsg;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return mUser;
    }

}
