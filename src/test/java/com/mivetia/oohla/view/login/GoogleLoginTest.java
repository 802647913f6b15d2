/*
 * Drives Google sign-in from the Me tab through LoginActivity, against a reset ApiServer. signIn
 * taps the Google button and answers the intent it started with an account or a cancellation, as
 * the sign-in activity would. It then waits for the login screen to finish. The first test checks
 * that a new Google id gets bound to a user on the server and shown on the Me tab. It then checks
 * that a second sign-in with the same id logs that user straight in. The second test checks that a
 * cancelled sign-in leaves no current user.
 */
package com.mivetia.oohla.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.common.NMApplicationContext;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * From the app's start: Me tab -> LoginActivity -> Google button. The sign-in activity of Play services is
 * not here: the test hands back what it returns (a stand-in account, or nothing when the sign-in failed).
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {

    @Before
    public void startServer() {
        ApiServer.start();
        ApiServer.reset();
    }

    /** Taps the Google button and returns the given account (null: a failed sign-in) as the sign-in activity would. */
    private static LoginActivity signIn(GoogleSignInAccount account) throws Exception {
        LoginActivity login = LoginTest.openLogin();
        login.findViewById(R.id.sign_in_button).performClick();
        // The intent the Google button started for a result; receiveResult below answers this same
        // intent so the activity can match it to its request.
        Intent signInIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertNotNull(signInIntent);
        Intent data = account == null ? null : new Intent().putExtra("googleSignInAccount", account);
        // A null account is answered with RESULT_CANCELED and no data, which is how a failed
        // sign-in returns.
        shadowOf(login).receiveResult(signInIntent, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        // On a failed sign-in the screen never finishes, so this runs out its 500 rounds, about
        // five seconds, before returning.
        LoginTest.waitFor(login::isFinishing);
        return login;
    }

    /**
     * The account carries "g-4711", the value the server's binding is looked up by in the first
     * test.
     */
    private static GoogleSignInAccount account() {
        return GoogleSignInAccount.zaa("g-4711", null, "gina@example.com", "Gina", null, null, null,
                Long.MAX_VALUE / 1000, "g-4711", new HashSet<>());
    }

    @Test
    public void firstSignInBindsTheAccountAndTheSecondLogsInDirectly() throws Exception {
        LoginActivity login = signIn(account());
        assertTrue(login.isFinishing());
        assertEquals("Gina", NMApplicationContext.getInstance().getCurrentUser().getSecondName());
        assertNotNull(ApiServer.users().byBinding("7", "g-4711"));
        // Hands the finished login's result to the main screen so the Me tab refreshes and shows
        // the name.
        LoginTest.returnResult(LoginTest.main, login);
        assertEquals("Gina", LoginTest.text(LoginTest.main, R.id.tv_me_name));

        // Clearing the user makes the second sign-in start logged out, so it has to find the
        // binding made by the first one.
        NMApplicationContext.getInstance().setCurrentUser(null);
        login = signIn(account());
        assertTrue(login.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ApiServer.users().byBinding("7", "g-4711").token,
                NMApplicationContext.getInstance().getCurrentUser().getToken());
    }

    @Test
    public void aFailedSignInKeepsTheLoginScreenOpen() throws Exception {
        LoginActivity login = signIn(null);
        assertFalse(login.isFinishing());
        assertNull(NMApplicationContext.getInstance().getCurrentUser());
    }
}
