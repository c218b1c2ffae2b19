// Stand-in for the ads SDK's internal dm: the holder AddressFetchHandler hands to its worker.
package com.google.android.gms.internal.ads;

public class dm {
}
