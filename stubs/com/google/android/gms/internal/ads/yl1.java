// Stand-in for the ads SDK's internal yl1: the ad's parameters, a.
package com.google.android.gms.internal.ads;

public class yl1 {
    public Object a;
}
