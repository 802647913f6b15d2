/*
 * Checks that the service agreement screen opened from registration loads its page, and that
 * pull-to-refresh reloads it exactly once and stops the spinner. A wrapping WebChromeClient counts
 * progress-100 events and passes each one on to the activity's own client, so the activity still
 * sees every event.
 */
package com.mivetia.oohla.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivetia.oohla.AppRunner;
import com.mivetia.oohla.bydcare.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Read the service agreement from RegisteredActivity's rs1_user_manual. */
@RunWith(RobolectricTestRunner.class)
public class StatementTest {

    @Test
    public void theAgreementLoadsAndPullToRefreshReloadsIt() throws Exception {
        RegisteredActivity a = RegisterTest.openRegister();
        a.findViewById(R.id.rs1_user_manual).performClick();
        StatementActivity statement = (StatementActivity) AppRunner.next();
        WebView web = statement.findViewById(R.id.web_show);
        String page = "https://video.vendor.example/preview/upload/h5/privacy_policy_shop.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        SwipeRefreshLayout swipe = statement.findViewById(R.id.swipe_contain);
        WebChromeClient app = shadowOf(web).getWebChromeClient();
        // At 100 the activity's client must leave the spinner stopped.
        app.onProgressChanged(web, 100);                                  // the first load is done
        assertFalse(swipe.isRefreshing());
        // A one-element array so the anonymous client can increment it.
        int[] loads = {0};
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Counts only completed loads; each progress-100 event adds one.
                loads[0] += progress == 100 ? 1 : 0;
                app.onProgressChanged(view, progress);
            }
        });
        // From here on every load fires the page callbacks, so the reload that the refresh starts
        // reaches progress 100.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");    // what a pull gesture calls
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(swipe)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one completed load after the pull, so the refresh reloaded the page once.
        assertEquals(1, loads[0]);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertFalse(swipe.isRefreshing());
    }
}
