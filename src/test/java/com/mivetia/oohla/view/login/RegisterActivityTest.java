/*
 * Checks the back key on RegisterActivity. It opens a dialog with the quit tip, and the screen
 * finishes only after the positive button, with RESULT_CANCELED as its result.
 */
package com.mivetia.oohla.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.mivetia.oohla.bydcare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older registration screen: back asks first, and only OK leaves it, cancelled. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void backAsksBeforeLeavingAndOnlyOkLeaves() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // onKeyDown is called directly, so the dialog comes from the activity's own key handling
        // and not from the framework's back dispatch.
        register.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(register.getString(R.string.register_quit_tips), shadowOf(dialog).getMessage().toString());
        // The negative button only closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs anything the click posted before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(register.isFinishing());

        // A second back press opens a new dialog, which is now the latest one.
        register.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(register).getResultCode());
    }
}
