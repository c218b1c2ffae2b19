/*
 * isConnected asks the connectivity service for the active network. showRetryDialog builds a
 * dialog the user can't cancel, so it stays up until its Retry button runs the retry; with a null
 * retry it has no button.
 */
package network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkDialogs {
    public static boolean isConnected(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return network != null && network.isConnected();
    }

    /** A dialog that can't be dismissed; with a retry it has a Retry button that runs it. */
    public static void showRetryDialog(Activity activity, String title, String message, Runnable retry) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false);
        if (retry != null) {
            builder.setPositiveButton("Retry", (dialog, which) -> retry.run());
        }
        builder.show();
    }
}
