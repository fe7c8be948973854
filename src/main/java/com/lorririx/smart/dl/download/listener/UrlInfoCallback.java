package com.lorririx.smart.dl.download.listener;

/**
 * Result of the probe of a download address (HttpDownloadThread).
 */
public interface UrlInfoCallback {

    /**
     * @param totalLength    content length in bytes
     * @param redirectedUrl  the address after redirects, used for the range requests
     * @param rangeSupported whether the server answers byte ranges
     */
    void onUrlInfoSuccess(int totalLength, String redirectedUrl, boolean rangeSupported);

    void onUrlInfoFailed();
}
