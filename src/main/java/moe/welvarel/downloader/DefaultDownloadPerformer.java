/*
 * Runs one request on the caller's thread. It streams the URL to the destination file, reporting
 * progress for each chunk, then runs the optional verifier and reports completion. If a
 * DownloadError is thrown, it reports that failure instead. An IOException restarts the whole
 * transfer while the request's retry policy allows it, and every listener callback after the
 * transfer is skipped once the request is canceled.
 */
package moe.welvarel.downloader;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import moe.welvarel.downloader.core.DownloadError;
import moe.welvarel.downloader.core.DownloadPerformer;

/**
 * Downloads, verifies and reports a request.
 */
public class DefaultDownloadPerformer implements DownloadPerformer {

    Context mContext;

    @Override
    public void attach(Context context) {
        mContext = context;
    }

    @Override
    public void performDownload(@NonNull DownloadRequest request) {
        if (request.isCanceled()) {
            return;
        }
        try {
            download(request);
            if (request.mVerifier != null) {
                request.mVerifier.verify(request);
            }
            // A cancel that arrives during the transfer, or from inside the verifier, suppresses
            // onComplete here.
            if (!request.isCanceled()) {
                request.mListener.onComplete(request);
            }
        } catch (DownloadError e) {
            if (!request.isCanceled()) {
                request.mListener.onFailed(request, e.getErrorCode(), e.getMessage());
            }
        }
    }

    private void download(DownloadRequest request) throws DownloadError {
        try {
            var connection = new URL(request.mUrl).openConnection();
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            long total = connection.getContentLengthLong();
            long start = System.currentTimeMillis(), downloaded = 0;
            byte[] buffer = new byte[8192];
            try (var in = connection.getInputStream();
                 var out = new FileOutputStream(request.mDestination)) {
                int count;
                // Cancellation is checked before each read, so a canceled transfer stops after the
                // chunk already written.
                while (!request.isCanceled() && (count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    downloaded += count;
                    // Progress is a percentage, or -1 when the server gives no length. Speed is in
                    // bytes per second, with elapsed time clamped to 1 ms so an instant read
                    // cannot divide by zero. For example, 4096 of 8192 bytes after 200 ms gives 50
                    // and 20480.
                    request.mListener.onProgress(request, downloaded, total,
                            total > 0 ? (int) (downloaded * 100 / total) : -1,
                            downloaded * 1000 / Math.max(1, System.currentTimeMillis() - start));
                }
            }
        } catch (IOException e) {
            if (!request.retry()) {
                throw new DownloadError(DownloadError.ERROR_IO, e.toString(), e);
            }
            // The retry opens a new connection and rewrites the file from the start, using the
            // timeout that retry() has already raised.
            download(request);
        }
    }
}
