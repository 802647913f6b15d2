/*
 * Application subclass that starts once per process, stores itself in a static field for global
 * access, and initializes the app context wrapper and image loader. On each start it also blanks
 * three saved preference values. It holds process-wide flags and an exit timestamp that other
 * components set and read, and lazily builds one cached Google Analytics tracker.
 */
package com.mivetia.oohla;

import android.annotation.SuppressLint;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.util.SharedPreferencesUtil;
import com.mivetia.oohla.utils.ImageLoaderFactory;

import java.util.HashMap;

public class OohlaApplication extends MultiDexApplication {
    public static final String URL_WJ_AGREEN_ADDRESS = "https://www.portal-host.example/portal/agreement.html";
    public static final String URL_WJ_PRAVACY_ADDRESS = "http://video.media-host.example/preview/upload/h5/app/privacy_policy_new.html";
    public static final String VIDEODETAIL = "videodetail";
    public static final String AUDIOLIST = "audiolist";
    public static final String RADIOLIST = "radiolist";
    public static final String AUDIODETAIL = "audiodetail";
    public static final String RADIO = "radio";
    public static final int STARTUP_AD_DEFAULT_WIDTH = 640;
    public static final int STARTUP_AD_DEFAULT_HEIGHT = 916;
    /**
     * Assigned in onCreate, so getApp returns null if called before the application has been
     * created.
     */
    public static OohlaApplication app;
    public static final String PLAYAUDIO="playaudio";
    public static final String SCANLOGIN="scanlogin";
    /**
     * Plain fields with no logic of their own; their meaning comes from the callers of the
     * setters.
     */
    private boolean isHomeExit = false;
    private long lastExitTime;
    public boolean isStartService=false;

    /**
     * Guarded by the synchronized getTracker; only the APP_TRACKER key is ever written here.
     */
    HashMap<TrackerName,Tracker> mTrackers = new HashMap<TrackerName,Tracker>();

    private boolean isJPushOpen=false;
    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // A failing context init is only logged, so startup continues and the image loader is
        // still initialized.
        try {
            NMApplicationContext.getInstance().init(this);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        ImageLoaderFactory.init(this);

        StrictMode.VmPolicy.Builder build = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(build.build());
        build.detectFileUriExposure();
        // Overwriting these three keys with empty strings on every process start discards any
        // values saved by a previous run.
        SharedPreferencesUtil.putString(getApplicationContext(),"username","");
        SharedPreferencesUtil.putString(getApplicationContext(),"paswd","");
        SharedPreferencesUtil.putString(getApplicationContext(),"CharSequence","");


    }

    public static OohlaApplication getApp() {
        return app;
    }

    public boolean isStartService(){
        return isStartService;
    }

    public void setStartService(boolean value){
        isStartService=value;
    }


    public boolean isHomeExit() {
        return isHomeExit;
    }

    public void setExitByHomeKey(boolean isHomeExit) {
        this.isHomeExit = isHomeExit;
    }

    public long getLastExitTime() {
        return lastExitTime;
    }

    public void setLastExitTime(long lastExitTime) {
        this.lastExitTime = lastExitTime;
    }


    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Synchronized so two threads calling at once cannot each create a tracker. The first call
     * builds it and every later call returns the cached one. The property id is read from
     * resources on each call but used only that first time.
     */
    synchronized public  Tracker getTracker() {
        String propertyId=getString(R.string.ga_trackingId);
        if (mTrackers.containsKey(TrackerName.APP_TRACKER)) {
            return mTrackers.get(TrackerName.APP_TRACKER);
        }else{
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = analytics.newTracker(propertyId);
            // With automatic activity tracking off, screens are reported only where callers send
            // hits themselves.
            t.enableAutoActivityTracking(false);
            t.enableAdvertisingIdCollection(true);
            t.enableExceptionReporting(true);
            mTrackers.put(TrackerName.APP_TRACKER,t);
            return mTrackers.get(TrackerName.APP_TRACKER);
        }

    }




    public boolean isJPushOpen() {
        return isJPushOpen;
    }

    public void setJPushOpen(boolean jPushOpen) {
        isJPushOpen = jPushOpen;
    }
}
