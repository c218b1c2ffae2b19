package e3;

/** Stand-in for the ads SDK's reward listener: c() is called when the user earns the reward. */
public interface o {
    void c();
}
