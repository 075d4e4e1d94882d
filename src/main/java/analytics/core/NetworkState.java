package analytics.core;

/**
 * Network settings of the process.
 */
public final class NetworkState {
    /** True behind an HTTP proxy, which resolves host names itself. */
    public static boolean useOriginalHost() {
        return !CommonUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}
