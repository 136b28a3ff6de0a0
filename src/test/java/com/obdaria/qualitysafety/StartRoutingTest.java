package com.obdaria.qualitysafety;

import com.obdaria.modulebase.utils.SPUtils;
import com.obdaria.qualitysafety.activity.login.LoginActivity;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2 later start routing. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Launch.server();
        SPUtils.getInstance().put("firstboot", false);
    }

    @After
    public void tearDown() {
        server.stop();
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
