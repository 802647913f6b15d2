/*
 * Shows a web page in a WebView inside a pull-to-refresh layout, with a back icon that closes the
 * screen. The page loads once during setup. The refresh spinner follows load progress through the
 * chrome client, and pulling down reloads the current URL. Links the page opens are kept in this
 * same WebView.
 */
package com.mivetia.oohla.view;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.view.activity.BaseActivity;

public class StatementActivity extends BaseActivity {

    private SwipeRefreshLayout swipeRefresh;
    private WebView webView;
    private ImageView statement_back;

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_statement);
        initView();
    }

    private void initView() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_contain);
        // Pulling down reloads whatever URL the WebView is currently on, so a followed link is
        // reloaded rather than the first page.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.loadUrl(webView.getUrl());
            }
        });
        // The posted runnable runs after initView returns, by which time webView has been assigned
        // further down. That order keeps it from dereferencing a null field.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                webView.loadUrl(webView.getUrl());
            }
        });

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        statement_back = (ImageView) findViewById(R.id.statement_back);
        statement_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_show);

        // The page comes over https, since JavaScript is enabled below.
        webView.loadUrl("https://video.vendor.example/preview/upload/h5/privacy_policy_shop.html");

        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for the loaded page. Loading starts before these settings are
        // applied.
        webSettings.setJavaScriptEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.requestFocus();

        webView.setWebViewClient(new WebViewClient() {

            // Loading each requested URL here and returning true keeps navigation inside this
            // WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                // certificate errors are handled by the platform default
                super.onReceivedSslError(webView, handler, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The spinner stops only at 100 percent. Any lower progress turns it back on if it
                // was off, so later page loads also show it.
                if (newProgress == 100) {
                    swipeRefresh.setRefreshing(false);
                } else {
                    if (!swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(true);
                    }
                }
            }
        });
    }
}
