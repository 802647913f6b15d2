/*
 * Stand-in for org.apache.cordova.CordovaWebView (Apache Cordova; the modified Cordova the app was written for is
 * not to be had): the activity lifecycle calls that PhoneGapBaseActivity forwards to the web view.
 */
package org.apache.cordova;

import android.content.Intent;

public interface CordovaWebView {

    void onNewIntent(Intent intent);

    void handleStart();

    void handleResume(boolean keepRunning);

    void handlePause(boolean keepRunning);

    void handleStop();

    void handleDestroy();
}
