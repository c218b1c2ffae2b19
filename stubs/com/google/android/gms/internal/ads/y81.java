// Stand-in for the ads SDK's internal y81: a load error with a message and a code.
package com.google.android.gms.internal.ads;

public class y81 extends Exception {
    public final int code;

    public y81(String message, int code) {
        super(message);
        this.code = code;
    }
}
