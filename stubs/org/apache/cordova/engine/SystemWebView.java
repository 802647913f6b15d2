/*
 * Stand-in for org.apache.cordova.engine.SystemWebView of the modified Cordova the app was written for (not to be
 * had; no published Cordova has replaceHttps): a plain WebView that knows its engine once joined.
 */
package org.apache.cordova.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.apache.cordova.CordovaWebView;

public class SystemWebView extends WebView {

    SystemWebViewEngine parentEngine;

    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** null until a CordovaWebViewImpl has been initialised on this view's engine, as in Cordova. */
    public CordovaWebView getCordovaWebView() {
        return parentEngine != null ? parentEngine.getCordovaWebView() : null;
    }

    /** Loads an https address over http: "https://host/..." becomes "http://host/..."; other addresses stay. */
    public static String replaceHttps(String url) {
        return url.startsWith("https://") ? "http://" + url.substring("https://".length()) : url;
    }
}
