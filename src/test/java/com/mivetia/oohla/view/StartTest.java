/*
 * Tests start-up routing, tab switching and leaving the app from the main PublicActivity. The
 * first launch goes welcome, splash, main and clears the isFirstIn flag in the first_pref
 * preferences, so a second launch goes straight to the splash screen. The radio buttons and the
 * ViewPager keep in step in both directions over three pages. Back must be pressed twice to leave,
 * and a security manager turns the System.exit that follows into an exception so the test process
 * keeps running.
 */
package com.mivetia.oohla.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.mivetia.oohla.AppRunner;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.view.activity.RunActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start the app, switch tabs, leave the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsWelcomeThenSplashThenMainScreenAndSecondStartSkipsWelcome() {
        Robolectric.buildActivity(RunActivity.class).setup();
        // Each AppRunner.next() call takes the next started activity, so the three checks follow
        // the launch order.
        assertTrue(AppRunner.next() instanceof WelcomeActivity);
        assertTrue(AppRunner.next() instanceof StarActivity);
        PublicActivity main = (PublicActivity) AppRunner.next();
        assertEquals(R.id.rb_home, ((RadioGroup) main.findViewById(R.id.rg)).getCheckedRadioButtonId());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        // Read with a default of true, so the assert fails both when the flag is still true and
        // when it was never written.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .getBoolean("isFirstIn", true));

        Robolectric.buildActivity(RunActivity.class).setup();
        assertTrue(AppRunner.next() instanceof StarActivity);
    }

    @Test
    public void tabsSwitchByRadioAndBySwipe() {
        PublicActivity main = AppRunner.start(PublicActivity.class);
        RadioGroup rg = main.findViewById(R.id.rg);
        ViewPager vp = main.findViewById(R.id.vp);
        main.findViewById(R.id.rb_bar).performClick();
        assertEquals(1, vp.getCurrentItem());
        // Setting the page directly stands in for a swipe; page 2 must check the third radio
        // button.
        vp.setCurrentItem(2);
        assertEquals(R.id.rb_me, rg.getCheckedRadioButtonId());
        assertTrue(vp.getAdapter().getCount() == 3 && main.getSupportFragmentManager().getFragments().size() == 3);
    }

    @Test
    public void backShowsTheToastAndASecondWithinTwoSecondsFinishes() {
        PublicActivity main = AppRunner.start(PublicActivity.class);
        SecurityManager before = System.getSecurityManager();
        // checkExit throws so that System.exit cannot end the test JVM, and checkPermission is
        // empty so every other check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            try {
                main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } catch (SecurityException expected) {
                // System.exit(0) after finish()
            }
            assertTrue(main.isFinishing());
        } finally {
            // Restored in finally so later tests run without the throwing manager.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void volumeKeysAndAHeldBacksRepeatsDoNotLeave() {
        PublicActivity main = AppRunner.start(PublicActivity.class);
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // Volume keys return false, leaving them to default handling, and they do not count as a
        // first back press.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A back event with repeat count 1, as from a held key, must not count as the second
        // press.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertFalse(main.isFinishing());
    }
}
