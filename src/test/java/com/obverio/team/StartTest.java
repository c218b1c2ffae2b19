/*
 * Runs each test against a fresh BackendServer on a free loopback port, handed to AppHarness first
 * and stopped afterwards, then opens Settings over the launched main screen and checks the primary
 * DNS field's default.
 */
package com.obverio.team;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the system pick a free port.
        server = new BackendServer(0, AppHarness.data());
        AppHarness.prepare(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsScreenOpensWithTheDefaultDns() {
        // The main screen is the current activity when Settings opens, as in the app.
        AppHarness.launch(Intent.ACTION_MAIN);
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("8.8.8.8", settings.primaryDnsEdit.getText().toString());
    }
}
