package com.obverio.team;

import android.content.Context;

import consent.ConsentListener;
import errors.ConsentErrorListener;

import app.consent.ConsentConfig;
import app.consent.ConsentError;

import w4.j1_2;

/**
 * A single shared instance lives in the static field, created on first use by InterstitialLoader.
 */
public final class ConsentManager {

    public final j1_2 consentInformation;
    public interface ConsentCallback {
        void onConsentResult(ConsentError result);
    }

    public static ConsentManager instance;

    public ConsentManager(Context context) {
        consentInformation = w4.a_2.a(context).b();
    }

    /**
     * Builds a request from the activity and one configured id. Both outcomes are routed to the
     * callback through ConsentListener or ConsentErrorListener.
     */
    public void requestConsent(MainActivity mainActivity, ConsentCallback callback) {
        // Create consent config
        ConsentConfig.Builder configBuilder = new ConsentConfig.Builder(mainActivity);
        configBuilder.testDeviceIds.add("ABCDEF012345");
        ConsentConfig config = configBuilder.build();

        // Request consent
        j6.e.a_2 requestBuilder = new j6.e.a_2();
        requestBuilder.a = config;
        j6.e request = new j6.e(requestBuilder);
        consentInformation.b(
                mainActivity,
                request,
                new ConsentListener(mainActivity, callback),
                new ConsentErrorListener(callback)
        );
    }
}
