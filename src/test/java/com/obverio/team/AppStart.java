/*
 * Launches the app in Robolectric against a BackendServer and prints the main screen: the selected
 * server's name, the state text and every row of the server list. It waits for a selected server,
 * opens the server list with a tap, and waits again until the RecyclerView has laid out rows. The
 * finally block stops the server even when a wait times out.
 */
package com.obverio.team;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import data.SelectedServer;
import secure.vetra.free.vpn.R;
import server.BackendServer;

/** The README's start command: the app in Robolectric against the backend stand-in; prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(0, AppHarness.data());
        try {
            AppHarness.prepare(server);
            MainActivity main = AppHarness.launch(Intent.ACTION_MAIN).get();
            AppHarness.idleUntil(() -> SelectedServer.current != null);
            // The list rows exist only after this tap opens the server list, so the second wait
            // below is needed before reading them.
            main.findViewById(R.id.rytMainServer).performClick();
            RecyclerView list = main.findViewById(R.id.rvServers);
            AppHarness.idleUntil(() -> list.getChildCount() > 0);
            System.out.println("Selected server: " + main.txtServerName.getText());
            System.out.println("State: " + main.txtState.getText());
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("Server in the list: " + ((TextView) list.getChildAt(i)).getText());
            }
        } finally {
            server.stop();
        }
    }
}
