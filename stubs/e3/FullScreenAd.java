package e3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.c_2;

/**
 * Stand-in for the ads SDK's full-screen ads, shared by the interstitial and the rewarded ad. No
 * network: a unit id of the form "ca-app-pub-<digits>/<digits>" loads, any other fails with code 1.
 * Every answer is posted to the main looper, so a callback set right after show() still gets it.
 */
public abstract class FullScreenAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public c_2 callback;
    public n_2 paidListener;
    public boolean shown;

    public static void load(String unitId, FullScreenAd ad, q3.b_2 loadCallback) {
        if (unitId != null && unitId.matches("ca-app-pub-\\d+/\\d+")) {
            MAIN.post(() -> loadCallback.p(ad));
        } else {
            MAIN.post(() -> loadCallback.m(new l_2(1, "Invalid ad unit id: " + unitId, "com.google.android.gms.ads")));
        }
    }

    /** Shows the ad once; a second show, or a show on a finishing activity, fails. */
    public void show(Activity activity, o rewardListener) {
        MAIN.post(() -> {
            if (shown || activity == null || activity.isFinishing()) {
                if (callback != null) callback.n();
                return;
            }
            shown = true;
            if (callback != null) callback.q();
            if (paidListener != null) paidListener.a(new h_2(0L, "USD"));
            if (rewardListener != null) rewardListener.c();
            if (callback != null) callback.k();
        });
    }
}
