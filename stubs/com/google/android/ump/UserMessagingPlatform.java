package com.google.android.ump;

import android.content.Context;

/** Stand-in for the consent SDK's entry point: it gives the consent information. */
public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }
}
