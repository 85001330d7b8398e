package moe.welvarel.downloader.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import moe.welvarel.downloader.DownloadRequest;

/**
 * Responsible for download file
 */
public interface DownloadPerformer {

    /**
     * Attach a {@link Context} to model.
     * @param context Context
     */
    void attach(Context context);

    /**
     * Synchronize download file by parameter request
     * @param request Download request information
     */
    @WorkerThread
    void performDownload(@NonNull DownloadRequest request);

}
