/*
 * Handles the reply to a server address lookup. A successful reply stores the returned address
 * under "appAddress2", which LicenseChecker.requestAppData later reads to pick a server. A failed
 * reply resolves the first known address and retries the lookup on a background AddressWorker
 * thread.
 */
package app.license;

import android.app.Activity;
import android.preference.PreferenceManager;

import data.PrefsStore;

import com.google.android.gms.internal.ads.dm;
import com.obverio.team.MainApplication;

import network.ResponseListener;
import network.ServerResponse;

import workers.AddressWorker;

public final class AddressFetchHandler implements ResponseListener {
    public final String[] addresses;
    public final Activity activity;
    
    @Override
    public final void onResponse(ServerResponse response) {
        if (response.success) {
            try {
                String fetched = response.body.getString("address_vetra");
                PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext)
                    .edit()
                    .putString("appAddress2", fetched)
                    .apply();
            } catch (Exception e) {
                // Ignore
            }
        } else {
            String[] addresses = this.addresses;
            // Writes the resolved address back into the caller's array, so whoever holds that
            // array sees the replaced first entry.
            String address = addresses[0] = PrefsStore.resolve(addresses[0]);
            dm holder = new dm();
            // The worker runs on its own thread, so onResponse returns before the retried lookup
            // finishes.
            new Thread(new AddressWorker(address, activity, holder, 1)).start();
        }
    }
    
    public AddressFetchHandler(String[] addresses, Activity activity) {
        this.addresses = addresses;
        this.activity = activity;
    }
}
