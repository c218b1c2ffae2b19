// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: m the shared store, e() whether auto-init is enabled.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public static a_2 m;
    private boolean autoInitEnabled = true;

    public boolean e() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
