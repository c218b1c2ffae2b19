// Stand-in for the ads SDK's internal nv0: the owner holding the ad's parameters in a.
package com.google.android.gms.internal.ads;

public class nv0 {
    public yl1 a;
}
