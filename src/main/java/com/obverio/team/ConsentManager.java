/*
 * Obtains the User Messaging Platform consent information for a context and asks it to refresh.
 * requestConsent builds a ConsentConfig from the activity and passes it as debug settings in the
 * request parameters. It then starts the update: success goes to ConsentListener and failure to
 * ConsentErrorListener, both given the caller's ConsentCallback. InterstitialLoader keeps one
 * shared instance in the static field.
 */
package com.obverio.team;

import android.content.Context;

import consent.ConsentListener;
import errors.ConsentErrorListener;

import app.consent.ConsentConfig;
import app.consent.ConsentError;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {

    public final ConsentInformation consentInformation;
    public interface ConsentCallback {
        void onConsentResult(ConsentError result);
    }

    /**
     * Created on first use by InterstitialLoader and reused after that.
     */
    public static ConsentManager instance;

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public void requestConsent(MainActivity mainActivity, ConsentCallback callback) {
        // Create consent config
        ConsentConfig.Builder configBuilder = new ConsentConfig.Builder(mainActivity);
        configBuilder.testDeviceIds.add("ABCDEF012345");
        ConsentConfig config = configBuilder.build();

        // Request consent
        ConsentRequestParameters request = new ConsentRequestParameters.Builder().setConsentDebugSettings(config).build();
        consentInformation.requestConsentInfoUpdate(
                mainActivity,
                request,
                new ConsentListener(mainActivity, callback),
                new ConsentErrorListener(callback)
        );
    }
}
