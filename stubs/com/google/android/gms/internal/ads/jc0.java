// Stand-in for the ads SDK's internal jc0: s() gives the receiver of a loaded web view's parameters.
package com.google.android.gms.internal.ads;

public class jc0 {
    public interface Receiver {
        void q4(Object params);
    }

    public Receiver receiver;

    public Receiver s() {
        return receiver;
    }
}
