/*
 * Checks where a start that is not the first leads: the launcher opens login, and after a login a
 * second launch goes straight to the main screen.
 */
package com.obdaria.qualitysafety;

import com.obdaria.modulebase.utils.SPUtils;
import com.obdaria.qualitysafety.activity.login.LoginActivity;
import com.obdaria.qualitysafety.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2 later start routing. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {
    @Rule
    public final Launch.Backend backend = new Launch.Backend();

    @Before
    public void setUp() throws Exception {
        // Cleared before each launch so the start takes the returning path rather than the
        // first-boot one.
        SPUtils.getInstance().put("firstboot", false);
    }

    @Test
    public void laterStartOpensLoginThenMainOnceLoggedIn() throws Exception {
        Launch.launcher();
        Launch.idle(1000);
        Launch.next(LoginActivity.class);
        Launch.login("13800000001", "Abc123456");
        Launch.nextIntent();
        Launch.launcher();
        Launch.idle(1000);
        Launch.next(MainActivity.class);
    }
}
