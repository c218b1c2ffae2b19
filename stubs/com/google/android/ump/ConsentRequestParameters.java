package com.google.android.ump;

import app.consent.ConsentConfig;

/** Stand-in for the consent SDK's request: it carries the consent config. */
public final class ConsentRequestParameters {
    final ConsentConfig debugSettings;

    private ConsentRequestParameters(Builder builder) {
        this.debugSettings = builder.debugSettings;
    }

    public static final class Builder {
        private ConsentConfig debugSettings;

        /**
         * Stores the app's ConsentConfig; the real setter takes ConsentDebugSettings.
         */
        public Builder setConsentDebugSettings(ConsentConfig debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
