package androidx.activity.result;

/**
 * Stand-in for the ads SDK's full-screen content callback: j clicked, k dismissed, n failed to
 * show, o impression, q shown.
 */
public abstract class c_2 {
    public void j() {
    }

    public void k() {
    }

    public void n() {
    }

    public void o() {
    }

    public void q() {
    }
}
