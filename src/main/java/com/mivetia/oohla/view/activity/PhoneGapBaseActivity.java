/*
 * Forwards the activity's lifecycle to a Cordova SystemWebView once a subclass has set webView,
 * and pushes play state into the page's JavaScript. On onNewIntent, onStart and onResume it reads
 * the "moadid" and "Stateplay" preference strings and passes them to the page's isListClick.
 * onResume first calls viewWillAppear('2'). Each start stores "back" under "PhoneGapBase", and
 * destroy clears "reload". The back key finishes the activity directly.
 */
package com.mivetia.oohla.view.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.util.SharedPreferencesUtil;

import org.apache.cordova.engine.SystemWebView;

public abstract class PhoneGapBaseActivity extends BaseActivity {


    /**
     * Null until a subclass assigns it; every lifecycle forward checks it first.
     */
    protected SystemWebView webView;


    @Override
    protected void onCreateMainView() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("PhoneGapBaseActivity", "onNewIntent");
        if (webView != null) {
            webView.getCordovaWebView().onNewIntent(intent);
            Stateplay(SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "moadid", ""), SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "Stateplay", ""));

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("PhoneGapBaseActivity", "onStart");
        if (webView != null) {
            webView.getCordovaWebView().handleStart();
            Stateplay(SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "moadid", ""), SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "Stateplay", ""));

        }
        SharedPreferencesUtil.putString(context, "PhoneGapBase", "back");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.getCordovaWebView().handleResume(true);
            changeDetails();
            Stateplay(SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "moadid", ""), SharedPreferencesUtil.getString(PhoneGapBaseActivity.this, "Stateplay", ""));

        }
    }

    /**
     * Dereferences webView without a null check, so call it only after webView is set.
     */
    public void changeDetails() {

        Log.i("PhoneGapBaseActivity", "viewWillAppear");
        String data = "javascript:viewWillAppear('2')";
        webView.loadUrl(data);

    }

    private void Stateplay(String musicid, String playState) {
        // Quotes both values into one call; for example, musicid "12" with playState "1" loads
        // javascript:isListClick('12','1').
        String data = "javascript:isListClick('" + musicid + "','" + playState + "')";
        Log.i("phoneDetails", data);
        webView.loadUrl(data);
    }

    private void changemusiclist(String name) {
        String data = "javascript:isListClick('" + name + "')";
        Log.i("changeDetails", data);
        webView.loadUrl(data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("PhoneGapBaseActivity", "onPause");
        if (webView != null) {
            webView.getCordovaWebView().handlePause(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("PhoneGapBaseActivity", "onStop");
        if (webView != null) {
            webView.getCordovaWebView().handleStop();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("PhoneGapBaseActivity", "onDestroy");
        if (webView != null) {
            webView.getCordovaWebView().handleDestroy();
        }

        // Runs after the web view's destroy handling and even when no web view was set.
        SharedPreferencesUtil.putString(PhoneGapBaseActivity.this, "reload", "");

    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and finishes the activity, so the web view never sees the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.debug("onKeyDown : back");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
