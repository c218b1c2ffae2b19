package network;

import org.json.JSONObject;

/**
 * A backend reply: success when the server answered 200, body its JSON (null when unreadable), and
 * the address it was asked at.
 */
public final class ServerResponse {
    public final boolean success;
    public final JSONObject body;
    public final String serverAddress;

    public ServerResponse(boolean success, JSONObject body, String serverAddress) {
        this.success = success;
        this.body = body;
        this.serverAddress = serverAddress;
    }
}
