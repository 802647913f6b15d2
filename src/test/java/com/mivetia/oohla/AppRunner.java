package com.mivetia.oohla;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivetia.oohla.view.activity.RunActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ApiServer;

/**
 * Does the host's part: starts the manifest's launcher activity (with the replacement server running) and follows
 * each activity that the app itself starts.
 */
public class AppRunner {

    /** Starts the app from its launcher and follows it until an activity of the given class is up. */
    public static <T extends Activity> T start(Class<T> until) {
        ApiServer.start();
        // The first activity is built directly; every later one is built from an intent the app
        // itself started.
        Activity activity = Robolectric.buildActivity(RunActivity.class).setup().get();
        // next() fails the test when nothing is started within its limit, so this loop cannot spin
        // forever.
        while (!until.isInstance(activity)) {
            activity = next();
        }
        return until.cast(activity);
    }

    /**
     * Lets the main looper run for up to 5 s until the app starts one of its activities, and builds it (system
     * screens such as the permission request are passed over).
     */
    public static Activity next() {
        Intent intent = null;
        // 50 rounds of 100 ms give the 5 s limit. An intent without a component, such as a system
        // screen's, does not end the loop.
        for (int i = 0; i < 50 && (intent == null || intent.getComponent() == null); i++) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) {
                // The looper is idled only when nothing was started; a skipped intent is followed
                // by reading the queue again at once.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        assertNotNull("the app started no activity", intent);
        try {
            // The activity is built with the very intent the app sent, so its extras reach it.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views under the given view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not visible hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Empty text views add no blank line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
