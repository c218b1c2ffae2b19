package data;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.InetAddress;
import java.net.URL;

/**
 * The app's own settings file, "main_prefs", opened by MainApplication.onCreate. Values are kept as
 * strings.
 */
public final class PrefsStore {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        if (prefs == null) {
            editor = (prefs = context.getSharedPreferences("main_prefs", Context.MODE_PRIVATE)).edit();
        }
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public static void saveMode(ConnectionMode mode) {
        putString("connection_mode", mode.name);
    }

    /** Puts the IP address of the URL's host in place of the host; the URL as given when that fails. */
    public static String resolve(String address) {
        try {
            String host = new URL(address).getHost();
            return address.replaceFirst(host, InetAddress.getByName(host).getHostAddress());
        } catch (Exception e) {
            return address;
        }
    }
}
