package analytics.core;

/**
 * The outcome of a FileCache write.
 */
public interface CacheCallback {
    void onFailure();

    void onFinished();
}
