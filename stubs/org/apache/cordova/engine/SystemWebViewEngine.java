/*
 * Stand-in for org.apache.cordova.engine.SystemWebViewEngine (Apache Cordova; the modified Cordova the app was
 * written for is not to be had): drives a SystemWebView for a CordovaWebViewImpl and hands its page events to the
 * activity's CordovaInterfaceImpl.
 */
package org.apache.cordova.engine;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;

public class SystemWebViewEngine {

    protected final SystemWebView webView;
    protected CordovaWebView parentWebView;
    protected CordovaInterfaceImpl cordova;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }

    public void init(CordovaWebView parentWebView, CordovaInterfaceImpl cordova) {
        this.parentWebView = parentWebView;
        this.cordova = cordova;
        webView.parentEngine = this;
        // JavaScript stays off; Cordova's engine enables it during init.
        webView.setWebViewClient(new SystemWebViewClient(this));
    }

    public CordovaWebView getCordovaWebView() {
        return parentWebView;
    }

    public void setPaused(boolean value) {
        if (value) {
            webView.onPause();
            webView.pauseTimers();
        } else {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public void destroy() {
        webView.destroy();
    }
}
