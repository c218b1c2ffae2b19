package q3;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.c_2;

import e3.FullScreenAd;
import e3.f_2;
import e3.n_2;

/** Stand-in for the ads SDK's interstitial ad: b load, c full-screen callback, e paid listener, f show. */
public final class a_2 extends FullScreenAd {
    public static void b(Context context, String unitId, f_2 request, b_2 loadCallback) {
        load(unitId, new a_2(), loadCallback);
    }

    public void c(c_2 callback) {
        this.callback = callback;
    }

    public void e(n_2 listener) {
        this.paidListener = listener;
    }

    public void f(Activity activity) {
        show(activity, null);
    }
}
