package com.obdaria.qualitysafety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdaria.modulebase.db.helper.OauthHelper;
import com.obdaria.qualitysafety.activity.main.MainActivity;
import com.obdaria.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J3 password login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Launch.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginWithOneOrgTypeOpensMain() throws Exception {
        Launch.login("13800000001", "Abc123456");
        assertTrue(OauthHelper.getInstance().hasLogin());
        assertEquals("supervision", OauthHelper.getInstance().loadOauthInfo().getDetail().getDefaultOrgTypeCode());
        Launch.next(MainActivity.class);
    }
}
