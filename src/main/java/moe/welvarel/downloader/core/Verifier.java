package moe.welvarel.downloader.core;

import moe.welvarel.downloader.DownloadRequest;

/**
 * Verifies a downloaded request, throwing on failure.
 */
public interface Verifier {

    /**
     * Returns normally when the request passes; a failure is reported by throwing with an error
     * code.
     */
    void verify(DownloadRequest request) throws DownloadError;

}
