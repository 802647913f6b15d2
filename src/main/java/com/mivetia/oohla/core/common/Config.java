/*
 * Loads the app's runtime settings once at startup and publishes them as static fields that the
 * rest of the program reads directly. init picks a cache root and reads a properties file from the
 * raw resource named config. It maps that file's log level to a number, picks the API server base,
 * and builds each endpoint by prefixing that base to a relative path read from the properties. It
 * also creates the cache subfolders and applies a Chinese locale. The other methods read and write
 * values in the private shared preferences file named config, one of which chooses the server in
 * non-public builds.
 */
package com.mivetia.oohla.core.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * Fields that init assigns stay null or zero until it has run, so code that reads them must wait
 * until startup has called init.
 */
public class Config {

    /**
     * Root of every cache subfolder below; init sets it first because each later cache path is
     * built from it.
     */
    public static String PATH_SYSTEM_CACHE;
    /**
     * 1 for info, 2 for debug, 3 for error, 4 for all, and -1 for any other text; the server
     * choice and isPublicVersion both branch on it.
     */
    public static int LOG_LEVEL;
    public static String APP_VERSION;
    public static String GET_LANGUAGES;
    public static String GET_SUBTITLE_CORRECTS;
    public static String LIST_ADFILE;

    public static final String APP_UCHANNELS = "UChannels";

    public static final String APP_OOHLA = "oohla";

    /**
     * Null until init loads the raw config resource; each init call replaces it with a fresh
     * Properties.
     */
    public static Properties props = null;

    /**
     * Base prefixed to every endpoint field init assigns; its value depends on LOG_LEVEL and, in
     * debug and all builds, on the saved server index.
     */
    public static String URL_API_SERVER;

    public static String LINE_CHANNEL_ID;
    public static String PATH_IMAGE_TEMP_PATH;

    public static String APP;
    public static String API_VERSION;
    public static String LANGUAGE;
    public static String TERMINAL_TYPE;
    public static String PATH_TEMP;

    public static String URL_AUDIO_ADD;
    public static String URL_ADD_PLAY_LIST;
    public static String URL_ALBUM_PLAY_LIST;
    public static String URL_COLLECT_AUDIO_LIST;
    public static String URL_UPDATE_CONTENT;
    public static String URL_AUDIO_CONTENT;
    public static String URL_UPDATE_COVER;
    public static String URL_PLAYLIST_COVER;
    public static String URL_UPDATE_APP_VERSION;
    public static String URL_FOLLOW_STATE;
    public static String URL_ADD_COMMENT;

    public static String URL_THIRD_REGISTER;
    public static String URL_LOGIN_USER;
    public static String URL_RESET_PASSWORD;
    public static String URL_LOGIN_VALIADTECODE;
    public static String URL_UPDATE_NICK_NAME;
    public static String URL_UPLOAD_AVATAR;
    public static String URL_SET_NUMBER;
    public static String URL_LOGIN_BY_SNS_ACCOUNT;
    public static String URL_GET_LOCATION;
    public static String URL_GET_COUNTRIES;
    public static String URL_QRCODE_LOGIN;
    public static String URL_USER_REGISTER;
    public static String URL_ENROL_CHECKUSER;

    public static String URL_USER_INFOR;
    public static String URL_USER_GET_VALIDATE_CODE;

    public static String URL_GET_MERCHANT_INFO; // 获取商铺信息的接口

    public static String URL_GET_VIDEO_LIST;

    public static String URL_GET_VIDEO_DETAIL;

    public static String URL_GET_VIDEO_BARRAGE_LIST;

    public static String URL_SET_USER_FOLLOW;

    public static String URL_WEIBO_ADD_FOUSE;
    public static String URL_WEIBO_REMOVE_FOUSE;

    public static String URL_QUOTE_API_SERVER;
    public static String URL_ADD_VIDEO_BARRAGE;
    public static String URL_ADD_VIDEO_SUBTITLE;
    public static String URL_ADD_INTERACT;
    public static String URL_SEND_JPUSHID;
    public static String URL_PUBLISH_WEIBO_WITH_TEMP;

    public static String URL_GET_STATION_URL;

    public static String URL_GET_RESOURCE;

    public static String HOME_MENU;

    public static String IS_LIVE;

    public static String AUDIOLIVE_COLLECTION;
    public static String AUDIOLIVE_CANCEL_COLLECTION;
    public static String COMMENTS_GET;
    public static String AUDIOLIVE_LIKE;

    public static String AUDIO_MENU;

    public static String AUDIO_RECOMMEND;

    public static String MEDIA_AUDIO_LIST;  //节目推荐

    public static String MEDIA_AUDIO_LIVE_LIST;  //电台推荐

    public static String AUDIOLIVE_LIST; //新电台列表

    public static String AUDIOLIVE_INTERACT;  //判断是否收藏

    public static String URL_GET_AD;
    public static String URL_GET_CHANNEL_AD;

    public static String PAGE_ADDRESS_URL;
    public static String ALL_PAGE;//全部频道
    public static String USER_CENTER_PAGE;//用户中心
    public static String MAIN_HOME_PAGE;//首页
    public static String HISTORY_RECORD_PAGE;//观看历史
    public static String CUR_APP_VERSION;//当前版本号
    public static String H5_AD_ZIP_PATH;
    public static String PATH_CACHE_IMAGES;
    public static String PATH_CACHE_AD;
    public static String PATH_CACHE_RULE;
    public static String PATH_CACHE_WEIBO;
    public static String URL_WEIBO_CATEGORY_DETAL;

    public static String SHARE_CACHE;
    public static String MAIN_HOME_SUBSCRIPTION;

    public static String SEARCH_PAGE;

    public static String MAIN_HOME_SEARCH;

    public static String WEIBO_EDITOR_MEDIA_CACHE;

    public static final String VIDEO_COMPRESSOR_APPLICATION_DIR_NAME = "VideoCompressor";
    public static final String VIDEO_COMPRESSOR_COMPRESSED_VIDEOS_DIR =
            "/OohlaCompressedVideos/";
    public static final String VIDEO_COMPRESSOR_TEMP_DIR = "/OohlaTemp/";

    /**
     * Steps run in a required order: the cache root comes first, the properties are loaded before
     * the log level and server are derived, and URL_API_SERVER is settled before any endpoint is
     * concatenated. An IOException from reading the resource propagates to the caller.
     */
    @SuppressLint("LongLogTag")
    public static void init(Context context) throws IOException {

        try {
            context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        FileUtils.createApplicationFolder();

        // getExternalCacheDir returns null when external storage is unavailable, so the chained
        // getPath throws and the catch falls back to the internal cache dir; either way the root
        // ends in /system.
        try {
            PATH_SYSTEM_CACHE = context.getExternalCacheDir().getPath()
                    + "/system";
            Log.i("Use cache directory in app cache dir", PATH_SYSTEM_CACHE);
        } catch (Exception e) {
            PATH_SYSTEM_CACHE = context.getCacheDir().getPath() + "/system";
            LogUtil.info("Use cache directory in app cache dir "
                    + PATH_SYSTEM_CACHE);
        }

        // getIdentifier returns 0 when no raw resource named config exists, and openRawResource
        // then throws Resources.NotFoundException, which ends init.
        int resId = context.getResources().getIdentifier("config", "raw",
                context.getPackageName());

        InputStream rawResource = context.getResources().openRawResource(resId);
        props = new Properties();
        // The finally closes the stream even when load throws, so a malformed file does not leave
        // it open.
        try {
            props.load(rawResource);
        } finally {
            rawResource.close();
        }
        // Each key read with trim must be present in the file, since getProperty returns null for
        // a missing key and trim then throws NullPointerException. The value is trimmed and
        // lowercased first, so " DEBUG" maps to 2.
        String level = props.getProperty("log_level").trim().toLowerCase();
        if (level.equals("info")) {
            LOG_LEVEL = 1;
        } else if (level.equals("debug")) {
            LOG_LEVEL = 2;
        } else if (level.equals("error")) {
            LOG_LEVEL = 3;
        } else if (level.equals("all")) {
            LOG_LEVEL = 4;
        } else {
            LOG_LEVEL = -1;
        }

        // "all" and "debug" builds may pick the server from preferences
        if (LOG_LEVEL == 4
                || LOG_LEVEL == 2) {
            // Index 0 uses the fixed base, while 1 and 2 read the lan and test keys. Any other
            // stored index leaves URL_API_SERVER as it was, which is null on the first init.
            switch (getServerPathIndex(context)) {
                case 0:
                    URL_API_SERVER = "https://api.server.example";
                    break;
                case 1:
                    URL_API_SERVER = props.getProperty("url_api_server_lan")
                            .trim();
                    break;
                case 2:
                    URL_API_SERVER = props
                            .getProperty("url_api_server_test").trim();
                    break;
                default:
                    break;
            }
        } else {
            // Info, error and unrecognized levels read url_api_server and ignore the saved index.
            URL_API_SERVER = props.getProperty("url_api_server").trim();
        }

        // mkdirs also creates missing parents, including the /system root itself.
        WEIBO_EDITOR_MEDIA_CACHE = PATH_SYSTEM_CACHE + "/media/";
        new File(WEIBO_EDITOR_MEDIA_CACHE).mkdirs();
        PATH_IMAGE_TEMP_PATH = PATH_SYSTEM_CACHE + "/imageTemp/";
        new File(PATH_IMAGE_TEMP_PATH).mkdir();

        LINE_CHANNEL_ID = props.getProperty("line_channelID").trim();

        PATH_TEMP = PATH_SYSTEM_CACHE + "/temp/";
        new File(PATH_TEMP).mkdirs();
        // Reassigns the image temp path to sit under the temp folder, so the value from a few
        // lines above is replaced. PATH_TEMP already ends in a slash, giving
        // PATH_SYSTEM_CACHE/temp//imageTemp/. mkdir works here because the line before created
        // PATH_TEMP.
        PATH_IMAGE_TEMP_PATH = PATH_TEMP + "/imageTemp/";
        new File(PATH_IMAGE_TEMP_PATH).mkdir();

        // LANGUAGE has to be assigned before setLocale, which compares it.
        LANGUAGE = props.getProperty("language").trim();
        setLocale(context);

        APP = props.getProperty("app").trim();
        API_VERSION = props.getProperty("api_version").trim();
        APP_VERSION = props.getProperty("app_version").trim();

        // Plain alias of the base, so endpoints built from it resolve against the same server as
        // the rest.
        URL_QUOTE_API_SERVER = URL_API_SERVER;
        URL_LOGIN_USER = URL_API_SERVER
                + props.getProperty("url_login_user").trim();
        URL_LOGIN_VALIADTECODE = URL_API_SERVER
                + props.getProperty("validatecode_request_token").trim();
        URL_RESET_PASSWORD = URL_API_SERVER
                + props.getProperty("url_reset_password").trim();
        URL_UPDATE_NICK_NAME = URL_API_SERVER
                + props.getProperty("url_update_nick_name").trim();
        URL_UPLOAD_AVATAR = URL_API_SERVER
                + props.getProperty("url_upload_avatar").trim();
        URL_THIRD_REGISTER = URL_API_SERVER
                + props.getProperty("url_third_regist").trim();
        URL_SET_NUMBER = URL_API_SERVER
                + props.getProperty("url_set_number").trim();
        URL_GET_LOCATION = URL_API_SERVER
                + props.getProperty("url_get_location").trim();
        URL_GET_COUNTRIES = URL_API_SERVER
                + props.getProperty("url_get_contries").trim();
        URL_LOGIN_BY_SNS_ACCOUNT = URL_API_SERVER
                + props.getProperty("url_login_by_sns").trim();
        URL_USER_INFOR = URL_API_SERVER
                + props.getProperty("url_user_infor").trim();
        URL_USER_GET_VALIDATE_CODE = URL_API_SERVER
                + props.getProperty("url_get_validatecode").trim();
        URL_GET_MERCHANT_INFO = URL_API_SERVER
                + props.getProperty("url_get_merchant_info").trim();
        URL_GET_VIDEO_LIST = URL_API_SERVER
                + props.getProperty("url_get_video_list").trim();

        URL_WEIBO_ADD_FOUSE = URL_API_SERVER
                + props.getProperty("url_weibo_add_force").trim();
        URL_WEIBO_REMOVE_FOUSE = URL_API_SERVER
                + props.getProperty("url_weibo_cancel_force").trim();

        URL_GET_VIDEO_DETAIL = URL_API_SERVER
                + props.getProperty("url_get_video_detail").trim();
        URL_PUBLISH_WEIBO_WITH_TEMP = URL_API_SERVER
                + props.getProperty("url_publish_weibo_with_temp").trim();

        URL_GET_VIDEO_BARRAGE_LIST = URL_API_SERVER
                + props.getProperty("url_get_barrage_list").trim();
        URL_ADD_VIDEO_BARRAGE = URL_API_SERVER
                + props.getProperty("url_add_barrage").trim();
        URL_ADD_VIDEO_SUBTITLE = URL_API_SERVER
                + props.getProperty("url_add_subtitle").trim();
        URL_ADD_INTERACT = URL_API_SERVER
                + props.getProperty("url_subtitle_interact").trim();
        URL_QRCODE_LOGIN = URL_API_SERVER
                + props.getProperty("agree_qrcode_login").trim();
        URL_SEND_JPUSHID = URL_API_SERVER
                + props.getProperty("url_send_jpush_id").trim();
        URL_GET_STATION_URL = URL_API_SERVER
                + props.getProperty("url_get_station_url").trim();
        URL_USER_REGISTER = URL_API_SERVER
                + props.getProperty("url_user_register").trim();
        URL_ENROL_CHECKUSER = URL_API_SERVER
                + props.getProperty("url_enrol_checkUser").trim();

        TERMINAL_TYPE = props.getProperty("terminal_type").trim();
        URL_GET_RESOURCE = URL_QUOTE_API_SERVER
                + props.getProperty("url_get_resource").trim();


        URL_COLLECT_AUDIO_LIST = URL_QUOTE_API_SERVER
                + props.getProperty("get_collect_audio_list").trim();

        URL_ALBUM_PLAY_LIST = URL_QUOTE_API_SERVER
                + props.getProperty("get_album_playlist").trim();

        URL_ADD_PLAY_LIST = URL_QUOTE_API_SERVER
                + props.getProperty("get_playlist_add").trim();

        URL_AUDIO_ADD = URL_QUOTE_API_SERVER
                + props.getProperty("url_audio_add").trim();

        URL_UPDATE_CONTENT = URL_QUOTE_API_SERVER
                + props.getProperty("playlist_update_content").trim();
        URL_AUDIO_CONTENT = URL_QUOTE_API_SERVER
                + props.getProperty("audio_update_content").trim();

        URL_UPDATE_COVER = URL_QUOTE_API_SERVER
                + props.getProperty("audio_update_cover").trim();
        URL_PLAYLIST_COVER = URL_QUOTE_API_SERVER
                + props.getProperty("playlist_update_cover").trim();

        URL_UPDATE_APP_VERSION = URL_QUOTE_API_SERVER
                + props.getProperty("get_app_update_version").trim();

        URL_FOLLOW_STATE = URL_QUOTE_API_SERVER
                + props.getProperty("get_follow_state").trim();


        URL_ADD_COMMENT = URL_QUOTE_API_SERVER
                + props.getProperty("add_comment").trim();

        URL_GET_AD = URL_API_SERVER + props.getProperty("url_get_ad").trim();
        URL_GET_CHANNEL_AD = URL_API_SERVER
                + props.getProperty("url_get_channel_ad").trim();

        HOME_MENU = URL_API_SERVER + props.getProperty("home_menu").trim();

        IS_LIVE = URL_API_SERVER + props.getProperty("get_server_config").trim();

        AUDIO_MENU = URL_API_SERVER
                + props.getProperty("url_get_audio_menus").trim();

        AUDIO_RECOMMEND = URL_API_SERVER
                + props.getProperty("url_get_audio_recommend").trim();

        MEDIA_AUDIO_LIST = URL_API_SERVER
                + props.getProperty("url_get_audio_list_media").trim();

        MEDIA_AUDIO_LIVE_LIST = URL_API_SERVER
                + props.getProperty("url_get_audio_list_lives").trim();

        AUDIOLIVE_LIST = URL_API_SERVER
                + props.getProperty("url_get_radiolive_list_media").trim();

        AUDIOLIVE_COLLECTION = URL_API_SERVER
                + props.getProperty("url_addfrontusercollect").trim();
        AUDIOLIVE_CANCEL_COLLECTION = URL_API_SERVER
                + props.getProperty("url_deletefrontusercollect").trim();

        AUDIOLIVE_INTERACT = URL_API_SERVER
                + props.getProperty("request_frontusercollect_isexist").trim();

        COMMENTS_GET = URL_API_SERVER
                + props.getProperty("get_audio_lives_interact").trim();

        AUDIOLIVE_LIKE = URL_API_SERVER
                + props.getProperty("get_good_sowhat").trim();

        //语言
        GET_LANGUAGES = URL_API_SERVER
                + props.getProperty("get_languages").trim();

        // 字幕纠错
        GET_SUBTITLE_CORRECTS = URL_API_SERVER
                + props.getProperty("get_subtitle_corrects").trim();

        PATH_CACHE_IMAGES = PATH_SYSTEM_CACHE + "/imageRs/";

        // This database path is in internal files storage rather than the cache root, so clearing
        // the cache does not remove it; init creates no folder for it.
        LIST_ADFILE = context.getFilesDir().getAbsolutePath() +
                "/audio_history.db";

        new File(PATH_CACHE_IMAGES).mkdirs();
        PATH_CACHE_AD = PATH_SYSTEM_CACHE + "/ad/";
        new File(PATH_CACHE_AD).mkdirs();

        H5_AD_ZIP_PATH = PATH_SYSTEM_CACHE + "/h5_ad/";
        new File(H5_AD_ZIP_PATH).mkdirs();

        PATH_CACHE_RULE = PATH_SYSTEM_CACHE + "/rule/";
        new File(PATH_CACHE_RULE).mkdirs();

        PATH_CACHE_WEIBO = PATH_SYSTEM_CACHE + "/weibo/";
        new File(PATH_CACHE_WEIBO).mkdirs();

        URL_WEIBO_CATEGORY_DETAL = URL_API_SERVER
                + props.getProperty("url_weibo_category_detail").trim();
    }

    /**
     * Picks traditional Chinese only when LANGUAGE equals the language and country of
     * Locale.TRADITIONAL_CHINESE joined by an underscore, that is zh_TW. Any other value, such as
     * en or zh_CN, gives simplified Chinese. Both the JVM default locale and this context's
     * resources configuration are updated, so later resource lookups through the context follow
     * the choice.
     */
    private static void setLocale(Context context) {
        Locale locale = Locale.SIMPLIFIED_CHINESE;

        Locale zt = java.util.Locale.TRADITIONAL_CHINESE;
        String zt2 = zt.getLanguage() + "_" + zt.getCountry();
        if (LANGUAGE.equals(zt2)) {
            locale = Locale.TRADITIONAL_CHINESE;
        }

        Locale.setDefault(locale);

        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Returns 0 when no index has been saved, which selects the fixed base in debug and all
     * builds; this class never writes the key.
     */
    public static int getServerPathIndex(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt(
                "serverPathIndex", 0);
    }

    /**
     * Both version getters return the string "0" when nothing has been saved yet.
     */
    public static String getUserConfigVersion(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(
                "userConfigVersion", "0");
    }

    public static String getAdvertiseVersion(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(
                "advertiseVersion", "0");
    }

    /**
     * commit writes to disk synchronously on the calling thread before returning.
     */
    public static void saveUserConfigVersion(Context context, String version) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("userConfigVersion", version).commit();
    }

    public static void saveAdvertiseVersion(Context context, String version) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("advertiseVersion", version).commit();
    }

    /**
     * True only for the info and error levels, 1 and 3; debug, all and unrecognized levels all
     * count as non-public.
     */
    public static boolean isPublicVersion() {
        return LOG_LEVEL== 3 || LOG_LEVEL == 1 ;
    }

}
