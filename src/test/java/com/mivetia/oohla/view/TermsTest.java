/*
 * Tests the Terms tab, the second fragment of the main screen. Its agreement entry opens
 * WebBrowserActivity and its privacy entry opens PrivacyActivity. The agreement activity is driven
 * step by step through an ActivityController, so its first loaded address can be checked before
 * later lifecycle steps load other URLs. Page events are fired through the web view's own clients
 * to reach the activity's handlers, and pull-to-refresh is triggered through the layout's private
 * listener. WebBrowserActivity is also started directly, once with an AppItem passed through
 * IntentObjectPool and once with no address at all.
 */
package com.mivetia.oohla.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivetia.oohla.AppRunner;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.app.AppItem;
import com.mivetia.oohla.view.firststart.WebBrowserActivity;
import com.oohla.android.common.intent.IntentObjectPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Terms tab -> the agreement (WebBrowserActivity, Cordova web view) and the privacy policy (PrivacyActivity). */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    private View terms;

    @Before
    public void openTermsTab() {
        PublicActivity main = AppRunner.start(PublicActivity.class);
        // The bar radio button selects page 1, whose fragment the tests take as the Terms tab.
        main.findViewById(R.id.rb_bar).performClick();
        terms = main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void agreementLoadsItsAddressUnderItsTitleAndBackReturns() {
        shadowOf((View) terms.findViewById(R.id.tv_agreement)).checkedPerformClick();
        // Under Robolectric the click only records the intent on the shadow application; the test
        // builds the activity from that intent by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // created only: on start and resume PhoneGapBaseActivity sends its javascript: calls through loadUrl too
        ActivityController<WebBrowserActivity> controller = Robolectric.buildActivity(WebBrowserActivity.class, intent)
                .create();
        WebBrowserActivity web = controller.get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("http://www.portal-host.example/portal/agreement.html", shadowOf(webView).getLastLoadedUrl());
        // The remaining lifecycle steps run only after the first address has been checked.
        controller.start().postCreate(null).resume().visible();

        assertTrue(AppRunner.texts(web.findViewById(R.id.baseNavigationBar)).contains(web.getString(R.string.publish_agreement)));
        // Both toolbars are hidden and the title shows in the base navigation bar instead.
        assertEquals(View.GONE, web.findViewById(R.id.wba_customToolBar).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.baseToolBar).getVisibility());

        // the web view's page events reach the activity's CordovaInterfaceImpl
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://www.portal-host.example/", null);
        assertEquals(View.VISIBLE, web.findViewById(R.id.tipProgressBar).getVisibility());
        // Error code -2, the WebViewClient constant for a failed host lookup, must produce the
        // network-error toast.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR", "http://www.portal-host.example/");
        assertEquals(web.getString(R.string.occur_network_error), ShadowToast.getTextOfLatestToast());

        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void privacyLoadsItsPageAndPullToRefreshReloadsAndBackReturns() throws Exception {
        shadowOf((View) terms.findViewById(R.id.tv_privacy)).checkedPerformClick();
        PrivacyActivity privacy = (PrivacyActivity) AppRunner.next();
        WebView webView = privacy.findViewById(R.id.priva_webview);
        SwipeRefreshLayout refresh = privacy.findViewById(R.id.priva_Refresh);
        // The looper is idled before the URL is read, so a load posted to the main looper has
        // already run.
        idle(500);
        assertEquals("https://video.policy-host.example/preview/upload/h5/privacy_policy_shop.html",
                shadowOf(webView).getLastLoadedUrl());

        // from now on each load runs the page callbacks; the refresh spinner stops when a load ends
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        // The spinner is turned on before the listener runs, as a real pull would do; only a
        // finished reload turns it off.
        pull(refresh);
        idle(2000);
        assertFalse(refresh.isRefreshing());
        // The address is the same after the refresh, so the reload loaded the same page again
        // rather than another one.
        assertEquals("https://video.policy-host.example/preview/upload/h5/privacy_policy_shop.html",
                shadowOf(webView).getLastLoadedUrl());

        shadowOf((View) privacy.findViewById(R.id.privacy_back)).checkedPerformClick();
        assertTrue(privacy.isFinishing());
    }

    /**
     * A pull: the spinner shows and the layout calls its listener (the gesture's own path ends in a view animation
     * that Robolectric does not finish, so the listener is called here). Without a reload the spinner keeps going.
     */
    private static void pull(SwipeRefreshLayout refresh) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void webBrowserWithAnAppItemLoadsItsAddress() {
        AppItem app = new AppItem();
        app.setTopUrl("http://www.portal-host.example/portal/app.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class);
        // The item goes through IntentObjectPool under the key app, and the activity takes its top
        // address from there.
        IntentObjectPool.putObjectExtra(intent, "app", app);
        WebBrowserActivity web = Robolectric.buildActivity(WebBrowserActivity.class, intent).create().get();
        assertEquals("http://www.portal-host.example/portal/app.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void webBrowserWithoutAnAddressShowsLoadingFaultAndFinishes() {
        // No extras at all. setup() runs the full lifecycle, which is where the loading-fault
        // alert appears.
        WebBrowserActivity web = Robolectric.buildActivity(WebBrowserActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(web.getString(R.string.loading_fault),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled after Ok so that any posted finish has run before the check.
        idle(100);
        assertTrue(web.isFinishing());
    }
}
