package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads SDK's start: it only records that the SDK was started. */
public final class MobileAds {
    public static boolean started;

    public static void initialize(Context context) {
        started = true;
    }
}
