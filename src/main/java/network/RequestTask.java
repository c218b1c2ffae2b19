/*
 * Performs one blocking HTTP exchange and posts a ServerResponse to the listener through the
 * activity's UI thread, so run must be called off the main thread. Every exception is caught and
 * turned into a failed response, so each run ends in exactly one onResponse call.
 */
package network;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs on a worker thread: posts the parameters form-encoded to the address (a plain GET when there
 * are none) and hands the reply to the listener on the main thread.
 */
public final class RequestTask implements Runnable {
    public final Activity activity;
    public final ResponseListener listener;
    public final String address;
    public final Map<Object, Object> params;

    public RequestTask(Activity activity, ResponseListener listener, String address, HashMap params) {
        this.activity = activity;
        this.listener = listener;
        this.address = address;
        // A copy, because callers keep changing the shared map.
        this.params = new HashMap<>(params);
    }

    @Override
    public void run() {
        ServerResponse response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // Timeouts of 10 and 15 seconds bound how long an unreachable server can hold the
            // worker; exceeding either throws into the outer catch and gives a failed response.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (!params.isEmpty()) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<Object, Object> entry : params.entrySet()) {
                    // The '&' goes before every pair except the first; for example {a=1, b="x y"}
                    // gives "a=1&b=x+y". The pair order follows the HashMap's iteration order.
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                // setDoOutput(true) makes HttpURLConnection send the request as a POST instead of
                // a GET.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            // Codes of 400 and above are read from the error stream, so the JSON of an error body
            // is still parsed. getErrorStream can return null, and the loop's null check then
            // leaves the text empty.
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                byte[] buffer = new byte[4096];
                for (int read; in != null && (read = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, read);
                }
            }
            JSONObject body = null;
            try {
                body = new JSONObject(text.toString("UTF-8"));
            } catch (Exception unreadable) {
                // An unreadable reply keeps a null body.
            }
            // Success needs exactly 200: a 201 or a 3xx reply with readable JSON still counts as
            // failed.
            response = new ServerResponse(code == 200, body, address);
        } catch (Exception e) {
            response = new ServerResponse(false, null, address);
        }
        // The lambda can only capture an effectively final variable, so the response is copied
        // into one.
        ServerResponse result = response;
        activity.runOnUiThread(() -> listener.onResponse(result));
    }
}
