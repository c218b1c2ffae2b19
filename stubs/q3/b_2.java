package q3;

/** Stand-in for the ads SDK's load callback: m failed to load, p loaded. */
public abstract class b_2 {
    public void m(e3.l_2 error) {
    }

    public void p(Object ad) {
    }
}
