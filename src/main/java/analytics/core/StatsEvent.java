package analytics.core;

/**
 * What FileCache.submit needs beside the record: the policy that places it and who hears the
 * outcome of the write.
 */
public class StatsEvent {
    public final CachePolicy policy;
    public final CacheCallback callback;

    public StatsEvent(CachePolicy policy, CacheCallback callback) {
        this.policy = policy;
        this.callback = callback;
    }
}
