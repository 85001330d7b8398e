/*
 * Checked exception pairing a message and optional cause with an integer code, which each
 * constructor sets and getErrorCode returns.
 */
package moe.welvarel.downloader.core;

/**
 * Describe a download error.
 */
@SuppressWarnings("WeakerAccess")
public class DownloadError extends Exception {

    /**
     * Code of an I/O failure.
     */
    public static final int ERROR_IO = -1;

    /**
     * Error code.
     */
    int mErrorCode;

    public int getErrorCode() {
        return mErrorCode;
    }

    public DownloadError(int code, String detailMessage) {
        super(detailMessage);
        mErrorCode = code;
    }

    /**
     * Chains the underlying throwable as the cause, keeping its stack trace.
     */
    public DownloadError(int code, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        mErrorCode = code;
    }
}
