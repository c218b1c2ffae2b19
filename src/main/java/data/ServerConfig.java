package data;

import org.json.JSONArray;
import org.json.JSONObject;

/** The app data from the backend and the values taken from it. */
public final class ServerConfig {
    public static JSONObject settings;
    public static long loadTimeout;
    /** Seconds for which a cached reply may stand in for the backend. */
    public static long cacheLifetime = 24 * 60 * 60;
    public static String userCountry = "";
    public static JSONArray servers = new JSONArray();
}
