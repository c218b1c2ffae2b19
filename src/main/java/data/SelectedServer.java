package data;

import org.json.JSONObject;

/** The server the user connects to: an entry of ServerConfig.servers with its name and link. */
public final class SelectedServer {
    public static JSONObject current;
}
