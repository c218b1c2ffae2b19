package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.consent.ConsentError;
import consentcore.ConsentServices;
import consentcore.FormSpec;

/**
 * Stand-in for the consent SDK's consent information: whether ads may be requested, and the update
 * of the consent state. An update needs a network; a request whose config allows ads needs no
 * consent, any other one leaves a form to show until consent is given.
 */
public final class ConsentInformation {
    private final ConsentServices services;
    private final Context context;

    ConsentInformation(Context context) {
        this.context = context;
        this.services = ConsentServices.from(context);
    }

    public boolean canRequestAds() {
        return services.state().isResolved();
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters request,
            OnConsentInfoUpdateSuccessListener onUpdated, OnConsentInfoUpdateFailureListener onFailed) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            onFailed.onConsentInfoUpdateFailure(new ConsentError(2, "No network connection."));
            return;
        }
        if (request.debugSettings.canRequestAds) {
            services.state().required = false;
        } else if (!services.state().obtained) {
            services.formManager().pendingForm.compareAndSet(null, new FormSpec());
        }
        onUpdated.onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(ConsentError error);
    }
}
