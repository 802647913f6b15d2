/*
 * Persistent user record mapped by ORMLite to its user table, filled from a server JSON reply and
 * made the application's current user after a phone binding. getDataFromJsonObject copies server
 * fields onto the instance. afterBindingPhone then saves a user, sets it as the current user and
 * moves its server id to the front of the user sort list, in that order. Fields without
 * @DatabaseField, such as validateCode and isDelete, live only in memory and are not stored with
 * the row.
 */
package com.mivetia.oohla.core.mode.user;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.BaseModel;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSSaveToCurrent;
import com.mivetia.oohla.core.mode.user.api.biz.UserSortListBSAddAtFirst;

import org.json.JSONObject;

@DatabaseTable(tableName = "oohla_user")
public class User extends BaseModel {
    /**
     * String codes for the external login platforms. They are strings, so compare them with equals
     * against loginPlatform rather than as numbers.
     */
    public static final String PLATFORM_FACEBOOK = "1";
    public static final String PLATFORM_TWITTER = "2";
    public static final String PLATFORM_QQ = "3";
    public static final String PLATFORM_SINA = "4";
    public static final String PLATFORM_WECHAT = "5";
    public static final String PLATFORM_LINE = "6";
    public static final String PLATFORM_GOOGLE = "7";
    @DatabaseField(columnName = "server_id")
    private String serverId;
    @DatabaseField(columnName = "username")
    private String userName;
    @DatabaseField(columnName = "user_pwd")
    private String password;
    @DatabaseField(columnName = "im_pwd")
    private String IMPassword;
    @DatabaseField(columnName = "token")
    private String token;
    @DatabaseField(columnName = "second_name")
    private String secondName;
    @DatabaseField(columnName = "country_name")
    private String countryName;
    @DatabaseField(columnName = "country_code")
    private String countryCode;

    /**
     * getDataFromJsonObject gives all three avatar URLs the same photo value from the reply.
     */
    @DatabaseField(columnName = "head_small_url")
    private String imagesmallUrl;
    @DatabaseField(columnName = "head_middle_url")
    private String imagemiddleUrl;
    @DatabaseField(columnName = "head_big_url")
    private String imagebigUrl;
    @DatabaseField(columnName = "remember_password")
    private boolean rememberPassword;
    @DatabaseField(columnName = "is_media")
    private boolean isMedia;

    /**
     * Not annotated, so it is never persisted; it is only carried in memory to the reset-password
     * request.
     */
    private String validateCode;


    @DatabaseField(columnName = "open_id")
    private String openId;
    @DatabaseField(columnName = "is_validation")
    private String isValidation;

    @DatabaseField(columnName = "is_public")
    private boolean isPublic;
    // 区分人或者机构

    @DatabaseField(columnName = "is_person")
    private boolean isPerson;
    @DatabaseField(columnName = "login_platform")
    private String loginPlatform;

    /**
     * Not annotated, so it is never stored, and every new instance starts as false.
     */
    private boolean isDelete = false;

    /**
     * Stays -1 until a type is set; login sets it only when the server reply carries a usertype
     * key.
     */
    @DatabaseField(columnName = "user_type")
    private int userType = -1;

    // 商家信息
    @DatabaseField(columnName = "business_id")
    private String businessId;
    @DatabaseField(columnName = "welcome_text")
    private String welcomeText;
    /**
     * Holds the whole login reply wrapped as a JSON object with one userdata key, whose value is
     * the reply as a string.
     */
    @DatabaseField(columnName = "user_string")
    private String userToString;

    public boolean isPublic() {
        return isPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }


    public String getIsValidation() {
        return isValidation;
    }

    public void setIsValidation(String isValidation) {
        this.isValidation = isValidation;
    }

    public String getPassword() {
        return password;
    }


    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getWelcomeText() {
        return welcomeText;
    }

    public void setWelcomeText(String welcomeText) {
        this.welcomeText = welcomeText;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * True only for userType 2; the default of -1 makes this false until a type is set.
     */
    public boolean isBusinessAccount() {
        return userType == 2;
    }

    public boolean isMedia() {
        return isMedia;
    }

    public void setMedia(boolean isMedia) {
        this.isMedia = isMedia;
    }

    public boolean isPerson() {
        return isPerson;
    }

    public void setPerson(boolean isPerson) {
        this.isPerson = isPerson;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getImagesmallUrl() {
        return imagesmallUrl;
    }

    public void setImagesmallUrl(String imagesmallUrl) {
        this.imagesmallUrl = imagesmallUrl;
    }

    public String getImagemiddleUrl() {
        return imagemiddleUrl;
    }

    public void setImagemiddleUrl(String imagemiddleUrl) {
        this.imagemiddleUrl = imagemiddleUrl;
    }

    public String getImagebigUrl() {
        return imagebigUrl;
    }

    public void setImagebigUrl(String imagebigUrl) {
        this.imagebigUrl = imagebigUrl;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public String getIMPassword() {
        return IMPassword;
    }

    public void setIMPassword(String IMPassword) {
        this.IMPassword = IMPassword;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLoginPlatform() {
        return loginPlatform;
    }

    public void setLoginPlatform(String loginPlatform) {
        this.loginPlatform = loginPlatform;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * Copies server reply fields onto this user, and a null argument leaves it unchanged.
     * optString yields an empty string for missing keys, so an absent string field overwrites the
     * existing value with empty text instead of keeping it.
     */
    public void getDataFromJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        setServerId(json.optString("uid"));
        setToken(json.optString("token"));
        setIMPassword(json.optString("pass"));
        setUserName(json.optString("username"));
        setSecondName(json.optString("nickname"));
        setImagesmallUrl(json.optString("photo"));
        setImagemiddleUrl(json.optString("photo"));
        setImagebigUrl(json.optString("photo"));
        setIsValidation(json.optString("is_validation"));
        setCountryCode(json.optString("countrycode"));

        // The three flags are only ever switched on here. A 0 or missing value leaves an earlier
        // true in place, so reusing an instance can keep flags from a previous reply.
        if (json.optInt("is_media")==1){
            setMedia(true);
        }
        if (json.optInt("is_person")==1){
            setPerson(true);
        }
        if (json.optInt("is_public")==1){
            setIsPublic(true);
        }

        // When businessinfo is present it supplies the business id. Its businessName, if given,
        // replaces the nickname set above because it runs afterwards.
        JSONObject businessJson = json.optJSONObject("businessinfo");
        if (businessJson != null) {
            setBusinessId(businessJson.optString("businessid"));
            if (businessJson.has("businessName")) {
                setSecondName(businessJson.optString("businessName"));
            }
        }

    }


    /**
     * Works on the user argument, not on this instance. The user is saved first, then becomes the
     * current user, then its server id moves to the front of the sort list. An exception from the
     * save skips the later steps and reaches the caller.
     */
    public void afterBindingPhone(Context context, User user) throws Exception {
        UserBSSaveToCurrent bs = new UserBSSaveToCurrent(context);
        bs.setUser(user);
        bs.syncExecute();
        NMApplicationContext.getInstance().setCurrentUser(user);
        UserSortListBSAddAtFirst sort = new UserSortListBSAddAtFirst(context);
        sort.setUserId(user.getServerId());
        sort.syncExecute();
    }

    public String getUserToString() {
        return userToString;
    }

    public void setUserToString(String userToString) {
        this.userToString = userToString;
    }
}
