/*
 * Tests the forgotten-password flow against the in-process ApiServer. Before each test a user is
 * registered with a known password. PasswordActivity is reached from the login screen with a
 * number typed; its get-code button asks for an SMS code, and its save button sends the code and
 * the new password. The server's last issued code lets the test type the right code, and
 * RegisterTest's login helper then checks which password the server accepts.
 */
package com.mivetia.oohla.view;

import static com.mivetia.oohla.view.RegisterTest.alertAfter;
import static com.mivetia.oohla.view.RegisterTest.login;
import static com.mivetia.oohla.view.RegisterTest.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.mivetia.oohla.AppRunner;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.view.login.LoginActivity;
import com.mivetia.oohla.view.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Reset a forgotten password from LoginActivity's btForgetPassword (password mode). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private static final String NUMBER = RegisterTest.NUMBER;

    @Before
    public void registerUser() {
        ApiServer.start();
        ApiServer.reset();
        // Added with country code 1, the same code the login helper sends, so a login for this
        // number finds this user.
        ApiServer.users().add("1", NUMBER, "Old", "secret12");
    }

    /** LoginActivity (number typed) -> btForgetPassword -> PasswordActivity. */
    private static PasswordActivity open(String number) {
        LoginActivity login = LoginTest.openLogin();
        ((EditText) login.findViewById(R.id.etPhone)).setText(number);
        login.findViewById(R.id.btForgetPassword).performClick();
        // AppRunner.next() returns the activity the click started; the cast fails if the button
        // led anywhere else.
        return (PasswordActivity) AppRunner.next();
    }

    /** Taps get code; the toast it gives. */
    private static String getCode(PasswordActivity a) throws InterruptedException {
        // The toast count is read before the tap so that toastAfter waits for a toast newer than
        // any earlier one.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.btn_get_inspect_code).performClick();
        return toastAfter(toasts);
    }

    private static void fill(PasswordActivity a, String code, String password) {
        ((EditText) a.findViewById(R.id.editInspectCode)).setText(code);
        ((EditText) a.findViewById(R.id.editPassWord)).setText(password);
    }

    @Test
    public void resetWithTheSmsCodeThenTheNewPasswordLogsInAndTheOldFails() throws Exception {
        PasswordActivity a = open(NUMBER);
        assertEquals(a.getString(R.string.verification_has_sending), getCode(a));
        fill(a, ApiServer.lastCode(NUMBER), "newpass12");
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.btn_save_password).performClick();
        assertEquals(a.getString(R.string.reset_password_success), toastAfter(toasts));
        assertTrue(a.isFinishing());
        // Status 100 is what these tests treat as a successful login; the old password must give
        // any other status.
        assertEquals(100, login(NUMBER, "newpass12"));
        assertNotEquals(100, login(NUMBER, "secret12"));
    }

    @Test
    public void anUnregisteredNumberGetsNoCode() throws Exception {
        PasswordActivity a = open("2025550199");
        assertEquals(a.getString(R.string.unregistered_phone_number), getCode(a));
        // A null last code shows the server issued no code for that number.
        assertEquals(null, ApiServer.lastCode("2025550199"));
    }

    @Test
    public void aShortPasswordIsRefusedAndAWrongCodeIsReported() throws Exception {
        PasswordActivity a = open(NUMBER);
        getCode(a);
        String code = ApiServer.lastCode(NUMBER);
        fill(a, code, "newp1");
        a.findViewById(R.id.btn_save_password).performClick();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // newp1 has five characters, which is too short. The activity reports this with an alert
        // rather than a toast.
        assertEquals(a.getString(R.string.input_password_limit_less), shadowOf(shown).getMessage().toString());

        Thread.sleep(1100);                                  // the save button takes one tap a second
        // Picks a code sure to differ from the real one: 000000, or 111111 if 000000 was the code
        // issued.
        fill(a, "000000".equals(code) ? "111111" : "000000", "newpass12");
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.btn_save_password).performClick();
        assertEquals(a.getString(R.string.verification_code_error), toastAfter(toasts));
        assertFalse(a.isFinishing());
        // The stored password is unchanged, so the save with the wrong code did not reach the user
        // record.
        assertEquals("secret12", ApiServer.users().byNumber("1", NUMBER).password);
    }
}
