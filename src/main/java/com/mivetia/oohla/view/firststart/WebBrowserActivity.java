/*
 * Shows a web page inside a Cordova SystemWebView and takes its URL from the launching intent.
 * onCreate reads the extras and uses the agreement URL, shown under a white navigation bar, or
 * else the app item's top URL; when neither exists, an alert closes the activity. initDate then
 * normalizes the URL, installs the hsqShare JavaScript bridge and loads the page unless
 * hide_navigation was set. In that case loading waits for a SWITCH_TO_APP_CHANNEL notification
 * that carries the app's id, and happens only if cordovaInterface has not yet reported
 * onPageStarted through loadedUrl.
 */
package com.mivetia.oohla.view.firststart;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.oohla.android.common.intent.IntentObjectPool;
import com.oohla.android.utils.LogUtil;
import com.oohla.android.utils.ResUtil;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.app.AppItem;
import com.mivetia.oohla.view.activity.PhoneGapBaseActivity;
import com.mivetia.oohla.widget.TipMessageBar;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebBrowserActivity extends PhoneGapBaseActivity {

    /**
     * Loading this javascript: URL hands the page's document.title to the hsqShare bridge, whose
     * setJsTitle stores it in newsTitle.
     */
    public final static String GET_TITLE_JS_CODE = "javascript:window.hsqShare.setJsTitle(document.title);";

    private LinearLayout toolBarLayout;

    /**
     * Set from the "app" extra; it supplies the fallback URL and the app id that
     * processNotifications compares against.
     */
    AppItem appItem;
    /***
     * 是否打开后，是否加载URL
     */
    boolean openOnHome;

    private TipMessageBar tipProgressBar;

    private final String HTTP = "http://";
    private final String HTTPS = "https://";

    /***
     * 访问地址
     */
    private String url;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.web_browser_activity);
        toolBarLayout = (LinearLayout) findViewById(R.id.wba_customToolBar);
        // Read before initComponent and initDate; when true, initDate skips loading and onKeyDown
        // stops passing keys to the base class.
        openOnHome = IntentObjectPool.getBooleanExtra(getIntent(), "hide_navigation", false);
        initComponent();
        Intent intent = getIntent();
        appItem = (AppItem) IntentObjectPool.getObjectExtra(intent, "app", null);

        String xieyiUrl = IntentObjectPool.getStringExtra(intent, "xieyi_url");
        // The agreement URL takes precedence: when present, appItem's URL is ignored and the
        // navigation bar is shown in white mode with the agreement title.
        if (xieyiUrl != null) {
            hideToolBar(false);
            showNavigationBar(false);
            toolBarLayout.setVisibility(View.GONE);

            navigationBar.setWhiteMode();
            navigationBar.setTitle(getString(R.string.publish_agreement));
            url = xieyiUrl;
        }
        // 其他
        else {
            hideToolBar(false);
            hideNavigationBar(false);
            if (appItem != null) {
                url = appItem.getTopUrl();
            }

            // Without any URL, initDate would fail on url.startsWith, so onCreate returns early
            // and the dialog's button finishes the activity.
            if (url == null) {
                showAlertDialog(getString(ResUtil.getStringId(context, "loading_fault")),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                return;
            }
        }

        initDate();
    }

    @Override
    protected void onCreateMainView() {
        //设置Activity支持适配模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    private void initDate() {
        if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
            url = HTTP + url + "/";
        } else if (url.startsWith("http://" + HTTPS)) {
            url = url.substring(7);
        }
        LogUtil.debug("Load url after " + url);

        // The bridge is added before loadUrl so the page being loaded can call hsqShare.setPath
        // and hsqShare.setJsTitle.
        webView.addJavascriptInterface(new JSGetImagePath(), "hsqShare");
        // 不打开时才进行请求
        if (!openOnHome) {
            url = SystemWebView.replaceHttps(url);
            Log.i("openOnHome", url);
            webView.loadUrl(url);

        }
    }

    private void initComponent() {
        tipProgressBar = (TipMessageBar) findViewById(R.id.tipProgressBar);
        tipProgressBar.setRootBackgroundResource(R.color.transparent);

        webView = (SystemWebView) findViewById(R.id.webView);
        // Wrapping the view in a CordovaWebViewImpl initialized with cordovaInterface routes page
        // events such as onPageStarted and onReceivedError to cordovaInterface.onMessage.
        new CordovaWebViewImpl(new SystemWebViewEngine(webView)).init(cordovaInterface);
        // 是否显示滚动条
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setDefaultZoom();

    }

    /**
     * 设置缩放等级
     */
    private void setDefaultZoom() {
        // Starts at a 200 percent initial scale with wide viewport and overview mode, and keeps
        // pinch zoom while hiding the on-screen zoom buttons; the default zoom is then chosen from
        // screen density.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setInitialScale(200);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);  //设置缩放
        webSettings.setSupportZoom(true);          //支持变焦
        webSettings.setLoadWithOverviewMode(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        Log.d("maomao", "densityDpi = " + mDensity);
        // High, extra-high and TV densities get FAR, low gets CLOSE, and medium plus every density
        // not listed here, such as 480 dpi, gets MEDIUM.
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
    }

    @Override
    public void showLoadingNewDataProgresssDialog() {
        // The icon is reset on every call, even when the bar is already showing; only the
        // visibility change is skipped.
        tipProgressBar.setTipIconType(TipMessageBar.TIP_ICON_LOADING, true);
        if (tipProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        tipProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTipMessage() {
        // The progress bar is hidden at once, while tipMessageBar from the base class slides out
        // with an animation only if it is still visible.
        if (tipProgressBar.getVisibility() != View.GONE) {
            tipProgressBar.setVisibility(View.GONE);
        }
        if (tipMessageBar.getVisibility() == View.GONE) {
            return;
        }

        Animation tipBarHide = AnimationUtils.loadAnimation(this, R.anim.tip_message_bar_hide);
        tipMessageBar.startAnimation(tipBarHide);
        tipMessageBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String[] observeNotifications() {
        return new String[]{"com.mivetia.oohla.notification.SWITCH_TO_APP_CHANNEL"};
    }

    @Override
    protected void processNotifications(String action, Object obj) {
        // Loads the deferred URL only if no page has started yet and the notification names this
        // activity's app, so a repeated notification does not reload the page; every notification
        // still reaches the base class.
        if ("com.mivetia.oohla.notification.SWITCH_TO_APP_CHANNEL".equals(action) && obj instanceof String) {
            String appId = (String) obj;
            if (!loadedUrl && appItem != null && appId.equals(appItem.getAppId())) {
                url = SystemWebView.replaceHttps(url);
                webView.loadUrl(url);
            }
        }
        super.processNotifications(action, obj);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            // Buttons are matched by ids resolved from resource names, so one listener serves
            // back, forward, refresh and close.
            int viewId = v.getId();
            if (viewId == ResUtil.getViewId(context, "wba_pro_view")) {// 上一页
                webView.goBack();
            }
            if (viewId == ResUtil.getViewId(context, "wba_next_view")) {// 下一页
                webView.goForward();
            }
            if (viewId == ResUtil.getViewId(context, "wba_refresh_view")) {// 刷新
                webView.reload();
            }
            if (viewId == ResUtil.getViewId(context, "wbc_back_button")) {
                finish();
            }
        }
    };

    /**
     * 页面已开始加载
     */
    boolean loadedUrl = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With hide_navigation set, every key returns false without calling the base handler, so
        // the base class's key handling, Back included, is bypassed.
        if (!openOnHome) {
            return super.onKeyDown(keyCode, event);
        } else {

            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected String shareImagePath = null;

    /**
     * Created with the activity, before onCreate runs, so initComponent can pass it to
     * CordovaWebViewImpl.
     */
    private CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {
        @Override
        public Object onMessage(String id, Object data) {
            LogUtil.debug("onMessage browser " + " id=" + id + "" + "  ,data=" + data);

            // onPageStarted shows the progress bar and sets loadedUrl, which blocks the later
            // notification-driven load; both handled ids return true, and any other id goes to the
            // base implementation.
            if ("onPageStarted".equals(id)) {
                showLoadingNewDataProgresssDialog();
                loadedUrl = true;
                return true;
            } else if ("onReceivedError".equals(id)) {
                showToastMessage(getString(R.string.occur_network_error), true);
                return true;
            }
            return super.onMessage(id, data);
        }

    };

    @Override
    protected String getScreenName() {
        return "普通外链";
    }

    final class JSGetImagePath { //页面标题

        @JavascriptInterface
        public void setPath(String imgPath) {
            // Null paths from the page are ignored; otherwise the path is kept in shareImagePath
            // and passed to imageLoader.loadImage with no target.
            if (imgPath != null) {
                shareImagePath = imgPath;
                LogUtil.debug(" JSGetImagePath = " + shareImagePath);
                imageLoader.loadImage(shareImagePath, null);
            }
        }

        @JavascriptInterface
        public void setJsTitle(String titlestr) {
            // Stores a non-null page title in newsTitle; GET_TITLE_JS_CODE is the script that
            // triggers this call.
            if (titlestr != null) {
                newsTitle = titlestr;
                LogUtil.debug(" title = " + newsTitle);
            }
        }
    }

    private String newsTitle;
}
