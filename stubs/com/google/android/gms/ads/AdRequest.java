package com.google.android.gms.ads;

/** Stand-in for the ads SDK's ad request; it carries nothing here. */
public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    /** Stand-in for the ad request's builder. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
