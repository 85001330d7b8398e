/*
 * Holds one download's settings and cancel flag, and acts as its own retry policy. Each retry
 * spends one of three attempts and doubles the timeout.
 */
package moe.welvarel.downloader;

import moe.welvarel.downloader.core.DownloadListener;
import moe.welvarel.downloader.core.RetryPolicy;
import moe.welvarel.downloader.core.Verifier;

/**
 * One download, and its own retry policy.
 */
public class DownloadRequest implements RetryPolicy {

    public static final int STATE_INVALID = 0;
    public static final int STATE_QUEUED = 1;

    int mId;
    /**
     * Volatile because cancel sets it on a different thread from the worker that reads it.
     */
    volatile boolean mCanceled;
    String mUrl;
    String mDestination;
    DownloadListener mListener;
    Verifier mVerifier;
    /**
     * In milliseconds, used as both the connect and the read timeout.
     */
    int mTimeout = 5000;
    int mRetryCount = 3;

    public DownloadRequest(String url, String destination, DownloadListener listener) {
        mUrl = url;
        mDestination = destination;
        mListener = listener;
    }

    public DownloadRequest setVerifier(Verifier verifier) {
        mVerifier = verifier;
        return this;
    }

    boolean isCanceled() {
        return mCanceled || mListener.isCanceled();
    }

    @Override
    public int getTimeout() {
        return mTimeout;
    }

    @Override
    public int getRetryCount() {
        return mRetryCount;
    }

    @Override
    public float getBackOffRatio() {
        return 1;
    }

    @Override
    public boolean retry() {
        if (mRetryCount == 0) {
            return false;
        }
        mRetryCount--;
        // With a ratio of 1 the timeout doubles each time: 5000, 10000, 20000, 40000 over the
        // three retries. The float product is cast back to int.
        mTimeout *= 1 + getBackOffRatio();
        return true;
    }
}
