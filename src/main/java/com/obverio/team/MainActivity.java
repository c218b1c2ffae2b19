/*
 * Sets up the main screen's views and click handlers, starts the app-data request and an address
 * worker, and turns the static connectionState into the state icon and button text. Connecting
 * first gets the VPN permission, then goes through InterstitialLoader. startConnection builds a
 * JSON config from the selected server and the saved settings and passes it to VpnCore, and
 * stopConnection stops the core. The boost paths restart a live connection through reconnect.
 */
package com.obverio.team;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.internal.ads.dm;

import org.json.JSONObject;

import app.data.MainActivityCallbacks;
import app.data.MessagingCallbacks;
import app.license.LicenseChecker;
import data.PrefsStore;
import data.SelectedServer;
import data.ServerConfig;
import secure.vetra.free.vpn.R;
import vpncore.VpnCore;
import workers.AddressWorker;

/**
 * The main screen: the connection state, the connect button, the selected server and its list, the
 * boost, and the ways to the other screens. It asks the backend for the app data when it starts.
 */
public class MainActivity extends AppCompatActivity {
    /** 100 disconnected, 101 connected, 102 connecting, as the VPN core reports it. */
    public static int connectionState = 100;
    public static String checkKey;

    public ConsentManager consentManager;
    public String rewardAdUnitId;
    public String admobCode;
    public RewardedAd rewardedAd;
    public InterstitialAd interstitialAd;
    public boolean isRewardAdLoading;
    public boolean interstitialLoading;
    public boolean adRequestPending = true;
    public boolean pendingReconnect;
    /**
     * Set true just before VpnCore.start and false by stopConnection, so it follows the last
     * request made here, not connectionState.
     */
    public boolean connectionActive;
    /**
     * The paid-event listeners write the currency code and micros here, as in "USD 1500", and they
     * store seconds since the epoch in adValueTime.
     */
    public String adValue;
    public long adValueTime;

    public View lytWait;
    public TextView txtWaitDesc;
    public ProgressBar progressWait;
    public View lytBoostDialog;
    public View lytServerList;
    public ImageView imgState;
    public TextView txtState;
    public Button btnConnect;
    public TextView txtServerName;
    public ActivityResultLauncher<Intent> permissionLauncher;

    /** The addresses are kept as given: nothing is decoded. */
    public static String decode(String value) {
        // Returns its input, so onCreate splits the stored setting as it stands.
        return value;
    }

    /** Stops the VPN before the app's data is cleared. */
    public static void beforeClear(Context context) {
        VpnCore.stop(context);
    }

    public static void initializeAds(MainActivity activity) {
        // ConsentLoadCallback calls this once the consent information allows ad requests.
        MobileAds.initialize(activity);
    }

    /** Stops the connection and starts it again, through the interstitial when showAd is set. */
    public static void reconnect(MainActivity activity, boolean showAd) {
        // The connection is stopped before either path starts it again; without the ad,
        // startConnection follows at once.
        activity.stopConnection();
        if (showAd) {
            // In the ad path, InterstitialLoader runs in place of the direct startConnection.
            new InterstitialLoader(activity).run();
        } else {
            activity.startConnection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before applyLanguage runs; onResume sets it again when the activity comes back.
        MainApplication.currentActivity = this;
        MainApplication.applyLanguage();
        setContentView(R.layout.activity_main);
        imgState = findViewById(R.id.imgMainState);
        txtState = findViewById(R.id.txtMainState);
        btnConnect = findViewById(R.id.btnMainConnect);
        txtServerName = findViewById(R.id.txtMainServerName);
        lytServerList = findViewById(R.id.lytServerList);
        lytBoostDialog = findViewById(R.id.lytBoostDialog);
        lytWait = findViewById(R.id.lytWait);
        txtWaitDesc = findViewById(R.id.txtWaitDesc);
        progressWait = findViewById(R.id.progressWait);
        RecyclerView serverList = findViewById(R.id.rvServers);
        serverList.setLayoutManager(new LinearLayoutManager(this));

        // Registered in onCreate, because the activity result API needs registration before the
        // activity starts; the result goes to MainActivityCallbacks.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityCallbacks(this));
        btnConnect.setOnClickListener(view -> {
            // Only the disconnected state (100) connects; both connected (101) and connecting
            // (102) stop the connection.
            if (connectionState == 100) {
                // VpnService.prepare returns null when the permission is already held, so the
                // launcher is skipped and onPermissionHandled(100) runs at once.
                Intent permission = VpnService.prepare(this);
                if (permission != null) {
                    permissionLauncher.launch(permission);
                } else {
                    onPermissionHandled(100);
                }
            } else {
                stopConnection();
            }
        });
        findViewById(R.id.rytMainServer).setOnClickListener(new ServerListClickListener(this, serverList));
        findViewById(R.id.btnMainBoost).setOnClickListener(view ->
                lytBoostDialog.setVisibility(lytBoostDialog.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.btnBoostDialog).setOnClickListener(new BoostClickListener(this));
        findViewById(R.id.btnMainSettings).setOnClickListener(view -> startActivity(new Intent(this, Settings.class)));
        findViewById(R.id.btnMainContact).setOnClickListener(view -> startActivity(new Intent(this, ContactUS.class)));
        findViewById(R.id.btnMainAbout).setOnClickListener(view -> startActivity(new Intent(this, AboutUs.class)));
        findViewById(R.id.btnMainPrivacy).setOnClickListener(view -> new MainActivityCallbacks(this).onSettingsOpened());

        LicenseChecker.requestAppData(this, this, "", new MessagingCallbacks(this));
        // Only the first comma-separated address goes to the worker; for "a,b" that is "a".
        String[] addresses = decode(PreferenceManager.getDefaultSharedPreferences(this).getString("appAddress2", "")).split(",");
        new Thread(new AddressWorker(addresses[0], this, new dm(), 0)).start();
    }

    @Override
    protected void onResume() {
        MainApplication.currentActivity = this;
        MainApplication.isAppActive = true;
        // Marked active before super.onResume; showState then redraws because connectionState is
        // static and may change while the screen is paused.
        super.onResume();
        showState();
    }

    /** The app data is ready: fills the server list and shows the saved server, else the first. */
    public void refresh() {
        try {
            // The server list is replaced before the selection is read. A saved selection wins
            // over index 0. If "servers" is missing or empty, the call throws, the catch only
            // logs, and the name shown stays as it was.
            ServerConfig.servers = ServerConfig.settings.getJSONArray("servers");
            String saved = PrefsStore.getString("selected_server", null);
            SelectedServer.current = saved != null ? new JSONObject(saved) : ServerConfig.servers.getJSONObject(0);
            showSelectedServer();
        } catch (Exception e) {
            Log.e("MainActivity", "no servers in the app data", e);
        }
    }

    public void showSelectedServer() {
        txtServerName.setText(SelectedServer.current.optString("name"));
    }

    public void showState() {
        // Any value other than 101 or 102 shows as disconnected, but the button reads Connect only
        // for exactly 100, so 102 offers Disconnect.
        if (connectionState == 101) {
            imgState.setImageResource(R.drawable.ellips_connected);
            txtState.setText(R.string.StateConnected);
        } else if (connectionState == 102) {
            imgState.setImageResource(R.drawable.ellipse_connecting);
            txtState.setText(R.string.StateConnecting);
        } else {
            imgState.setImageResource(R.drawable.ellipse_disconnected);
            txtState.setText(R.string.StateDisconnected);
        }
        btnConnect.setText(connectionState == 100 ? R.string.Connect : R.string.Disconnect);
    }

    /** The VPN permission request has ended: connects, through the interstitial, once it is granted. */
    public void onPermissionHandled(int requestCode) {
        // prepare is checked again because a denied dialog still delivers a result; in that case
        // prepare stays non-null and nothing starts.
        if (requestCode == 100 && VpnService.prepare(this) == null) {
            new InterstitialLoader(this).run();
        }
    }

    /** Hands the selected server's config, with the Settings screen's DNS and kill switch, to the VPN core. */
    public void startConnection() {
        try {
            // Turns the server's link into JSON text. A failure here or in the steps below is
            // caught and logged, and connectionActive stays as it was unless the failure comes
            // from VpnCore.start itself.
            JSONObject config = new JSONObject(MainApplication.parseServerLink(SelectedServer.current.getString("link")));
            // Read as Settings.onCreate reads it: saved, else the app data's defaults, else fixed ones.
            if (PrefsStore.getString("dnsSwitch", "false").equals("true")) {
                try {
                    JSONObject details = ServerConfig.settings.getJSONObject("server_setting_details");
                    config.put("dns1", PrefsStore.getString("FirstCustomDNS", details.getString("default_first_dns")));
                    config.put("dns2", PrefsStore.getString("SecondCustomDNS", details.getString("default_second_dns")));
                } catch (Exception e) {
                    config.put("dns1", PrefsStore.getString("FirstCustomDNS", "8.8.8.8"));
                    config.put("dns2", PrefsStore.getString("SecondCustomDNS", "1.1.1.1"));
                }
            }
            // Both flags go to the core as booleans; any text other than "true" becomes false.
            config.put("killSwitch", PrefsStore.getString("KillSwitch", "false").equals("true"));
            config.put("super", PrefsStore.getString("IS_CONNECTION_ON_SUPER", "false").equals("true"));
            // Set before VpnCore.start, so it reads true even if the start then throws.
            connectionActive = true;
            VpnCore.start(this, config.toString());
        } catch (Exception e) {
            Log.e("MainActivity", "can't connect to the selected server", e);
        }
    }

    public void stopConnection() {
        connectionActive = false;
        VpnCore.stop(this);
    }

    /** The boost is granted: a live connection restarts in the boosted mode. */
    public void applySuperConnection() {
        lytBoostDialog.setVisibility(View.GONE);
        // Only a connected state (101) restarts; otherwise just the dialog closes, and
        // startConnection reads the boost setting whenever it next runs.
        if (connectionState == 101) {
            // Passing false restarts the connection directly, without the interstitial.
            reconnect(this, false);
        }
    }

    /** After the rewarded ad: connects, or restarts a live connection, in the boosted mode. */
    public void connectAfterAd() {
        // From 100 it connects directly; from 101 or 102 it goes through applySuperConnection,
        // which restarts the connection only at 101.
        if (connectionState == 100) {
            lytBoostDialog.setVisibility(View.GONE);
            startConnection();
        } else {
            applySuperConnection();
        }
    }
}
