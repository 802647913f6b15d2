/*
 * A Cordova WebView client that serves the bundled www/cordova.js in place of requests for several
 * older Cordova script names. Every other request is passed to the superclass. It also holds a
 * static list of image file names and an image URL check based on a path segment.
 */
package com.mivetia.oohla.widget;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.cordova.engine.SystemWebViewEngine;

public class MyCordovaWebViewClient extends
		org.apache.cordova.engine.SystemWebViewClient {

	public MyCordovaWebViewClient(SystemWebViewEngine parentEngine) {
		super(parentEngine);
	}

	public static ArrayList<String> imageWhiteList = new ArrayList<String>();
	public static final int LOAD_IMAGES_LOAD = 0x04;
	public static final int LOAD_IMAGES_NOLOAD = 0x05;
	static {
		imageWhiteList.add("soWhat2.png");
		imageWhiteList.add("verayGood2.png");
		imageWhiteList.add("more_comment_btn.jpg");
		imageWhiteList.add("gentie_bg48.png");
		imageWhiteList.add("defaultFace.png");
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// A non-null response means the bundled script is served instead of loading the URL.
		WebResourceResponse isJS = isCordovaJS(view, url);
		if (isJS != null) return isJS;

		if (isJS != null) return isJS;

		return super.shouldInterceptRequest(view, url);
	}

	protected WebResourceResponse isCordovaJS(WebView view, String url) {
		// Substring matching also catches these names inside longer URLs, such as
		// ".../js/file_redirect.js?v=1".
		if (url.contains("js/file_redirect.js") || url.contains("cordova-2.0.0-android.js")
				|| url.contains("cordova-hook4android.js")) {
			try {
				InputStream is = view.getContext().getAssets()
						.open("www/cordova.js");
				// If the asset cannot be opened, execution falls through to null and the request
				// goes to the superclass.
				return new WebResourceResponse(
						"application/x-javascript", "UTF-8", is);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 加载白名单
	 * 
	 * @param url 地址
	 * @return true 允许加载 false 禁止加载
	 */
	public boolean isImageInWhiteList(String url) {
		if (url == null) return false;
		if ((url.lastIndexOf("/information/images/") > 0)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

}
