/*
 * Builds a form from the report's five flags, message and email under the action "send_feedback",
 * and posts it on a new thread through RequestTask. The reply reaches the callback on the main
 * thread as a FeedbackResult that carries only the success flag.
 */
package support;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.obverio.team.MainActivity;
import com.obverio.team.MainApplication;

import java.util.HashMap;

import feedback.FeedbackCallback;
import feedback.FeedbackResult;
import network.RequestTask;

/** Posts a feedback report to the first backend address. */
public final class FeedbackSender {
    public static void send(Activity activity, boolean slow, boolean stable, boolean ads, boolean servers, boolean crash,
                            String message, String email, FeedbackCallback callback) {
        HashMap params = new HashMap();
        params.put("action", "send_feedback");
        params.put("slow", slow);
        params.put("stable", stable);
        params.put("ads", ads);
        params.put("servers", servers);
        params.put("crash", crash);
        params.put("message", message);
        params.put("email", email);
        // The target is the first comma-separated entry of the decoded "appAddress2" setting in
        // the default shared preferences; for example, a decoded "a,b" gives "a".
        String address = MainActivity.decode(PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext)
                .getString("appAddress2", "")).split(",")[0];
        new Thread(new RequestTask(activity, response -> callback.onResult(new FeedbackResult(response.success)), address, params)).start();
    }
}
