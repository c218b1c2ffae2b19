package data;

import com.obverio.team.MainApplication;
import vpncore.VpnCore;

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
            VpnCore.stop(MainApplication.appContext);
        }
    }
}
