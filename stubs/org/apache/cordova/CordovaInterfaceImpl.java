/*
 * Stand-in for org.apache.cordova.CordovaInterfaceImpl (Apache Cordova; the modified Cordova the app was written for,
 * with SystemWebView.replaceHttps, is not to be had): the host activity's side of the web view. The web view's
 * client posts its page events here (onPageStarted, onReceivedError); the activity overrides onMessage.
 */
package org.apache.cordova;

import android.app.Activity;

public class CordovaInterfaceImpl {

    protected Activity activity;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    /** As in Cordova: "exit" closes the activity; other messages are not handled here. */
    public Object onMessage(String id, Object data) {
        if ("exit".equals(id)) {
            activity.finish();
        }
        return null;
    }
}
