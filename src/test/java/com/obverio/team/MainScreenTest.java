/*
 * Tests the main screen's VPN connection flow: state display, server picking, the permission
 * prompt, the config given to the VPN core, the Persian language setting, the clear limit and
 * retry after a failed link. setUp removes admob_dc from the backend result, unless a test puts it
 * back, and clears the VPN prepare result. start() launches MainActivity and waits for a selected
 * server. tap() and after() run the main looper. states() turns every broadcast the app has sent
 * into its "state" extra, giving the ordered connection history the tests compare against.
 */
package com.obverio.team;

import static android.content.Intent.ACTION_MAIN;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.time.Duration;
import java.util.List;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import data.*;
import receiver.ConnectionInfoLegacyReceiver;
import secure.vetra.free.vpn.R;
import server.BackendServer;
import vpncore.CoreSettings;
import vpncore.VpnCore;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The connect button; tapping it while connected disconnects, as the last step of
     * connectAsksForThePermissionThenConnectsAndDisconnects shows.
     */
    private static final int CONNECT = R.id.btnMainConnect;
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private JSONObject result;
    private MainActivity act;

    @Before
    public void setUp() throws Exception {
        // result is kept so tests can change backend data, such as server links or DNS defaults,
        // before start().
        server = new BackendServer(0, AppHarness.data());
        (result = server.data.getJSONObject("result")).remove("admob_dc");
        AppHarness.prepare(server);
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void start() throws Exception {
        // Cleared on each call so the wait below also holds for a second start() within one test.
        SelectedServer.current = null;
        act = AppHarness.launch(ACTION_MAIN).get();
        AppHarness.idleUntil(() -> SelectedServer.current != null);
    }

    private void tap(int id) {
        act.findViewById(id).performClick();
        after(0);
    }

    private void after(int ms) {
        // With 0 ms this runs only tasks already due; delayed steps need a larger value, such as
        // 100 or 1000.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void pick(int row) {
        tap(R.id.rytMainServer);
        // 0 is View.VISIBLE: the server list panel is open.
        assertEquals(0, act.lytServerList.getVisibility());
        TextView item = (TextView) ((RecyclerView) act.findViewById(R.id.rvServers)).getChildAt(row);
        // Rows follow the order of ServerConfig.servers, so row 1 is the second server.
        assertEquals(ServerConfig.servers.optJSONObject(row).optString("name"), item.getText().toString());
        item.performClick();
        after(0);
        // 8 is View.GONE: picking a row closes the panel.
        assertEquals(8, act.lytServerList.getVisibility());
    }

    private String shown() {
        return act.txtServerName.getText().toString();
    }

    private List<String> states() {
        return shadowOf(app).getBroadcastIntents().stream().map(i -> i.getStringExtra("state")).toList();
    }

    /**
     * 101 pairs with the connected image and text, 102 with connecting and 100 with disconnected,
     * as the tests below assert.
     */
    private void assertState(int state, int image, String text) {
        assertEquals(state, MainActivity.connectionState);
        assertEquals(image, shadowOf(act.imgState.getDrawable()).getCreatedFromResId());
        assertEquals(text, act.txtState.getText().toString());
    }

    private void report(String state) {
        // setPackage keeps the broadcast within the app's own receivers; it drives the state
        // display without a real connection.
        app.sendBroadcast(new Intent("CONNECTION_INFO_VETRA").setPackage(app.getPackageName()).putExtra("state", state));
        after(0);
    }

    @Test
    public void startPreparesTheCoreAndShowsItsState() throws Exception {
        start();
        // The core's geo data files must exist in its data folder after launch.
        assertTrue(new File(VpnCore.dataFolder(app), "geoip.dat").isFile() && new File(VpnCore.dataFolder(app), "geosite.dat").isFile());
        assertEquals("Vetra VPN", CoreSettings.notificationName);
        assertEquals(R.drawable.ic_notif, CoreSettings.notificationIcon);
        assertEquals("Germany 1", shown());
        act.pendingReconnect = true;
        report("CONNECTING");
        assertState(102, R.drawable.ellipse_connecting, "Connecting…");
        // A CONNECTED report also clears pendingReconnect, which was set by hand above.
        report("CONNECTED");
        assertState(101, R.drawable.ellips_connected, "Connected");
        assertFalse(act.pendingReconnect);
        // Re-running onCreate with SDK_INT 32 registers the legacy receiver for connection info;
        // SDK_INT is set to 35 again right after that call.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        app.onCreate();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("CONNECTION_INFO_VETRA")).stream()
                .anyMatch(r -> r instanceof ConnectionInfoLegacyReceiver));
    }

    @Test
    public void aServerChangeWhileConnectedRestartsTheConnection() throws Exception {
        start();
        tap(CONNECT);
        pick(1);
        assertEquals("Netherlands 1", shown());
        // 100 ms lets the restart finish: the new pick shows up as DISCONNECTED, then a second
        // CONNECTING and CONNECTED pair.
        after(100);
        assertEquals(List.of("CONNECTING", "CONNECTED", "DISCONNECTED", "CONNECTING", "CONNECTED"), states());
    }

    @Test
    public void picksThatNeedNoRestartAreKeptForTheNextStart() throws Exception {
        start();
        pick(1);
        // A pick while disconnected sends no broadcast.
        assertEquals(List.of(), states());
        tap(CONNECT);
        // Picking the server that is already selected while connected causes no restart, so only
        // the first pair appears.
        pick(1);
        assertEquals(List.of("CONNECTING", "CONNECTED"), states());
        // A new launch shows the earlier pick, so the choice outlives the activity.
        start();
        assertEquals("Netherlands 1", shown());
    }

    @Test
    public void connectAsksForThePermissionThenConnectsAndDisconnects() throws Exception {
        start();
        // A non-null prepare result makes connect start the permission activity first.
        ShadowVpnService.setPrepareResult(new Intent("ask"));
        tap(CONNECT);
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        after(0);
        assertEquals("VPN permission not granted", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), states());
        tap(CONNECT);
        // Cleared before the OK result so the connect that follows does not ask again.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK, null);
        after(0);
        assertEquals("VPN permission granted", ShadowToast.getTextOfLatestToast());
        assertState(101, R.drawable.ellips_connected, "Connected");
        tap(CONNECT);
        // A tap while connected disconnects.
        assertState(100, R.drawable.ellipse_disconnected, "Disconnected");
    }

    /** Keeps the config handed to the VPN core. */
    @Implements(VpnCore.class)
    public static class Core {
        /**
         * Parsed from the last JSON string passed to start; null until a connect reaches the core.
         */
        static JSONObject config;

        @Implementation
        protected static void start(Context context, String json) throws JSONException {
            config = new JSONObject(json);
        }
    }

    @Test
    @Config(instrumentedPackages = "vpncore", shadows = Core.class)
    public void theCoreGetsTheServerWithTheDnsAndKillSwitch() throws Exception {
        result.getJSONObject("server_setting_details").put("default_first_dns", "9.9.9.9").put("default_second_dns", "149.112.112.112");
        start();
        PrefsStore.putString("dnsSwitch", "true");
        // Nothing saved: the app data's defaults, as Settings shows them.
        tap(CONNECT);
        // With dnsSwitch on and no custom DNS saved, the config carries the defaults from
        // server_setting_details.
        assertEquals("9.9.9.9 149.112.112.112", Core.config.get("dns1") + " " + Core.config.get("dns2"));
        PrefsStore.putString("FirstCustomDNS", "1.0.0.1");
        PrefsStore.putString("SecondCustomDNS", "4.4.4.4");
        PrefsStore.putString("KillSwitch", "true");
        // The config from this tap carries the selected server's address, port and path, plus the
        // saved custom DNS pair and the kill switch.
        tap(CONNECT);
        JSONObject c = Core.config;
        assertEquals("de1.vetra.example:443 /ws 1.0.0.1 4.4.4.4 true", c.get("add") + ":" + c.get("port") + " "
                + c.get("path") + " " + c.get("dns1") + " " + c.get("dns2") + " " + c.get("killSwitch"));
    }

    @Test
    public void theMenuOpensEachScreenInPersianWhenSet() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("islanguagepersian", true).commit();
        start();
        // The disconnected state text appears in Persian as soon as the screen starts.
        assertEquals("قطع", act.txtState.getText().toString());
        tap(R.id.btnMainAbout);
        tap(R.id.btnMainContact);
        tap(R.id.btnMainSettings);
        // The checks run in the reverse order of the three taps, matching the order in which
        // getNextStartedActivity hands the intents back here.
        for (Class<?> screen : new Class<?>[] {Settings.class, ContactUS.class, AboutUs.class}) {
            assertEquals(screen.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        }
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // A newly built screen registers itself as MainApplication.currentActivity.
        assertSame(settings, MainApplication.currentActivity);
        assertEquals("دی‌ان‌اس اول", settings.primaryDnsLabel.getText().toString());
    }

    @Test
    public void pastTheClearLimitTheVpnIsStopped() throws Exception {
        // "x" is too short for an ad unit: the connect counts, then goes at once.
        result.put("clear_d", true).put("clear_countlimit", 0).put("admob_dc", "x");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        start();
        tap(CONNECT);
        // With a limit of 0, the first counted connect already passes it.
        assertEquals(1, prefs.getInt("showaddcount", 0));
        assertEquals(101, MainActivity.connectionState);
        // A second launch checks the count against the limit, stops the VPN (state 100) and resets
        // showaddcount to 0.
        AppHarness.launch(ACTION_MAIN);
        AppHarness.idleUntil(() -> MainActivity.connectionState == 100);
        assertEquals(0, prefs.getInt("showaddcount", 0));
    }

    @Test
    public void badLinksLeaveTheCoreDisconnectedAndTheCheckRetries() throws Exception {
        // Port 0: the core refuses; with Wi-Fi up the check comes at 1200 ms.
        result.getJSONArray("servers").getJSONObject(1).put("link", "id@host:port?type=ws");
        // Network type 1 is Wi-Fi; it must be connected for the retry check to be scheduled.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(1, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, true));
        start();
        tap(CONNECT);
        pick(1);
        after(1000);
        // After the pick, the bad link gives a second DISCONNECTED, and pendingReconnect stays set
        // for the retry.
        assertEquals(List.of("CONNECTING", "CONNECTED", "DISCONNECTED", "DISCONNECTED"), states());
        assertTrue(act.pendingReconnect);
        after(300);
        // At 1300 ms the 1200 ms check has run, and the retry adds two more broadcasts, for 6 in
        // all.
        assertEquals(6, states().size());
        // With the link fixed, a tap adds no broadcast within this idle.
        SelectedServer.current.put("link", "id@host:443");
        tap(CONNECT);
        assertEquals(6, states().size());
    }
}
