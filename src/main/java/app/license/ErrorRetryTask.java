/*
 * Retry action shown when a successful reply could not be handled and the cache is stale. It
 * repeats the app data request and steers the new pick away from the server that sent the bad
 * reply.
 */
package app.license;

import android.app.Activity;
import android.content.Context;

import network.ServerResponse;

public final class ErrorRetryTask implements Runnable {
    public final Activity activity;
    public final Context context;
    public final ServerResponse response;
    public final AppDataCallback callback;

    @Override
    public final void run() {
        // Passing this server as excluded makes requestAppData try up to 50 times to choose a
        // different one.
        String value = this.response.serverAddress;
        LicenseChecker.requestAppData(this.activity, this.context, value, this.callback);
    }

    public ErrorRetryTask(Activity activity, Context context, AppDataCallback callback, ServerResponse response) {
        this.activity = activity;
        this.context = context;
        this.response = response;
        this.callback = callback;
    }
}
