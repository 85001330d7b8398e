/*
 * Runs three requests through one processor and records the listener events in a string. The first
 * is a local file copy, the second a missing file that exhausts its retries, and the third a copy
 * whose verifier cancels its own request.
 */
package moe.welvarel.downloader;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import moe.welvarel.downloader.core.DownloadListener;

public class DefaultDownloadProcessorTest implements DownloadListener {

    String mEvents = "";

    @Test
    public void downloadsFailsAndCancels() throws Exception {
        DefaultDownloadProcessor processor = new DefaultDownloadProcessor();
        File pom = new File("pom.xml"), file = File.createTempFile("download", null);
        String url = pom.toURI().toString();
        int id = processor.add(new DownloadRequest(url, file.getPath(), this));
        processor.add(new DownloadRequest(url + "x", file + "x", this));
        processor.add(new DownloadRequest(url, file.getPath(), this)
                .setVerifier(request -> mEvents += "cancel" + processor.cancel(request.mId)));
        // The single worker runs tasks in order, so waiting on an empty task means all three
        // requests have finished.
        processor.mExecutor.submit(() -> {}).get();
        // The second request fails with code -1 after all three retries. The third is canceled by
        // its verifier, which finds it still mapped and gets 1, so no complete event follows.
        assertEquals("100 complete failed-1 left0 100 cancel1", mEvents);
        // A result of -1 from mismatch means the downloaded file equals pom.xml byte for byte.
        assertEquals(-1, Files.mismatch(pom.toPath(), file.toPath()));
        // Finished requests leave the map, so the first id now reads as invalid.
        assertEquals(DownloadRequest.STATE_INVALID, processor.query(id));
    }

    @Override
    public void onComplete(DownloadRequest request) {
        mEvents += "complete ";
    }

    @Override
    public void onProgress(DownloadRequest request, long downloaded, long total, int progress,
                           long speed) {
        mEvents += progress + " ";
    }

    @Override
    public void onFailed(DownloadRequest request, int errorCode, String error) {
        mEvents += "failed" + errorCode + " left" + request.getRetryCount() + " ";
    }

    @Override
    public boolean isCanceled() {
        return false;
    }
}
