package y3;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.c_2;

import e3.FullScreenAd;
import e3.f_2;
import e3.n_2;
import e3.o;

/** Stand-in for the ads SDK's rewarded ad: b load, c full-screen callback, d paid listener, e show. */
public final class b_2 extends FullScreenAd {
    public static void b(Context context, String unitId, f_2 request, q3.b_2 loadCallback) {
        load(unitId, new b_2(), loadCallback);
    }

    public void c(c_2 callback) {
        this.callback = callback;
    }

    public void d(n_2 listener) {
        this.paidListener = listener;
    }

    public void e(Activity activity, o rewardListener) {
        show(activity, rewardListener);
    }
}
