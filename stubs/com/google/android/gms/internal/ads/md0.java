// Stand-in for the ads SDK's internal md0: told when a web view has loaded or failed.
package com.google.android.gms.internal.ads;

public interface md0 {
    void m(String description, int errorCode, String failingUrl, boolean loaded);
}
