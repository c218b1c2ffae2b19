/*
 * Receives the country check result. On a false result it stores the server reply and its save
 * time, then reports readiness. LicenseChecker reads these stored values later as cached data.
 */
package app.license;

import data.CountryCheck;
import data.PrefsStore;

import org.json.JSONObject;

public final class SavedDataCallback implements CountryCheck.Callback {
    public final JSONObject data;
    public final AppDataCallback callback;
    
    public final void onResult(boolean success) {
        // A true result stores nothing and never calls onReady.
        if (!success) {
            PrefsStore.putString("app_data", data.toString());
            PrefsStore.putString("app_data_save_time", String.valueOf(System.currentTimeMillis() / 1000L));
            callback.onReady();
        }
    }
    
    public SavedDataCallback(JSONObject data, AppDataCallback callback) {
        this.data = data;
        this.callback = callback;
    }
}
