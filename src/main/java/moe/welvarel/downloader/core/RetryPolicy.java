package moe.welvarel.downloader.core;

/**
 * Interface of connect retry policy
 */
public interface RetryPolicy {

    /**
     * Return the url connect timeout
     */
    int getTimeout();

    /**
     * Return the retry count.
     */
    int getRetryCount();

    /**
     * Return backoff ratio
     */
    float getBackOffRatio();

    /**
     * Attempt next retry
     */
    boolean retry();

}
