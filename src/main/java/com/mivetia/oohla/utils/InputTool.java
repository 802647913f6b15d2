/*
 * Toggles the soft keyboard and watches its visibility. observeSoftKeyboard stores the activity
 * and listener in static fields and attaches one shared global-layout listener to the decor view.
 * On each layout pass, that listener compares the visible frame with the decor height and reports
 * changes. removeListener detaches it and clears the state, so only one activity is watched at a
 * time.
 */
package com.mivetia.oohla.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class InputTool {

    private static OnSoftKeyboardChangeListener cListener;
    private static Activity cActivity;

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the keyboard's current state; HIDE_NOT_ALWAYS keeps a keyboard that was forced
        // open from being hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void observeSoftKeyboard(Activity activity, OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        cActivity = activity;
        cListener = listener;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private static ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Starts at -1 so the first layout pass reports the initial state. It lives in the static
        // listener, so every observed activity shares it.
        int previousKeyboardHeight = -1;

        @Override
        public void onGlobalLayout() {
            if (cActivity == null) {
                return;
            }
            Rect   rect          = new Rect();
            cActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int displayHeight  = rect.bottom;
            int height         = cActivity.getWindow()
                    .getDecorView()
                    .getHeight();
            // With a decor height of 2000 and a frame bottom of 1200, this is 800; 1200/2000 = 0.6
            // is not above 0.8, so the listener gets (800, true).
            int keyboardheight = height - displayHeight;
            // Repeated layouts with an unchanged height stay silent.
            if (previousKeyboardHeight != keyboardheight) {
                // keyboard counts as hidden while more than 80% of the window stays visible
                boolean hide = (double) displayHeight / height > 0.8;
                cListener.onSoftKeyBoardChange(keyboardheight, !hide);
            }
            previousKeyboardHeight = keyboardheight;
        }
    };

    /**
     * Only detaches from the last observed activity's decor view and lets go of that activity and
     * its listener. Earlier registrations stay attached but report nothing.
     */
    public static void removeListener() {
        if (cActivity!=null && onGlobalLayoutListener!=null)
        cActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        cActivity = null;
        cListener = null;
    }
}
