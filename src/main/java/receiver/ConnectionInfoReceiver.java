/*
 * Maps the broadcast's "state" extra onto the static MainActivity.connectionState: 101 for
 * CONNECTED, 102 for CONNECTING, and 100 for anything else, a missing extra included. It redraws
 * the main screen only when MainActivity is the current activity.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obverio.team.MainActivity;
import com.obverio.team.MainApplication;

/** Takes the VPN core's state broadcast into MainActivity.connectionState and onto the main screen. */
public class ConnectionInfoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra("state");
        MainActivity.connectionState = "CONNECTED".equals(state) ? 101 : "CONNECTING".equals(state) ? 102 : 100;
        if (MainApplication.currentActivity instanceof MainActivity) {
            MainActivity activity = (MainActivity) MainApplication.currentActivity;
            // A confirmed connection clears the pending reconnect flag before the redraw.
            if (MainActivity.connectionState == 101) {
                activity.pendingReconnect = false;
            }
            activity.showState();
        }
    }
}
