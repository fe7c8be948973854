/*
 * Runs one blocking HTTP request on its own thread and turns the answer into a length, a final
 * address and a range flag. The status code chooses the path: 206 means ranges work and the total
 * comes from Content-Range, 200 takes Content-Length, and any other code is a failure. A length
 * that is missing, zero or too big for an int is also a failure. The connection is disconnected in
 * the finally block on every path.
 */
package com.lorririx.smart.dl.thread;

import com.lorririx.smart.dl.download.listener.UrlInfoCallback;
import com.lorririx.smart.dl.util.LogHelper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Probes a download address before the ranges start: follows redirects, reads the length and
 * whether the server answers byte ranges (asked with "Range: bytes=0-" when ranges are wanted),
 * and reports through the callback. An interrupted probe reports nothing.
 */
public class HttpDownloadThread extends Thread {

    private final boolean requestRanges;
    private final String url;
    private final String userAgent;
    private final UrlInfoCallback callback;

    public HttpDownloadThread(boolean requestRanges, String url, String userAgent,
                              UrlInfoCallback callback) {
        super("HttpDownloadThread");
        this.requestRanges = requestRanges;
        this.url = url;
        this.userAgent = userAgent;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are followed inside this one request, so conn.getURL() at the end gives
            // the address the range threads should use.
            conn.setInstanceFollowRedirects(true);
            // A server that stalls for 15 s in connect or read throws, and that exception ends in
            // onUrlInfoFailed.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (requestRanges) {
                // Asking for the whole file as a range makes a range-capable server answer 206
                // with a Content-Range that carries the total size.
                conn.setRequestProperty("Range", "bytes=0-");
            }
            int code = conn.getResponseCode();
            // getResponseCode blocks, so the interrupt check comes after it and drops an answer
            // that arrived after the probe was cancelled.
            if (isInterrupted()) {
                return;
            }
            long length = -1;
            boolean ranges = false;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                ranges = true;
                String contentRange = conn.getHeaderField("Content-Range");
                if (contentRange != null && contentRange.lastIndexOf('/') >= 0) {
                    try {
                        // The total is the text after the last slash: "bytes 0-999/1000" gives
                        // 1000, while a total of "*" does not parse and becomes -1, then a
                        // failure.
                        length = Long.parseLong(contentRange.substring(contentRange.lastIndexOf('/') + 1).trim());
                    } catch (NumberFormatException e) {
                        length = -1;
                    }
                }
            } else if (code == HttpURLConnection.HTTP_OK) {
                // When a Range header was sent, a 200 means the server ignored it, so ranges stay
                // false whatever Accept-Ranges says; without one, "Accept-Ranges: bytes" is taken
                // as support.
                ranges = !requestRanges && "bytes".equalsIgnoreCase(conn.getHeaderField("Accept-Ranges"));
                length = conn.getContentLengthLong();
            } else {
                LogHelper.logError("HttpDownloadThread", url + " answered " + code);
                callback.onUrlInfoFailed();
                return;
            }
            // The callback takes an int, so a 3221225472-byte file is reported as a failure rather
            // than cut short by the cast.
            if (length <= 0 || length > Integer.MAX_VALUE) {
                LogHelper.logError("HttpDownloadThread", url + " has no usable length " + length);
                callback.onUrlInfoFailed();
                return;
            }
            callback.onUrlInfoSuccess((int) length, conn.getURL().toString(), ranges);
        } catch (Exception e) {
            LogHelper.logError("HttpDownloadThread", url + ": " + e);
            // An exception that comes with an interrupt is taken as part of a cancel and is not
            // reported.
            if (!isInterrupted()) {
                callback.onUrlInfoFailed();
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
