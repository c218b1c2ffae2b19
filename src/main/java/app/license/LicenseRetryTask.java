/*
 * Retry action for when cached data cannot be used. It starts a fresh app data request with no
 * excluded server.
 */
package app.license;

import android.app.Activity;
import android.content.Context;

public final class LicenseRetryTask implements Runnable {
    public final Activity activity;
    public final Context context;
    public final AppDataCallback callback;
    
    @Override
    public final void run() {
        // An empty exclusion lets any stored server be picked.
        LicenseChecker.requestAppData(this.activity, this.context, "", this.callback);
    }
    
    public LicenseRetryTask(Activity activity, Context context, AppDataCallback callback) {
        this.activity = activity;
        this.context = context;
        this.callback = callback;
    }
}
