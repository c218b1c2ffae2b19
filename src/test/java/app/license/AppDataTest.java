/*
 * Robolectric tests of the app data flow that begins when MainActivity is launched. Each runs
 * against a local BackendServer that serves an AppHarness JSON fixture, plus a second server
 * stopped at once so its address fails. Tests seed the "appAddress2" setting and sometimes a
 * cached reply, launch, then idle until a condition holds, such as SelectedServer.current being
 * set once app data is applied. They check what PrefsStore caches, which dialog appears and which
 * server a retry picks.
 */
package app.license;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;

import com.obverio.team.AppHarness;
import com.obverio.team.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import data.PrefsStore;
import data.SelectedServer;
import data.ServerConfig;
import server.BackendServer;

/** The app data flow from MainActivity's start (ACTION_MAIN) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private JSONObject data;
    private BackendServer server;
    private String dead;

    @Before public void setUp() throws Exception {
        data = AppHarness.data();
        server = new BackendServer(0, data);
        // Its address is kept after stopping and used as a backend whose requests fail.
        BackendServer stopped = new BackendServer(0, data);
        stopped.stop();
        dead = stopped.address();
        AppHarness.prepare(server);
        // userCountry is static, so it is reset to keep one test's country lookup out of the next.
        ServerConfig.userCountry = "";
    }

    @After public void tearDown() {
        server.stop();
    }

    private MainActivity start(String addresses) {
        // commit writes synchronously, so the address list is in place before the launch reads it.
        prefs.edit().putString("appAddress2", addresses).commit();
        return AppHarness.launch(Intent.ACTION_MAIN).get();
    }

    private void ready() throws InterruptedException {
        AppHarness.idleUntil(() -> SelectedServer.current != null);
    }

    private AlertDialog dialog(String title) throws InterruptedException {
        // Matching the title matters because an earlier dialog can still be the latest one while
        // the flow runs.
        AppHarness.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String cachedStatus() throws Exception {
        // The "{}" default means that no cached reply gives a null status.
        return new JSONObject(PrefsStore.getString("app_data", "{}")).optString("status", null);
    }

    /** A success reply cached the given seconds ago, whose first server is "Cached 1". */
    private void cache(long age) throws Exception {
        JSONObject reply = new JSONObject(data.toString()).put("status", "success");
        reply.getJSONObject("result").getJSONArray("servers").getJSONObject(0).put("name", "Cached 1");
        PrefsStore.putString("app_data", reply.toString());
        // The save time is in epoch seconds, backdated by age; an age of cacheLifetime + 60 makes
        // the cache 60 seconds older than its lifetime allows.
        PrefsStore.putString("app_data_save_time", String.valueOf(System.currentTimeMillis() / 1000 - age));
    }

    @Test public void successReplyIsAppliedCachedAndReachesRefresh() throws Exception {
        // Renaming the first server proves the displayed name came from this reply and not from a
        // cache.
        data.getJSONObject("result").put("adsagree_type", "full").getJSONArray("servers").getJSONObject(0).put("name", "Made 1");
        MainActivity activity = start(server.address());
        ready();
        assertEquals("Made 1", activity.txtServerName.getText().toString());
        assertEquals("full", prefs.getString("showadsagreementtype", null));
        assertEquals("Germany", PrefsStore.getString("user_country", null));
        assertEquals("success", cachedStatus());
        assertFalse(prefs.getBoolean("islanguagepersian", false));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test public void disconnectButtonLaunchStopsTheVpn() throws Exception {
        // Starting at 101, the test waits for the state to fall to 100 after the disconnect
        // launch, and for app data to be applied anyway.
        MainActivity.connectionState = 101;
        AppHarness.launch("FROM_DISCONNECT_BTN");
        AppHarness.idleUntil(() -> MainActivity.connectionState == 100 && SelectedServer.current != null);
    }

    @Test public void addressRefreshStoresTheBackendsAddressList() throws Exception {
        // Two copies of the same address; the refresh replaces them with the backend's list, a
        // single address.
        start(server.address() + "," + server.address());
        AppHarness.idleUntil(() -> server.address().equals(prefs.getString("appAddress2", "")));
    }

    @Test public void deviceBlockedIsCachedAndShownWithoutRetry() throws Exception {
        data.put("status", "device_blocked");
        start(server.address());
        // Shown without a retry, the dialog's positive button stays hidden. The reply is still
        // cached, and no server is selected.
        assertEquals(View.GONE, dialog("your device is blocked").getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertEquals("device_blocked", cachedStatus());
        assertNull(SelectedServer.current);
    }

    @Test public void freshCacheStandsInForFailedRequestAndBadReply() throws Exception {
        data.put("status", "error");
        // The stopped server first: its address refresh fails, so it can't rewrite the setting.
        for (String address : new String[]{dead, server.address()}) {
            // Each round writes a fresh cache (age 0) and clears the selection, so the server
            // shown can only come from the cache.
            cache(0);
            SelectedServer.current = null;
            MainActivity activity = start(address);
            ready();
            // The address is the assertion message, naming the round that failed.
            assertEquals(address, "Cached 1", activity.txtServerName.getText().toString());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test public void staleCacheAndFailedRequestGiveServerErrorWhoseRetryExcludesIt() throws Exception {
        // At 60 seconds past cacheLifetime the cache is stale and can't stand in for the backend.
        cache(ServerConfig.cacheLifetime + 60);
        start(dead);
        retryTakesTheOtherServer(dead, "Server Error");
    }

    @Test public void staleCacheAndBadReplyGiveInvalidResponseWhoseRetryExcludesIt() throws Exception {
        cache(ServerConfig.cacheLifetime + 60);
        data.put("status", "error");
        String bad = server.address();
        start(bad + "," + bad);
        // Wait for the address refresh to store its list, so it can't overwrite the one the retry reads.
        AppHarness.idleUntil(() -> bad.equals(prefs.getString("appAddress2", "")));
        retryTakesTheOtherServer(bad, "Invalid Server Response");
    }

    private void retryTakesTheOtherServer(String excluded, String title) throws Exception {
        AlertDialog shown = dialog(title);
        // A second working server with an unchanged fixture, whose reply should select "Germany
        // 1".
        BackendServer good = new BackendServer(0, AppHarness.data());
        try {
            // Three of four entries are the excluded server: only the exclusion makes the pick take the other.
            prefs.edit().putString("appAddress2", String.join(",", excluded, excluded, excluded, good.address())).commit();
            shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ready();
            assertEquals("Germany 1", SelectedServer.current.getString("name"));
        } finally {
            good.stop();
        }
    }

    @Test public void blockedCountryIsNeitherCachedNorShown() throws Exception {
        // The fixture's country lookup maps the test's own address to a blocked country. The flow
        // stores that country but neither selects a server nor caches the reply.
        data.getJSONObject("countries").put("127.0.0.1", "North Korea");
        start(server.address());
        AppHarness.idleUntil(() -> "North Korea".equals(ServerConfig.userCountry));
        assertNull(SelectedServer.current);
        assertNull(cachedStatus());
    }

    @Test public void installedBlockedAppIsNamedInADialog() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.blocked.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Only com.blocked.app is installed. The absent package comes first in the list, so the
        // check must skip it and name the installed one.
        shadowOf(app.getPackageManager()).installPackage(info);
        data.getJSONObject("result").put("blocked_apps_details", new JSONArray().put("com.absent.app").put("com.blocked.app"));
        start(server.address());
        assertEquals("Please uninstall com.blocked.app to use this app.",
                String.valueOf(shadowOf(dialog("Blocked App")).getMessage()));
    }

    @Test public void iranianAddressSetsPersianOnFirstRun() throws Exception {
        // Iran for the local address sets both the Iranian-user flag and the Persian-language flag
        // on the first run.
        data.getJSONObject("countries").put("127.0.0.1", "Iran");
        start(server.address());
        ready();
        assertTrue(prefs.getBoolean("isiranianuser", false));
        assertTrue(prefs.getBoolean("islanguagepersian", false));
    }

    @Test public void noConnectionGivesNetworkErrorWhoseRetryAsksAgain() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network, isConnected returns false and the Network Error dialog appears.
        // The network is restored before Retry, so the retried flow can finish.
        shadowOf(manager).setActiveNetworkInfo(null);
        start(server.address());
        AlertDialog shown = dialog("Network Error");
        shadowOf(manager).setActiveNetworkInfo(online);
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ready();
    }
}
