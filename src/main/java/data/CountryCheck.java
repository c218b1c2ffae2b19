package data;

import android.app.Activity;

import org.json.JSONObject;

import app.data.CountryCheckCallback;
import app.data.ServerSelectionCallback;
import app.net.CountryLookup;

/** Looks the user's country up and tells the callback whether it is in the blocked list. */
public final class CountryCheck {
    public CountryCheck(Activity activity, JSONObject blockedCountries, Callback callback) {
        CountryLookup.lookup(activity, new ServerSelectionCallback(new CountryCheckCallback(this, null, blockedCountries, callback)));
    }

    public interface Callback {
        void onResult(boolean blocked);
    }
}
