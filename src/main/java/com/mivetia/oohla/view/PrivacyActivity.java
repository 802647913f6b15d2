/*
 * Shows a fixed privacy-policy web page in a WebView wrapped in a pull-to-refresh layout. Pulling
 * down or opening the screen reloads the current URL. The page's load progress turns the refresh
 * spinner on and off. JavaScript and file access are turned off, and the cache mode depends on
 * whether the device is online.
 */
package com.mivetia.oohla.view;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.utils.NetUtils;

import java.io.File;

/**
 * Extends plain Activity, so none of the shared BaseActivity behaviour applies here.
 */
public class PrivacyActivity extends Activity {


    private SwipeRefreshLayout swipeRefresh;
    private WebView webView;
    private ImageView privacy_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        initView();
    }

    private void initView() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.priva_Refresh);
        webView = (WebView) findViewById(R.id.priva_webview);

        //刷新监听
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads whatever page is current, including any link the user followed.
                webView.loadUrl(webView.getUrl());
            }
        });

        //进入App自动刷新,保证第一次数据能进来
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Posted, so it runs after initView returns; the spinner is shown straight away
                // and the current URL is requested again.
                swipeRefresh.setRefreshing(true);
                webView.loadUrl(webView.getUrl());
            }
        });

        //设置进度条的颜色变化
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        privacy_back = (ImageView) findViewById(R.id.privacy_back);
        privacy_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The only page loaded directly; the refresh paths reload getUrl() rather than this
        // address.
        webView.loadUrl("https://video.policy-host.example/preview/upload/h5/privacy_policy_shop.html");
        //滚动条覆盖在视图边缘
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();

        //页面可以在webview上加载
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this same WebView; returning true marks the navigation
                // as handled here.
                view.loadUrl(url);
                return true;
            }

            //https证书错误时交由系统默认处理
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The default WebViewClient implementation cancels the load when a certificate
                // error occurs.
                super.onReceivedSslError(view, handler, error);
            }
        });

        //设置加载进度条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 100 shows the spinner again, so links opened inside the page also
                // show it until they finish.
                if (newProgress == 100) {
                    //加载完网页进度条消失
                    swipeRefresh.setRefreshing(false);
                } else {
                    if (!swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(true);
                    }
                }
            }
        });

        WebSettings webSetting = webView.getSettings();

        webSetting.setJavaScriptEnabled(false);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setSupportZoom(false);
        // 禁用文件访问
        webSetting.setAllowFileAccess(false);
        // 禁用通过文件URL访问其他来源的内容
        webSetting.setAllowFileAccessFromFileURLs(false);
        // 禁用通过文件URL访问其他来源的内容
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        // 启用访问内容提供商
        webSetting.setAllowContentAccess(true);

        // Online uses normal HTTP caching. Offline shows a cached copy even if it has expired, and
        // only then tries the network.
        if (NetUtils.isConnected(this)) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // Database and app-cache files go under "webcache" at the external storage root; toString
        // drops the trailing slash.
        String cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/webcache/";
        File file = new File(cacheDirPath);
        String cacheDir = file.toString();
        webSetting.setDatabasePath(cacheDir);
        webSetting.setAppCachePath(cacheDir);
        webSetting.setAppCacheEnabled(true);
    }

    }
