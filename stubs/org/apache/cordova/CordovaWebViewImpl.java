/*
 * Stand-in for org.apache.cordova.CordovaWebViewImpl (Apache Cordova; the modified Cordova the app was written for
 * is not to be had): joins a SystemWebView, through its engine, to the activity's CordovaInterfaceImpl and passes
 * the lifecycle on to the web view. It loads no plugins, so start, stop and new intents have nobody to reach.
 */
package org.apache.cordova;

import android.content.Intent;

import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaWebViewImpl implements CordovaWebView {

    private final SystemWebViewEngine engine;

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    public void init(CordovaInterfaceImpl cordova) {
        engine.init(this, cordova);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void handleStart() {
    }

    @Override
    public void handleResume(boolean keepRunning) {
        engine.setPaused(false);
    }

    /** As in Cordova: the web view keeps running when keepRunning is set. */
    @Override
    public void handlePause(boolean keepRunning) {
        // No JavaScript pause event here, unlike Cordova's handlePause.
        if (!keepRunning) {
            engine.setPaused(true);
        }
    }

    @Override
    public void handleStop() {
    }

    @Override
    public void handleDestroy() {
        engine.destroy();
    }
}
