/*
 * Stand-in for org.apache.cordova.engine.SystemWebViewClient (Apache Cordova; the modified Cordova the app was
 * written for is not to be had): posts the page events to the activity's CordovaInterfaceImpl.onMessage.
 */
package org.apache.cordova.engine;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SystemWebViewClient extends WebViewClient {

    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        parentEngine.cordova.onMessage("onPageStarted", url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        parentEngine.cordova.onMessage("onReceivedError", description);
    }
}
