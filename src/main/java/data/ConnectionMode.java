package data;

import com.obverio.team.MainApplication;

/**
 * How the app connects. The launch builds one from its action: false when the disconnect button of
 * the notification started the app, which stops the VPN. SUPER is the boosted mode a rewarded ad
 * grants.
 */
public final class ConnectionMode {
    public static final ConnectionMode SUPER = new ConnectionMode("SUPER");
    public final String name;

    private ConnectionMode(String name) {
        this.name = name;
    }

    public ConnectionMode(boolean connect) {
        this(connect ? "NORMAL" : "DISCONNECT");
        if (!connect) {
            h8.b_2.stop(MainApplication.appContext);
        }
    }
}
