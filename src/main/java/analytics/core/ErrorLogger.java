package analytics.core;

/**
 * Logs an error the SDK caught and did not pass on.
 */
public final class ErrorLogger {
    public static void log(Throwable t) {
        LogUtil.error(String.valueOf(t), t);
    }
}
