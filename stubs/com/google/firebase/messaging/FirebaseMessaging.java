// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: whether auto-init is enabled.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private boolean autoInitEnabled = true;

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
