/*
 * Tests registration from the login screen against the in-process ApiServer, and holds helpers
 * that PasswordTest and StatementTest reuse. The services answer on a worker thread, so until()
 * alternates idling the main looper with short real sleeps, and alertAfter and toastAfter wait
 * through it for a new alert or toast. openRegister reaches RegisteredActivity with the fixed
 * number typed, and getCode asks for the SMS code. The server's last code is then typed in along
 * with a nickname and password, and login() checks which credentials the server accepts
 * afterwards.
 */
package com.mivetia.oohla.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivetia.oohla.AppRunner;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSLogin;
import com.mivetia.oohla.view.login.LoginActivity;
import com.mivetia.oohla.view.login.LoginTest;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Register from the Me tab's LoginActivity -> btRegister. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Phone number shared by this class and PasswordTest; every server lookup pairs it with
     * country code 1.
     */
    static final String NUMBER = "2025550101";

    @Before
    public void cleanServer() {
        ApiServer.start();
        ApiServer.reset();
    }

    /** Idles the main looper until done holds (the services answer on a worker thread). */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of an idle plus a 10 ms sleep, roughly five seconds, before the final
        // assert fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more so that a condition never met fails here instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** The message of the alert (not a progress dialog) shown after the given one, waiting for it. */
    static String alertAfter(AlertDialog before) throws InterruptedException {
        until(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The latest alert must be a different object from before and still showing. Progress
            // dialogs are skipped because ProgressDialog extends AlertDialog and would otherwise
            // match.
            return d != before && d.isShowing() && !(d instanceof ProgressDialog);
        });
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Waits until more than count toasts have been shown, then returns the latest toast's text.
     * Read count before the action that shows the toast.
     */
    static String toastAfter(int count) throws InterruptedException {
        until(() -> ShadowToast.shownToastCount() > count);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login endpoint (UserBSLogin, as LoginActivity does); the status. */
    static int login(String number, String password) throws Exception {
        User user = new User();
        user.setCountryCode("1");
        user.setUserName(number);
        user.setPassword(password);
        // The result is cast to Integer, so a result of any other type throws ClassCastException
        // here.
        return (Integer) new UserBSLogin(RuntimeEnvironment.getApplication(), user, true).syncExecute();
    }

    /** LoginActivity -> btRegister -> RegisteredActivity, number typed. */
    static RegisteredActivity openRegister() {
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.btRegister).performClick();
        RegisteredActivity register = (RegisteredActivity) AppRunner.next();
        ((EditText) register.findViewById(R.id.la_number_edit)).setText(NUMBER);
        return register;
    }

    private static void fill(RegisteredActivity a, String code, String nickname, String password) {
        ((EditText) a.findViewById(R.id.verif_code_input)).setText(code);
        ((EditText) a.findViewById(R.id.nickNameInput)).setText(nickname);
        ((EditText) a.findViewById(R.id.passwordInput)).setText(password);
    }

    /**
     * Fails inside the helper unless the toast is the code-sent text, so callers can assume a code
     * was issued.
     */
    private static void getCode(RegisteredActivity a) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.btn_get_inspect_code).performClick();
        assertEquals(a.getString(R.string.verification_has_sending), toastAfter(toasts));
    }

    @Test
    public void getCodeCountsDownThenRegisterAndTheNewUserLogsIn() throws Exception {
        RegisteredActivity a = openRegister();
        getCode(a);
        Button codeButton = a.findViewById(R.id.btn_get_inspect_code);
        assertFalse(codeButton.isEnabled());
        // Right after the code is sent the button is disabled and shows 60. One second of looper
        // time moves it to 59.
        assertEquals(a.getString(R.string.reacquire_verification_code, 60), codeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(a.getString(R.string.reacquire_verification_code, 59), codeButton.getText().toString());

        fill(a, ApiServer.lastCode(NUMBER), "Newbie", "secret12");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(a.findViewById(R.id.rs1_next_step).isEnabled());
        a.findViewById(R.id.rs1_next_step).performClick();
        // Registration success is reported as an alert with a fixed literal text, not a string
        // resource.
        assertEquals("註冊成功", alertAfter(before));
        assertTrue(a.isFinishing());
        assertEquals(100, login(NUMBER, "secret12"));
    }

    @Test
    public void aRegisteredNumberLeadsToLoginPrefilled() throws Exception {
        ApiServer.users().add("1", NUMBER, "Old", "secret12");
        RegisteredActivity a = openRegister();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.findViewById(R.id.btn_get_inspect_code).performClick();
        assertEquals(a.getString(R.string.number_has_registered), alertAfter(before));
        // Pressing the alert's positive button opens LoginActivity with the number already filled
        // in and finishes the register screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = (LoginActivity) AppRunner.next();
        assertEquals(NUMBER, ((TextView) login.findViewById(R.id.etPhone)).getText().toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aShortNicknameOrPasswordIsRefusedBeforeSendingAndAWrongCodeIsReported() throws Exception {
        RegisteredActivity a = openRegister();
        getCode(a);
        String code = ApiServer.lastCode(NUMBER);
        fill(a, code, "N", "secret12");
        a.findViewById(R.id.rs1_next_step).performClick();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // A one-letter nickname is refused with an alert.
        assertEquals(a.getString(R.string.please_input_nick_name), shadowOf(shown).getMessage().toString());
        fill(a, code, "Newbie", "secr1 ");                             // 6 letters enable the button, 5 count
        assertTrue(a.findViewById(R.id.rs1_next_step).isEnabled());
        a.findViewById(R.id.rs1_next_step).performClick();
        shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.input_password_limit_less), shadowOf(shown).getMessage().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());   // no progress dialog: nothing was sent
        // No user exists, so neither refused attempt reached the server.
        assertNull(ApiServer.users().byNumber("1", NUMBER));

        // Chooses a code that cannot match the one issued: 000000, or 111111 if 000000 was issued.
        fill(a, "000000".equals(code) ? "111111" : "000000", "Newbie", "secret12");
        a.findViewById(R.id.rs1_next_step).performClick();
        assertEquals(a.getString(R.string.verif_code_error), alertAfter(shown));
        assertNull(ApiServer.users().byNumber("1", NUMBER));
    }
}
