/*
 * Routes each app data reply to one of three outcomes: apply it, fall back to the cached copy, or
 * ask the user to retry. A good reply goes to LicenseChecker.handleResponse. A reply that cannot
 * be handled, or a failed request, uses cached data when it is still fresh. Otherwise a retry
 * dialog appears whose action repeats the request and avoids the server that was just used.
 */
package app.license;

import android.app.Activity;
import android.content.Context;

import network.NetworkDialogs;
import network.ResponseListener;
import network.ServerResponse;

public final class LicenseResponseHandler implements ResponseListener {
    public final Activity activity;
    public final Context context;
    public final AppDataCallback callback;

    @Override
    public final void onResponse(ServerResponse response) {
        boolean success = response.success;
        Activity activity = this.activity;
        Context context = this.context;
        AppDataCallback callback = this.callback;
        Runnable retryTask;
        String title;
        String message;

        if (success) {
            try {
                LicenseChecker.handleResponse(activity, context, response.body, callback);
                return;
            } catch (Exception e) {
                e.toString();
                // A stale cache means no usable fallback, so the user is asked to retry. A fresh
                // cache skips this block and falls through to loadCachedData.
                if (!LicenseChecker.isCacheFresh()) {
                    e.toString();
                    retryTask = new ErrorRetryTask(activity, context, callback, response);
                    title = "Invalid Server Response";
                    message = "Application can`t validate server responses, retry later.";
                    NetworkDialogs.showRetryDialog(activity, title, message, retryTask);
                    return;
                }
            }
            LicenseChecker.loadCachedData(activity, context, callback);
        } else {
            // Fresh cached data is used silently when the server cannot be reached, so no dialog
            // appears in that case.
            if (LicenseChecker.isCacheFresh()) {
                LicenseChecker.loadCachedData(activity, context, callback);
            } else {
                // The retry carries the failed reply so its server address can be excluded next
                // time.
                retryTask = new CachedResponseRetryTask(activity, context, callback, response);
                title = "Server Error";
                message = "Application can`t connect to server, please retry.";
                NetworkDialogs.showRetryDialog(activity, title, message, retryTask);
            }
        }
    }

    public LicenseResponseHandler(Activity activity, Context context, AppDataCallback callback) {
        this.activity = activity;
        this.context = context;
        this.callback = callback;
    }
}
