/*
 * Retry action shown after a failed request when no fresh cached data exists. Running it repeats
 * the app data request. The server that just failed is passed as the excluded address, so another
 * server is preferred.
 */
package app.license;

import android.app.Activity;
import android.content.Context;

import network.ServerResponse;

public final class CachedResponseRetryTask implements Runnable {
    public final Activity activity;
    public final Context context;
    public final ServerResponse response;
    public final AppDataCallback callback;

    @Override
    public final void run() {
        // The failed reply's server address becomes the exclusion for the next random server pick.
        String value = this.response.serverAddress;
        LicenseChecker.requestAppData(this.activity, this.context, value, this.callback);
    }

    public CachedResponseRetryTask(Activity activity, Context context, AppDataCallback callback, ServerResponse response) {
        this.activity = activity;
        this.context = context;
        this.response = response;
        this.callback = callback;
    }
}
