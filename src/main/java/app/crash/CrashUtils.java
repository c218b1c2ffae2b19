package app.crash;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executor that task continuations run on. */
public final class CrashUtils {
    public static final ExecutorService taskExecutor = Executors.newCachedThreadPool();

    private CrashUtils() {
    }
}
