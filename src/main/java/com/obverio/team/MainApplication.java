/*
 * Sets up process-wide state at startup and holds static helpers shared by the screens. onCreate
 * publishes the application context, opens the main_prefs store, copies geo data assets into the
 * core's data folder, sets notification options and registers a receiver for connection info. The
 * helpers bump an ad counter, turn a server link into a JSON string and apply the saved language.
 * getLocalizedString and applyLanguage read resources through currentActivity, so it must be set
 * first, as Settings does in onResume.
 */
package com.obverio.team;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.json.JSONObject;

import data.PrefsStore;
import receiver.ConnectionInfoLegacyReceiver;
import receiver.ConnectionInfoReceiver;
import secure.vetra.free.vpn.R;
import vpncore.CoreSettings;
import vpncore.VpnCore;

public class MainApplication extends Application {
    public static Context appContext;
    public static AppCompatActivity currentActivity;
    public static boolean isAppActive = false;
    public static boolean isReady = false;

    /**
     * Reads the stored count, 0 if absent, and commits count + 1 synchronously.
     */
    public static void incrementAddCount() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        edit.putInt("showaddcount", prefs.getInt("showaddcount", 0) + 1).commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isAppActive = true;
        appContext = getApplicationContext();
        // Opens main_prefs once and keeps both the preferences and one shared editor in
        // PrefsStore.
        PrefsStore.editor = (PrefsStore.prefs = getSharedPreferences("main_prefs", Context.MODE_PRIVATE)).edit();
        String assetsPath = VpnCore.dataFolder(this);
        // Copy the geo data files from the assets into the data directory
        try {
            for (String assetName : getAssets().list("")) {
                // A name is copied when it occurs inside the comma-joined text, as geosite.dat and
                // geoip.dat do; an existing file is overwritten on every start.
                if ("geosite.dat,geoip.dat".contains(assetName)) {
                    File outFile = new File(assetsPath, assetName);
                    try (InputStream in = getAssets().open(assetName);
                         OutputStream out = new FileOutputStream(outFile)) {
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The catch wraps the whole loop, so one failed asset stops the copying of the rest.
            Log.e("Utilities", "copyAssets failed=>", e);
        }
        CoreSettings.notificationIcon = R.drawable.ic_notif;
        CoreSettings.notificationName = "Vetra VPN";

        // Android 13 and later register the receiver as not exported. Earlier versions register the
        // legacy receiver directly. Both listen for the same action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new ConnectionInfoReceiver(),
                    new IntentFilter("CONNECTION_INFO_VETRA"), RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new ConnectionInfoLegacyReceiver(),
                    new IntentFilter("CONNECTION_INFO_VETRA"));
        }
    }
    /**
     * Example: uuid@host:443?type=ws&path=%2Fa gets a '#' appended. It takes uuid from before the
     * '@' and host and 443 from between '@' and '?', yielding add host, port 443, id uuid, type ws
     * and path /a. The link must contain '@', '?' and a ':' between them, or the substring or
     * array access throws to the caller.
     */
    public static String parseServerLink(String link) {
        // Appends a trailing '#' as sentinel, splits at '@', '?' and ':' boundaries,
        // then puts the query parameters into a JSONObject as key-value pairs
        if (!link.contains("#")) link += "#";
        int atIndex = link.indexOf("@");
        String uuid = link.split("@")[0];

        String info = link.substring(atIndex + 1, link.indexOf("?"));
        String[] separated = info.split(":");
        String host = separated[0];
        String port = separated[1];
        // An unparsable port is logged and stored as 0.
        int portInt = 0;
        try {
            portInt = Integer.parseInt(port);
        } catch (NumberFormatException e) {
            System.out.println("Could not parse " + e);
        }


        String query = link.substring(link.indexOf("?") + 1, link.indexOf("#"));

        JSONObject result = new JSONObject();
        try {
            result.put("add", host);
            result.put("port", portInt);
            result.put("id", uuid);
        } catch (Exception e) {
        }

        // One more pair than there are '&' characters, e.g. a=1&b=2 gives 2. A pair without '=' or
        // an index past the split result throws inside the try and is skipped.
        int pairCount = query.length() - query.replaceAll("&", "").length() + 1;
        String[] pairs = query.split("&");

        for (int i = 0; i < pairCount; i++) {
            try {
                String[] pair = pairs[i].split("=");
                result.put(pair[0], pair[1]);
            } catch (Exception e) {
            }
        }
        // Only %2F and %2C are decoded, and only after serialization, so they become plain '/' and
        // ',' in the returned text.
        String finalResult = result.toString().replaceAll("%2F", "/").replaceAll("%2C", ",");

        return finalResult;
    }

    public static String getLocalizedString(int resId) {
        applyLanguage();
        return currentActivity.getResources().getString(resId);
    }

    public static boolean isLanguagePersian() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(appContext);
        return prefs.getBoolean("islanguagepersian", false);
    }

    public static void applyLanguage() {
        boolean isPersian = isLanguagePersian();
        // islanguagepersian picks fa, otherwise en; the choice also becomes the JVM default locale
        // and is saved as languageToLoad in the language preferences.
        String lang = isPersian ? "fa" : "en";
        Locale locale = new Locale(lang);
        Configuration config = new Configuration();
        config.locale = locale;
        Locale.setDefault(locale);

        // Android N and later also set the locale through setLocale; both branches then update the
        // current activity's resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            currentActivity.getResources().updateConfiguration(config, currentActivity.getBaseContext().getResources().getDisplayMetrics());
        } else {
            config.locale = locale;
            currentActivity.getResources().updateConfiguration(config, currentActivity.getBaseContext().getResources().getDisplayMetrics());
        }
        SharedPreferences.Editor editor = currentActivity.getSharedPreferences("language", Context.MODE_PRIVATE).edit();
        editor.putString("languageToLoad", lang);
        editor.apply();
    }
}
