// Stand-in for the ads SDK's internal af0: a provider of the web view loader's context.
package com.google.android.gms.internal.ads;

import app.inject.Provider;

public interface af0 extends Provider {
}
