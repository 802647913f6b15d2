/*
 * Logs in through the real screens against a reset API server that holds one registered user.
 * openLogin starts the app, opens the Me tab and its login entry, and returns the LoginActivity
 * that started. It also keeps the main screen in main, for returnResult and for GoogleLoginTest,
 * which reuses these helpers. Results arrive asynchronously, so each test clicks, then polls with
 * waitFor until the screen finishes or a toast count rises, and only then asserts.
 */
package com.mivetia.oohla.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.Signature;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetia.oohla.AppRunner;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.util.SharedPreferencesUtil;
import com.mivetia.oohla.view.PublicActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** Password login, SMS code login and the country list, each from the app's start: Me tab -> LoginActivity, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The registered user's number, under country code "1"; the unknown-user case uses a number
     * that differs only in its last two digits.
     */
    static final String NUMBER = "2125550100";

    /**
     * Overwritten by every openLogin call and shared between tests and with GoogleLoginTest; it
     * holds the main screen of the latest start.
     */
    static PublicActivity main;

    @Before
    public void registerUser() {
        // start comes before reset so each test begins from an emptied server that then gets the
        // one user added next.
        ApiServer.start();
        ApiServer.reset();
        ApiServer.users().add("1", NUMBER, "小明", "secret1");
    }

    /** Starts the app (installed and signed, as on a device), opens the Me tab and its login entry. */
    public static LoginActivity openLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // The signature is set on the package before the app starts, so the app sees it from its
        // first launch.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1})};
        main = AppRunner.start(PublicActivity.class);
        main.findViewById(R.id.rb_me).performClick();
        // Before login the name row is hidden, so the later checks prove that a login changed it.
        assertEquals(View.GONE, main.findViewById(R.id.tv_me_name).getVisibility());
        main.findViewById(R.id.bt_me_login).performClick();
        // The activity that the login button started.
        return (LoginActivity) AppRunner.next();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms per round, so it gives up
     * after roughly five seconds. It never fails on timeout, so callers must assert afterwards.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs work posted after the last check, so whatever followed the condition
        // is done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished activity's result back to the activity that started it. */
    static void returnResult(Activity caller, Activity finished) {
        // receiveResult matches the finished activity's own intent to the request that started it,
        // then passes that activity's result code and data.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets both fields; passing an empty password clears the field, which the code test relies on.
     */
    private static void type(LoginActivity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.etPhone)).setText(phone);
        ((TextView) login.findViewById(R.id.etPassword)).setText(password);
    }

    @Test
    public void passwordLoginClosesTheScreenShowsTheNameAndKeepsTheUser() throws Exception {
        final LoginActivity login = openLogin();
        type(login, NUMBER, "secret1");
        login.findViewById(R.id.btLogin).performClick();
        // A successful login finishes the screen, which is what this waits for.
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        returnResult(main, login);
        assertEquals("小明", text(main, R.id.tv_me_name));
        assertEquals(View.GONE, main.findViewById(R.id.bt_me_login).getVisibility());

        // Dropping the in-memory user and loading it again shows the login was also persisted,
        // with the token the server issued.
        NMApplicationContext.getInstance().setCurrentUser(null);
        NMApplicationContext.getInstance().loadCurrentUser();
        User user = NMApplicationContext.getInstance().getCurrentUser();
        assertEquals("小明", user.getSecondName());
        assertEquals(ApiServer.users().byNumber("1", NUMBER).token, user.getToken());
    }

    @Test
    public void wrongPasswordUnknownUserAndEmptyPhoneGiveTheirMessages() throws Exception {
        LoginActivity login = openLogin();
        type(login, NUMBER, "wrong");
        login.findViewById(R.id.btLogin).performClick();
        // Each wait targets the next toast count, so every click is answered before the next one
        // is made.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(login.getString(R.string.incorrect_pwd), ShadowToast.getTextOfLatestToast());

        type(login, "2125550199", "secret1");
        login.findViewById(R.id.btLogin).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        type(login, "", "secret1");
        login.findViewById(R.id.btLogin).performClick();
        // A fourth toast should never come, so this waits out its roughly five seconds. The count
        // of 3 below then proves the empty number gave one toast and no extra ones.
        waitFor(() -> ShadowToast.shownToastCount() > 3);
        assertEquals("电话号码为空", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeLoginSendsTheCodeStartsTheCountdownAndLogsIn() throws Exception {
        final LoginActivity login = openLogin();
        type(login, NUMBER, "");
        // Switching to code login makes btForgetPassword act as the send-code button.
        login.findViewById(R.id.verification).performClick();
        login.findViewById(R.id.btForgetPassword).performClick();
        // Once the code is sent the button counts down with text ending ")重新获取"; the assertion
        // below puts the actual text into its failure message.
        waitFor(() -> text(login, R.id.btForgetPassword).endsWith(")重新获取"));
        assertTrue(text(login, R.id.btForgetPassword), text(login, R.id.btForgetPassword).endsWith(")重新获取"));
        // The code the server recorded for this number, typed into the password field below.
        String code = ApiServer.lastCode(NUMBER);
        assertNotNull(code);

        ((TextView) login.findViewById(R.id.etPassword)).setText(code);
        login.findViewById(R.id.btLogin).performClick();
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", NMApplicationContext.getInstance().getCurrentUser().getSecondName());
    }

    @Test
    public void chooseCountryListsTheServersCountriesAndShowsThePickedCode() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tvPhoneAre).performClick();
        ChooseCountryActivity choose = (ChooseCountryActivity) AppRunner.next();
        final ListView list = choose.findViewById(R.id.location_list);
        // The adapter is only set once the server's country list arrives.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        // Picks position 1, whose code and name the checks below expect to be "+86" and "中國".
        list.performItemClick(null, 1, 1);
        assertTrue(choose.isFinishing());
        // The picker finished itself on the click; its result is delivered to the login screen
        // here.
        returnResult(login, choose);
        assertEquals("+86", text(login, R.id.tvPhoneAre));
        assertEquals("中國", text(login, R.id.tvCounty));

        login.findViewById(R.id.tvPhoneAre).performClick();
        final ListView again = AppRunner.next().findViewById(R.id.location_list);
        waitFor(() -> again.getAdapter() != null);
        // After reopening the picker, the row picked before shows its code in the red colour.
        View row = again.getAdapter().getView(1, null, again);
        assertEquals(login.getResources().getColor(R.color.red),
                ((TextView) row.findViewById(R.id.code)).getCurrentTextColor());
    }

    @Test
    public void thePasswordStaysInMemoryAndTheCodeFieldKeepsATextKeyboard() throws Exception {
        final LoginActivity login = openLogin();
        type(login, NUMBER, "secret1");
        // Typing a password writes nothing under the "CharSequence" key in shared preferences.
        assertEquals("", SharedPreferencesUtil.getString(login, "CharSequence", ""));

        login.findViewById(R.id.verification).performClick();
        TextView code = login.findViewById(R.id.etPassword);
        code.setText("1234");
        // Only the class bits are compared, so variation flags don't matter; the code field keeps
        // a text keyboard, not a number one.
        assertEquals(InputType.TYPE_CLASS_TEXT, code.getInputType() & InputType.TYPE_MASK_CLASS);

        // Switching back restores the password typed before instead of the code.
        login.findViewById(R.id.verification).performClick();
        assertEquals("secret1", code.getText().toString());
    }

    @Test
    public void theNimLoginReturnsWhenItsResultCameBeforeTheWait() throws Exception {
        User user = new User();
        user.setCountryCode("1");
        user.setUserName(NUMBER);
        user.setPassword("secret1");
        final UserBSLoginWithNim login = new UserBSLoginWithNim(RuntimeEnvironment.getApplication(), user, false);
        // The result is signalled before syncExecute starts waiting, and syncExecute must still
        // return.
        login.notifyResult();
        // Runs on another thread with a 20 second limit, so a wait that never ends fails the test
        // instead of hanging it; 100 is the value expected back.
        assertEquals(100, Executors.newSingleThreadExecutor().submit(login::syncExecute).get(20, TimeUnit.SECONDS));
    }
}
