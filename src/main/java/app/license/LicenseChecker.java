/*
 * Fetches the app's remote configuration and applies it. requestAppData picks a random server from
 * a stored, decoded comma-separated list and sends the request on a background thread.
 * LicenseResponseHandler routes the reply to handleResponse, or to the cached copy through
 * loadCachedData and isCacheFresh. handleResponse writes the static ServerConfig settings and
 * starts the blocked-apps, connection-mode and country checks. It also updates several preference
 * flags. Retry dialogs re-enter requestAppData, so the whole flow can loop until a request
 * succeeds.
 */
package app.license;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import data.BlockedAppsCheck;
import data.ConnectionMode;
import data.CountryCheck;
import data.PrefsStore;
import data.ServerConfig;

import com.obverio.team.MainActivity;
import com.obverio.team.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import network.NetworkDialogs;
import network.RequestTask;

import org.json.JSONObject;

import requests.RequestParams;

public final class LicenseChecker {
    public static void requestAppData(Activity activity, Context context, String excluded, AppDataCallback callback) {
        // Without a connection, the dialog's retry action calls this method again with the same
        // arguments, so it can repeat indefinitely.
        if (!NetworkDialogs.isConnected(activity)) {
            NetworkDialogs.showRetryDialog(activity, "Network Error", "No internet connection , please check your connection and retry.",
                    () -> requestAppData(activity, context, excluded, callback));
        } else {
            LicenseResponseHandler handler = new LicenseResponseHandler(activity, context, callback);
            // The params map is shared, so the "action" key written here stays in it for every
            // later request that uses the same map.
            HashMap params = RequestParams.shared;
            params.put("action", "app_data_slice");
            String address = "";
            ArrayList addresses = new ArrayList();

            try {
                // When no address has been fetched yet, the built-in encoded default list is
                // decoded instead.
                String raw = MainActivity.decode(PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext)
                        .getString("appAddress2", "RwkIuJBpCrfqwLxXJSmNEB4HRIZ/PCy953IE/epT1Pqy2VlAP58Pxh0r759on1pljkFVhuEAIjhcK92yp3SLBw=="));
                String[] parts = raw.split(",");
                // Counts entries as commas plus one. For example, "a,b,c" has 2 commas, giving
                // count 3, and the random index below falls in 0..2.
                int count = raw.length() - raw.replaceAll(",", "").length() + 1;

                for (int i = 0; i < count; i++) {
                    addresses.add(parts[i]);
                }

                int last = addresses.size() - 1;
                Random random = new Random();
                random.nextInt(last - 0 + 1);

                count--;
                int bound = count - 0 + 1;

                // Pick a random address, retrying while it matches the excluded one
                String candidate = parts[random.nextInt(bound) + 0].replaceAll("\"", "").replaceAll("\\\\", "");
                int attempt = 0;

                // After 50 failed attempts the loop gives up and keeps the excluded address. With
                // a single entry equal to the excluded one, that entry is always used.
                while (attempt < 50 && candidate.equals(excluded)) {
                    candidate = parts[random.nextInt(bound) + 0].replaceAll("\"", "").replaceAll("\\\\", "");
                    attempt++;
                }

                address = candidate;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any exception while reading or choosing leaves address as "", and the request is
            // still started with it. The reply is delivered to handler.
            new Thread(new RequestTask(activity, handler, address, params)).start();
        }
    }

    public static void handleResponse(Activity activity, Context context, JSONObject json, AppDataCallback callback) throws Exception {
        // A missing "status" key throws here, and the caller decides between the cached data and a
        // retry.
        if (json.getString("status").equals("success")) {
            // Both values are static, so later reads of ServerConfig.settings see this reply.
            ServerConfig.loadTimeout = (ServerConfig.settings = json.getJSONObject("result")).getLong("app_load_timeout");
            // Both checks read from ServerConfig.settings just assigned, so the assignment must
            // come first.
            new BlockedAppsCheck(activity, ServerConfig.settings.getJSONArray("blocked_apps_details"));

            // Connection mode is false only when the activity was started with the
            // "FROM_DISCONNECT_BTN" action.
            if (activity.getIntent().getAction().equals("FROM_DISCONNECT_BTN")) {
                new ConnectionMode(false);
            } else {
                new ConnectionMode(true);
            }

            // On a false result, SavedDataCallback caches this reply with a timestamp and signals
            // readiness.
            new CountryCheck(activity, ServerConfig.settings.getJSONObject("blocked_countries_details"), new SavedDataCallback(json, callback));

            // Each optional setting sits in its own try block, so a missing key skips only that
            // step and never fails the whole reply.
            try {
                if (!PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext).getBoolean("isiranianuser", false)
                    && ServerConfig.settings.getBoolean("is_iranian")) {
                    PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext).edit()
                            .putBoolean("isiranianuser", true).commit();
                }

                // The Persian-language default and MainApplication.isReady are set only once, on
                // the first reply marked "is_iranian".
                if (!PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext).getBoolean("isMyFirstDefaultLanguageSetted", false)
                    && ServerConfig.settings.getBoolean("is_iranian")) {
                    PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext).edit()
                            .putBoolean("isMyFirstDefaultLanguageSetted", true).commit();
                    PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext).edit()
                            .putBoolean("islanguagepersian", true).commit();
                    MainApplication.isReady = true;
                }
            } catch (Exception e) {
                // Ignore
            }

            try {
                String agreeType = ServerConfig.settings.getString("adsagree_type");
                PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext).edit()
                        .putString("showadsagreementtype", agreeType).commit();
            } catch (Exception e) {
                // Ignore
            }

            try {
                if (ServerConfig.settings.getBoolean("clear_d")) {
                    // 15 is the fallback when "clear_countlimit" is absent but "clear_d" is true.
                    int limit = 15;
                    try {
                        limit = ServerConfig.settings.getInt("clear_countlimit");
                    } catch (Exception e) {
                        // Ignore
                    }

                    // The counter must exceed the limit, not equal it. With limit 15, a count of
                    // 16 triggers the reset.
                    if (PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext).getInt("showaddcount", 0) > limit) {
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("showaddcount", 0).commit();
                        MainActivity.beforeClear(context);

                        try {
                            String packageName = context.getPackageName();
                            // Runs "pm clear" on this app's own package, which wipes its stored
                            // data, including the counter just reset.
                            Runtime.getRuntime().exec("pm clear " + packageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        } else if (json.getString("status").equals("device_blocked")) {
            // A blocked reply is cached like a good one. While the cache is fresh, loadCachedData
            // feeds it back here and shows the same dialog again.
            PrefsStore.putString("app_data", json.toString());
            PrefsStore.putString("app_data_save_time", String.valueOf(System.currentTimeMillis() / 1000L));
            json.getString("message");
            NetworkDialogs.showRetryDialog(activity, "your device is blocked",
                    "Your device has been permanently blocked due to suspicious activity. Contact support for more information.", null);
        } else {
            // Any other status becomes an exception carrying the server's message, for the caller
            // to handle.
            throw new Exception(json.getString("message"));
        }
    }

    public static void loadCachedData(Activity activity, Context context, AppDataCallback callback) {
        try {
            // With nothing cached, "{}" has no "status" key, so handleResponse throws and the
            // retry dialog starts a fresh request with no excluded server.
            handleResponse(activity, context, new JSONObject(PrefsStore.getString("app_data", "{}")), callback);
        } catch (Exception e) {
            e.toString();
            NetworkDialogs.showRetryDialog(activity, "Invalid Server Response", "Application can`t validate server responses, retry later.",
                    new LicenseRetryTask(activity, context, callback));
        }
    }

    public static boolean isCacheFresh() {
        boolean fresh = false;
        try {
            // A missing timestamp falls back to 100000 seconds since the epoch, so that cache
            // counts as stale for any lifetime shorter than the time elapsed since then.
            // Unparseable values also yield false.
            long savedTime = Long.parseLong(PrefsStore.getString("app_data_save_time", "100000"));
            if ((System.currentTimeMillis() / 1000L) - savedTime < ServerConfig.cacheLifetime) {
                fresh = true;
            }
        } catch (Exception e) {
            // Ignore
        }
        return fresh;
    }
}
