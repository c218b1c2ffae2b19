// Stand-in for the ads SDK's internal s80: the load callback, c() on success, b(error) on failure.
package com.google.android.gms.internal.ads;

public interface s80 {
    void c();

    void b(y81 error);
}
