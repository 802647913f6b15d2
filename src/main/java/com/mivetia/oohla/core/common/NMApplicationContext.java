package com.mivetia.oohla.core.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.oohla.android.app.AppException;
import com.oohla.android.app.AppVerManager;
import com.oohla.android.db.MultiOpenHelperManager;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.db.NMDatabaseHelper;
import com.mivetia.oohla.core.mode.home.api.ConfigurationMode;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSGetCurrent;
import com.mivetia.oohla.core.util.AnalysisUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Process-wide singleton that is created eagerly; init must run before anything that uses context
 * or displayMetrics.
 */
public class NMApplicationContext {

    public static final int RESOURCE_TYPE_0 = 0;
    public static final int RESOURCE_TYPE_1 = 1;
    public static final int RESOURCE_TYPE_2 = 2;
    public static final int RESOURCE_TYPE_3 = 3;
    public static final int RESOURCE_TYPE_4 = 4;

    public static final int RESOURCE_TYPE_1_WIDTH = 320;
    public static final int RESOURCE_TYPE_2_WIDTH = 480;
    public static final int RESOURCE_TYPE_3_WIDTH = 640;
    public static final int RESOURCE_TYPE_4_WIDTH = 768;

    private static NMApplicationContext instance = new NMApplicationContext();

    private Context context;
    private String language;
    private JSONObject setting = new JSONObject();

    private NMDatabaseHelper databaseHelper;
    private User currentUser;// 当前登录的用户
    private ConfigurationMode configurationMode;

    private String actorId;

    private boolean appListChanged;

    private boolean isMyRoom = false;

    private int resourceType = RESOURCE_TYPE_1;

    private String needOpenWeiboEditerID = null;

    private DisplayMetrics displayMetrics;

    private String playType = null;

    /**
     * 是否进入自己房间
     *
     * @return the isMyRoom
     */
    public boolean isMyRoom() {
        return isMyRoom;
    }

    /**
     * @param isMyRoom the isMyRoom to set
     */
    public void setMyRoom(boolean isMyRoom) {
        this.isMyRoom = isMyRoom;
    }

    public String getActorId() {
        return actorId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public static NMApplicationContext getInstance() {
        return instance;
    }

    /**
     * Order matters: the context must be set before Config.init, Config.init must run before the
     * log level is read, and displayMetrics must be set before setResourceType. An exception from
     * Config or the user lookup stops the later steps.
     */
    public void init(Context context) throws Exception {
        setMainContext(context);

        setDisplayMetrics();

        Config.init(this.context);
        setLanguage(Config.LANGUAGE);
        LogUtil.setLogLevel(Config.LOG_LEVEL);

        // 初始化数据库
        getDatabaseHelper();

        loadCurrentUser();

        // 配置App版本
        configAppVer();

        setResourceType();

        uploadPushset();
    }

    public void configAppVer() {
        AppVerManager appVerManager = new AppVerManager(context);
        appVerManager.setVerPackageName("com.oohla.newmedia.core.app");
        try {
            appVerManager.upgrade();
        } catch (AppException e) {
            LogUtil.error("Config app ver fault", e);
        }
    }

    /**
     * Created lazily on first call; it is not synchronized, so concurrent first calls can each
     * fetch a helper.
     */
    public NMDatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = MultiOpenHelperManager.getHelper(context,
                    NMDatabaseHelper.class);
        }
        return databaseHelper;
    }

    private void setMainContext(Context context) {
        this.context = context;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setConfigurationMode(ConfigurationMode configurationMode) {
        this.configurationMode = configurationMode;
    }

    public ConfigurationMode getConfigurationMode() {
        return configurationMode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Replaces currentUser with the result, which may be null when no user is stored;
     * hasCurrentUser reflects that.
     */
    public void loadCurrentUser() throws Exception {
        UserBSGetCurrent userBSGetCurrent = new UserBSGetCurrent(context);
        userBSGetCurrent.setContext(context);
        currentUser = (User) userBSGetCurrent.syncExecute();

    }

    public boolean hasCurrentUser() {
        return getCurrentUser() != null;
    }

    private void setDisplayMetrics() {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public int getResourceType() {
        return resourceType;
    }

    /**
     * Every branch assigns RESOURCE_TYPE_1, so the width only decides which branch runs, not the
     * result.
     */
    private void setResourceType() {
        int width = displayMetrics.widthPixels;

        if (width <= RESOURCE_TYPE_1_WIDTH) {
            resourceType = RESOURCE_TYPE_1;
        } else if (width <= RESOURCE_TYPE_2_WIDTH) {
            resourceType = RESOURCE_TYPE_1;
        } else if (width <= RESOURCE_TYPE_4_WIDTH) {
            resourceType = RESOURCE_TYPE_1;
        } else {
            resourceType = RESOURCE_TYPE_1;
        }
    }

    /**
     * Maps the SIM operator code (MCC+MNC) to 1, 2 or 3. It returns 0 for an unknown code, for no
     * SIM, or when getSimOperator gives null.
     */
    public static int getTransportMerchant(Context context) {
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tManager.getSimOperator();
        if (simOperator != null) {
            if (simOperator.equals("46000") || simOperator.equals("46002")
                    || simOperator.equals("46007")) {
                return 2;
            } else if (simOperator.equals("46001")) {
                return 3;
            } else if (simOperator.equals("46003")) {
                return 1;
            }
        }

        return 0;
    }

    /**
     * Picks the last known fix with the smallest accuracy radius across all providers and returns
     * {latitude, longitude}. It returns {0.0, 0.0} when there is no fix or when location
     * permission is missing.
     */
    public static double[] getCurrLocation(Context context) {
        double[] loc = new double[2];
        Location curLoc = null;
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        try {
            double latitude = 0.0;
            double longitude = 0.0;
            List<String> providers = locationManager.getAllProviders();
            for (String provider : providers) {
                Location myLoc = locationManager.getLastKnownLocation(provider);
                if (myLoc != null) {
                    // A smaller getAccuracy() value means a tighter fix; the first non-null fix is
                    // always taken.
                    if (curLoc == null
                            || myLoc.getAccuracy() < curLoc.getAccuracy()) {
                        curLoc = myLoc;
                        latitude = myLoc.getLatitude();
                        longitude = myLoc.getLongitude();
                    }
                }
            }
            loc[0] = latitude;
            loc[1] = longitude;
        } catch (SecurityException e) {
            return loc;
        }

        return loc;
    }

    /**
     * Returns the same value as getIMEI().
     */
    public String getIdentify() {
        return AnalysisUtils.getImeiStatus(context);
    }

    public String getIMEI() {
        return AnalysisUtils.getImeiStatus(context);
    }

    public void setSetting(JSONObject setting) {
        this.setting = setting;
    }

    public JSONObject getSetting() {
        return setting;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    private void uploadPushset() {
    }
}
