/*
 * Its three Object fields hold different types depending on which constructor ran. Built from a
 * provider, with the other two fields set later, get combines a context, URL and timeout into a
 * ContextualConfig. Built with three owner objects, m reports a web view load outcome to a
 * callback. Built with no arguments, the fields become three parallel lists that insertSorted
 * keeps ordered by two numeric keys.
 */
package app.data;

import android.content.Context;

import com.google.android.gms.internal.ads.af0;
import com.google.android.gms.internal.ads.jc0;
import com.google.android.gms.internal.ads.md0;
import com.google.android.gms.internal.ads.nv0;
import com.google.android.gms.internal.ads.s80;
import com.google.android.gms.internal.ads.y81;
import com.google.android.gms.internal.ads.yl1;

import java.util.ArrayList;
import java.util.List;

import app.di.ValueSupplier;
import app.inject.Provider;

public final class WebViewLoader implements ValueSupplier, md0 {

    public final Object contextSupplier;
    public Object timeoutSupplier;
    public Object urlSupplier;

    /**
     * Only contextSupplier is set here. urlSupplier and timeoutSupplier must be assigned before
     * get is called.
     */
    public WebViewLoader(af0 af0) {
        this.contextSupplier = af0;
    }

    @Override
    public final Object get() {
        Context context = (Context) ((Provider) this.contextSupplier).get();
        String url = (String) ((Provider) this.urlSupplier).get();
        // Unboxing throws if the timeout provider returns null.
        int timeout = (Integer) ((Provider) this.timeoutSupplier).get();
        return new ContextualConfig(timeout, context, url);
    }

    @Override
    public final void m(String description, int errorCode, String failingUrl, boolean loaded) {
        nv0 owner = (nv0) this.contextSupplier;
        jc0 p = (jc0) this.urlSupplier;
        s80 callback = (s80) this.timeoutSupplier;

        // On success, the owner's value is passed on only when it and p.s() are both non-null. The
        // callback's c is called either way.
        if (loaded) {
            yl1 adsParams = owner.a;
            if (adsParams.a != null && p.s() != null) {
                p.s().q4(adsParams.a);
            }
            callback.c();
        } else {
            // The failure path reads neither the owner nor p and reports only through the
            // callback.
            callback.b(new y81("Html video Web View failed to load. Error code: " + errorCode + ", Description: " + description + ", Failing URL: " + failingUrl, 1));
        }
    }

    public WebViewLoader(Object owner, Object callback, Object timeout) {
        this.contextSupplier = owner;
        this.urlSupplier = callback;
        this.timeoutSupplier = timeout;
    }

    public WebViewLoader() {
        // The lists are parallel: the same index in each holds one entry's value, key and second
        // key, and insertSorted grows all three together.
        this.contextSupplier = new ArrayList();
        this.urlSupplier = new ArrayList();
        this.timeoutSupplier = new ArrayList();
    }

    // Inserts the value so that the lists stay ordered by key, then by secondKey.
    public final void insertSorted(String value, double key, double secondKey) {
        // Equal pairs go after existing ones. For example, with keys [1,2,2] and second keys
        // [5,3,7], inserting (2,4) stops at index 2. timeoutSupplier holds the keys and urlSupplier
        // the second keys.
        int i = 0;
        // A linear scan, so each insert costs time in proportion to the current size.
        while (true) {
            List list = (List) this.contextSupplier;
            if (i >= list.size()) {
                break;
            }
            // Keys are stored as boxed Double values, so these casts unbox them.
            double existingKey = (Double) ((List) this.timeoutSupplier).get(i);
            double existingSecondKey = (Double) ((List) this.urlSupplier).get(i);
            // The scan stops at the first entry that sorts after the new pair. For example, with
            // keys [1,3] and the new pair (2,0), it stops at index 1.
            if (key < existingKey || existingKey == key && secondKey < existingSecondKey) {
                break;
            }
            i++;
        }
        ((List) this.contextSupplier).add(i, value);
        ((List) this.timeoutSupplier).add(i, key);
        ((List) this.urlSupplier).add(i, secondKey);
    }
}
