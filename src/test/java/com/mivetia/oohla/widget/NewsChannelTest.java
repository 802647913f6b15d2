/*
 * Exercises SingleChannelNewsActivity with and without an app passed through IntentObjectPool, and
 * the search screen's empty-query check. It also covers the pull-to-refresh list's listener calls
 * and WheelView scrolling. Gestures go through drag, which sends a complete down, move and up
 * sequence, so each view sees a whole gesture through its own touch handling.
 */
package com.mivetia.oohla.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.app.AppItem;
import com.mivetia.oohla.library.PullToRefreshBase;
import com.mivetia.oohla.library.PullToRefreshListView;
import com.mivetia.oohla.view.publish.SingleChannelNewsActivity;
import com.mivetia.oohla.widget.tabletop.SingleChannelNewsSerachActivity;
import com.mivetia.oohla.widget.wheel.ArrayWheelAdapter;
import com.mivetia.oohla.widget.wheel.WheelView;
import com.oohla.android.common.intent.IntentObjectPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The news channel, its search, the pull-to-refresh list and the wheel. */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelTest {

    /**
     * Sends ACTION_DOWN at fromY, ten evenly spaced ACTION_MOVE events and ACTION_UP at toY, all
     * at x 50 and 1 ms apart with the same down time. From 20 to 320 the moves land at 50, 80 and
     * so on up to 320.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void channelWithoutAnAppShowsLoadingFaultAndFinishes() {
        // Started without extras, so no app reaches the screen.
        SingleChannelNewsActivity activity = Robolectric.buildActivity(SingleChannelNewsActivity.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.loading_fault), shadowOf(alert).getMessage().toString());
        // The positive button on the fault dialog is what finishes the screen.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelWithAnAppShowsItsListAndQuickSearchOnlyForSearchTypeTwo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleChannelNewsActivity.class);
        IntentObjectPool.putObjectExtra(intent, "app", new AppItem());
        // Search type "2" is the case that shows the quick search box.
        IntentObjectPool.putStringExtra(intent, SingleChannelNewsActivity.PARAM_APP_SEARCH_TYPE, "2");
        SingleChannelNewsActivity activity = Robolectric.buildActivity(SingleChannelNewsActivity.class, intent).setup().get();
        PullToRefreshListView list = activity.findViewById(R.id.pullToRefreshScrollView);
        // The list gets exactly one header view.
        assertEquals(1, list.getRefreshableView().getHeaderViewsCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.quickSearch).getVisibility());

        intent = new Intent(RuntimeEnvironment.getApplication(), SingleChannelNewsActivity.class);
        IntentObjectPool.putObjectExtra(intent, "app", new AppItem());
        // The same app without a search type hides the quick search.
        activity = Robolectric.buildActivity(SingleChannelNewsActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.quickSearch).getVisibility());
    }

    @Test
    public void searchWithAnEmptyQueryShowsItsToast() {
        SingleChannelNewsSerachActivity search = Robolectric.buildActivity(SingleChannelNewsSerachActivity.class).setup().get();
        ((android.widget.EditText) search.findViewById(R.id.search_edit_text)).setText("   ");
        search.findViewById(R.id.search_butoon).performClick();
        assertEquals("請輸入您感興趣的內容！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullingTheListCallsItsListenerUntilTheRefreshCompletes() {
        SingleChannelNewsSerachActivity search = Robolectric.buildActivity(SingleChannelNewsSerachActivity.class).setup().get();
        PullToRefreshListView list = search.findViewById(R.id.pullToRefreshScrollView);
        final List<String> calls = new ArrayList<>();
        // Records each callback by name, so both the order and the count of refreshes can be
        // checked.
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        // Dragging down from 20 to 320 pulls down and starts a refresh.
        drag(list, 20, 320);
        drag(list, 20, 320);       // still refreshing: no second call
        assertEquals("[down]", calls.toString());
        // Ends the refresh so a new pull can start one again.
        list.onRefreshComplete();
        drag(list, 320, 20);       // pull-up only in Mode.BOTH
        assertEquals("[down]", calls.toString());
        list.setMode(PullToRefreshBase.Mode.BOTH);
        drag(list, 320, 20);
        assertEquals("[down, up]", calls.toString());
    }

    @Test
    public void wheelKeepsThePickedItemAndStopsAtItsEnds() {
        // Built without attributes; its size comes only from the layout call below.
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
        wheel.setAdapter(new ArrayWheelAdapter<>(new String[]{"a", "b", "c", "d", "e", "f"}));
        wheel.layout(0, 0, 300, 500);                  // 5 visible rows of 100 px
        wheel.setCurrentItem(3);
        wheel.setCurrentItem(9);                       // out of range, not cyclic: ignored
        assertEquals(3, wheel.getCurrentItem());
        drag(wheel, 400, 200);                         // two rows up: two items on
        assertEquals(5, wheel.getCurrentItem());
        drag(wheel, 400, 0);                           // past the end: stays on the last
        assertEquals(5, wheel.getCurrentItem());
        wheel.setCyclic(true);
        // With six items and cyclic on, 7 wraps to 7 mod 6 = 1.
        wheel.setCurrentItem(7);
        assertEquals(1, wheel.getCurrentItem());
    }
}
