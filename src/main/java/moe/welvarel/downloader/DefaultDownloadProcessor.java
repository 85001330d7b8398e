/*
 * Queues requests on one worker thread, so downloads run one at a time in the order they were
 * added. A request stays in the id map from add until it finishes or is canceled. Cancel only
 * removes it and sets its flag; the worker checks that flag before and during the download.
 */
package moe.welvarel.downloader;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import moe.welvarel.downloader.core.DownloadPerformer;
import moe.welvarel.downloader.core.DownloadProcessor;

/**
 * Runs queued requests in turn on a worker thread.
 */
public class DefaultDownloadProcessor implements DownloadProcessor {

    ConcurrentHashMap<Integer, DownloadRequest> mRequests = new ConcurrentHashMap<>();
    ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    DownloadPerformer mPerformer = new DefaultDownloadPerformer();
    int mLastId;

    @Override
    public DownloadProcessor attach(Context context) {
        mPerformer.attach(context);
        return this;
    }

    @Override
    public synchronized int add(@NonNull DownloadRequest request) {
        // Synchronized add keeps ids unique, counting up from 1.
        request.mId = ++mLastId;
        mRequests.put(request.mId, request);
        mExecutor.execute(() -> {
            mPerformer.performDownload(request);
            finish(request);
        });
        return request.mId;
    }

    @Override
    public int cancel(int id) {
        // Removing first means a second cancel of the same id returns 0.
        DownloadRequest request = mRequests.remove(id);
        if (request == null) {
            return 0;
        }
        request.mCanceled = true;
        return 1;
    }

    @Override
    public void finish(DownloadRequest request) {
        mRequests.remove(request.mId);
    }

    @Override
    public void shutDown() {
        cancelAll();
        mExecutor.shutdown();
    }

    @Override
    public int query(int id) {
        // A running request is still in the map, so it reports QUEUED as well.
        return mRequests.containsKey(id) ? DownloadRequest.STATE_QUEUED : DownloadRequest.STATE_INVALID;
    }

    @Override
    public void cancelAll() {
        // The ConcurrentHashMap key view allows cancel to remove entries while it is being
        // iterated.
        mRequests.keySet().forEach(this::cancel);
    }
}
