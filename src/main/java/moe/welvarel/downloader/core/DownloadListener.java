package moe.welvarel.downloader.core;

import moe.welvarel.downloader.DownloadRequest;

/**
 * Listener for download events.
 */
public interface DownloadListener {

    /**
     * Called when a download complete
     */
    void onComplete(DownloadRequest request);

    /**
     * Called when a downloading progress update
     * @param downloadedBytes Bytes downloaded
     * @param totalBytes Total bytes
     * @param progress Download progress percent
     * @param speed Download speed (byte/sec)
     */
    void onProgress(DownloadRequest request, long downloadedBytes, long totalBytes, int progress,
                    long speed);

    /**
     * Called when a downloading error
     * @param errorCode Error code
     * @param error Error message
     */
    void onFailed(DownloadRequest request, int errorCode, String error);

    /**
     * Returns whether this listener's download has been canceled; no event callbacks are expected
     * after it reports true.
     */
    boolean isCanceled();

}
