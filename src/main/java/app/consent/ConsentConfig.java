/*
 * Decides whether ads may be requested: the built config is allowed when the debug environment is
 * active or this device's hash appears in the builder's test device list. Callers fill the
 * builder's list first and then call build.
 */
package app.consent;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Objects;

import consentcore.DebugEnvironment;
import consentcore.DeviceHash;

public final class ConsentConfig {
    public final boolean canRequestAds;
    
    public ConsentConfig(boolean canRequestAds, Builder builder) {
        this.canRequestAds = canRequestAds;
        Objects.requireNonNull(builder);
    }
    
    public static final class Builder {
        public final ArrayList testDeviceIds = new ArrayList<>();
        public final Context context;
        
        public Builder(ContextWrapper wrapper) {
            this.context = wrapper.getApplicationContext();
        }
        
        public final ConsentConfig build() {
            // testDeviceIds starts empty, so with no entries added the result depends only on
            // DebugEnvironment.isActive().
            boolean allowed = DebugEnvironment.isActive() || testDeviceIds.contains(DeviceHash.of(context));
            return new ConsentConfig(allowed, this);
        }
    }
}
