/*
 * Forwards start, resume, pause, stop and destroy to the Cordova webView once a subclass sets it.
 * onNewIntent is forwarded too, but the host activity must call it itself, since a fragment gets
 * no such callback. Stop and destroy clear the "saveCurrentUser" preference, but only when a
 * webView exists.
 */
package com.mivetia.oohla.view.activity;

import android.content.Intent;
import android.util.Log;

import com.mivetia.oohla.core.util.SharedPreferencesUtil;

import org.apache.cordova.engine.SystemWebView;

/**
 * Fragment on phonegap.
 *
 */

public abstract class PhoneGapBaseFragment extends BaseFragment {
	protected SystemWebView webView;
	private String uid;

	public PhoneGapBaseFragment() {
		super();
	}

	/**
	 * A plain public method, not a framework override; it runs only when the host forwards
	 * intents.
	 */
	public void onNewIntent(Intent intent) {
		if (webView != null) {
			webView.getCordovaWebView().onNewIntent(intent);
		}
		Log.i("PhoneGapBaseFragment", "onNewIntent");
	}

	@Override
	public void onStart() {
		super.onStart();
		if (webView != null) {
			webView.getCordovaWebView().handleStart();
			Log.i("PhoneGapBaseFragment", "onStart");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.getCordovaWebView().handleResume(true);
			SharedPreferencesUtil.getString(getActivity(),"saveCurrentUser","");
		}
	}

	/**
	 * Needs webView to be non-null and quotes userName into isListClick, for example 'amy' becomes
	 * javascript:isListClick('amy').
	 */
	private void changeDetails(String userName) {
		String data = "javascript:isListClick('" + userName + "')";
		Log.i("changeDetails", data);
		webView.loadUrl(data);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.getCordovaWebView().handlePause(true);
		}
		Log.i("PhoneGapBaseFragment", "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		if (webView != null) {
			webView.getCordovaWebView().handleStop();
			SharedPreferencesUtil.putString(getActivity(),"saveCurrentUser","");
		}
		Log.i("PhoneGapBaseFragment", "onStop");
	}

	@Override
	public void onDestroy() {
		// super runs first, so BaseFragment removes its mediator before the web view is destroyed.
		super.onDestroy();
		if (webView != null) {
			webView.getCordovaWebView().handleDestroy();
			SharedPreferencesUtil.putString(getActivity(),"saveCurrentUser","");
		}
		Log.i("PhoneGapBaseFragment", "onDestroy");
	}

}
