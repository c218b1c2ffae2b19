package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend and for the country lookup service, which can't be had here. One
 * HTTP server on the loopback address, answering from a JSON data file (backend.json beside this
 * file) and from the request:
 * - POST /api action=app_data_slice: the file's status, message and result, with is_iranian from
 *   the country of the client's address;
 * - POST /api action=app_address: address_vetra, this server's own address;
 * - POST /api action=send_feedback: recorded in feedback, answered success;
 * - GET /lookup: {"query": the client's address, "country": from the file's countries table}.
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=server.BackendServer -Dexec.args="8080"
 */
public final class BackendServer {
    public final JSONObject data;
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;

    public BackendServer(int port, JSONObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static JSONObject readData(String path) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    /** The app data address, the value of the app's appAddress2 setting. */
    public String address() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/api";
    }

    /** The country lookup address, the value of the app's lookupAddress setting. */
    public String lookupAddress() {
        return address().replace("/api", "/lookup");
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String client = exchange.getRemoteAddress().getAddress().getHostAddress();
        String country = data.optJSONObject("countries") == null ? "" : data.optJSONObject("countries").optString(client, "");
        JSONObject reply = new JSONObject();
        int code = 200;
        try {
            if (exchange.getRequestURI().getPath().equals("/lookup")) {
                reply.put("query", client).put("country", country);
            } else {
                Map<String, String> params = readForm(exchange.getRequestBody());
                String action = String.valueOf(params.get("action"));
                if (action.equals("app_data_slice")) {
                    JSONObject result = new JSONObject(data.getJSONObject("result").toString());
                    result.put("is_iranian", country.equals("Iran"));
                    reply.put("status", data.getString("status")).put("message", data.optString("message")).put("result", result);
                } else if (action.equals("app_address")) {
                    reply.put("status", "success").put("address_vetra", address());
                } else if (action.equals("send_feedback")) {
                    feedback.add(params);
                    reply.put("status", "success");
                } else {
                    code = 400;
                    reply.put("status", "error").put("message", "unknown action " + action);
                }
            }
        } catch (Exception e) {
            code = 500;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        Map<String, String> params = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(Integer.parseInt(args[0]), readData(args.length > 1 ? args[1] : "stubs/server/backend.json"));
        System.out.println("appAddress2=" + server.address());
        System.out.println("lookupAddress=" + server.lookupAddress());
    }
}
