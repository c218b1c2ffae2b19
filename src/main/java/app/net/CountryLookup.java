package app.net;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.util.HashMap;

import network.RequestTask;
import network.ResponseListener;

/**
 * Asks the country lookup service, whose address is the "lookupAddress" setting, for the country
 * of this device's address; it answers {"query": address, "country": name}.
 */
public final class CountryLookup {
    public static void lookup(Activity activity, ResponseListener listener) {
        String address = PreferenceManager.getDefaultSharedPreferences(activity).getString("lookupAddress", "http://ip-api.com/json");
        new Thread(new RequestTask(activity, listener, address, new HashMap())).start();
    }

    public interface Callback {
        void onCountryChecked(boolean success);
    }
}
