package moe.welvarel.downloader.core;

import android.content.Context;
import android.support.annotation.NonNull;

import moe.welvarel.downloader.DownloadRequest;

/**
 * A DownloadProcessor is used for processing download tasks
 */
public interface DownloadProcessor {

    /**
     * Bind download processor with context.
     * @param context Context
     * @return DownloadProcessor self
     */
    DownloadProcessor attach(Context context);

    /**
     * Add a request to download queue.
     * @param request Download request
     * @return Task id
     */
    int add(@NonNull DownloadRequest request);

    /**
     * Cancel a task in download queue.
     * @param id Task id
     */
    int cancel(int id);

    /**
     * Finish a task in download queue.
     * @param request Download request
     */
    void finish(DownloadRequest request);

    /**
     * Stop download processor
     */
    void shutDown();

    /**
     * Query state of download request.
     */
    int query(int id);

    /**
     * Cancel all
     */
    void cancelAll();
}
