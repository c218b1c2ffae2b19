package vpncore;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.io.File;

/**
 * Stand-in for the VPN core: no tunnel can be made here. It checks the config it is handed and
 * reports its state as the core does, through the CONNECTION_INFO_VETRA broadcast ("state":
 * CONNECTING, CONNECTED or DISCONNECTED).
 */
public final class VpnCore {
    /** The core's data folder, where its geo files go. */
    public static String dataFolder(Context context) {
        File dir = new File(context.getFilesDir(), "core");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A config needs an address, a port from 1 to 65535 and an id; any other stays disconnected. */
    public static void start(Context context, String config) {
        try {
            JSONObject json = new JSONObject(config);
            int port = json.getInt("port");
            if (json.getString("add").isEmpty() || json.getString("id").isEmpty() || port < 1 || port > 65535) {
                throw new IllegalArgumentException("bad config");
            }
        } catch (Exception e) {
            report(context, "DISCONNECTED");
            return;
        }
        report(context, "CONNECTING");
        report(context, "CONNECTED");
    }

    public static void stop(Context context) {
        report(context, "DISCONNECTED");
    }

    private static void report(Context context, String state) {
        context.sendBroadcast(new Intent("CONNECTION_INFO_VETRA").setPackage(context.getPackageName()).putExtra("state", state));
    }
}
