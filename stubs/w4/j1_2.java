package w4;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.consent.ConsentError;
import consentcore.ConsentServices;
import consentcore.FormSpec;

/**
 * Stand-in for the consent SDK's consent information: a() tells whether ads may be requested, b()
 * updates the consent state. An update needs a network; a request whose config allows ads needs no
 * consent, any other one leaves a form to show until consent is given.
 */
public final class j1_2 {
    private final ConsentServices services;
    private final Context context;

    j1_2(Context context) {
        this.context = context;
        this.services = ConsentServices.from(context);
    }

    public boolean a() {
        return services.state().isResolved();
    }

    public void b(Activity activity, j6.e request, OnUpdated onUpdated, OnFailed onFailed) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            onFailed.a(new ConsentError(2, "No network connection."));
            return;
        }
        if (request.a.canRequestAds) {
            services.state().required = false;
        } else if (!services.state().obtained) {
            services.formManager().pendingForm.compareAndSet(null, new FormSpec());
        }
        onUpdated.a();
    }

    public interface OnUpdated {
        void a();
    }

    public interface OnFailed {
        void a(ConsentError error);
    }
}
