/*
 * Each instance downloads one DownloadRange: it asks for the bytes from start + downloaded,
 * streams them in 8 KB chunks to the matching offset of a RandomAccessFile, and adds each chunk to
 * the range so progress and resume state stay current. The status variable is 5 only while the
 * file is opened, seeked or written and 3 otherwise, so a failure is classed by the step that
 * threw. cancel() may come from another thread; once run sees the flag, it calls neither finish
 * nor error.
 */
package com.lorririx.smart.dl.thread;

import com.lorririx.smart.dl.domain.DownloadRange;
import com.lorririx.smart.dl.download.RangeDownloadEngine;
import com.lorririx.smart.dl.download.listener.RangeDownloadListener;
import com.lorririx.smart.dl.util.LogHelper;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the missing part of one range (from start + downloaded to end) and writes it at its
 * place in the shared temp file. Progress goes into the range itself; the listener hears of
 * progress, the end of the range, or a failure (status 3: network, 5: file). A cancelled thread
 * stops quietly.
 */
public class RangeDownloadThread extends Thread {

    private final RangeDownloadEngine engine;
    private final RangeDownloadListener listener;
    private final String url;
    private final String userAgent;
    private final String filePath;
    private final DownloadRange range;
    /**
     * Volatile because cancel() sets it on another thread while the read loop polls it.
     */
    private volatile boolean cancelled;
    /**
     * Volatile so cancel() sees the connection that run() opened and can disconnect it, which ends
     * a read blocked on the network.
     */
    private volatile HttpURLConnection conn;

    public RangeDownloadThread(RangeDownloadEngine engine, RangeDownloadListener listener,
                               String url, String userAgent, String filePath, DownloadRange range) {
        super("RangeDownloadThread");
        this.engine = engine;
        this.listener = listener;
        this.url = url;
        this.userAgent = userAgent;
        this.filePath = filePath;
        this.range = range;
    }

    public void cancel() {
        cancelled = true;
        interrupt();
        HttpURLConnection c = conn;
        if (c != null) {
            try {
                c.disconnect();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void run() {
        // Start is reported before the completeness check, so an already complete resumed range
        // gets start and then finish with no request.
        listener.onDownloadStart(engine);
        if (range.isCompleted()) {
            listener.onDownloadFinish(engine);
            return;
        }
        // A range with end below start (the default 0..-1) has no known end and is read until the
        // stream ends.
        boolean knownEnd = range.getEnd() >= range.getStart();
        // Resume offset: range 1000..1999 with 300 bytes done gives pos 1300 and the header
        // "bytes=1300-1999".
        long pos = range.getStart() + range.getDownloadedLength();
        RandomAccessFile raf = null;
        InputStream in = null;
        int status = 3;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (knownEnd) {
                conn.setRequestProperty("Range", "bytes=" + pos + "-" + range.getEnd());
            } else if (pos > 0) {
                conn.setRequestProperty("Range", "bytes=" + pos + "-");
            }
            int code = conn.getResponseCode();
            // A whole body (200) is only of use when this range starts the file.
            if (code != HttpURLConnection.HTTP_PARTIAL && !(code == HttpURLConnection.HTTP_OK && pos == 0)) {
                throw new java.io.IOException(url + " answered " + code + " for bytes " + pos);
            }
            in = conn.getInputStream();
            // Failing to open or seek the file is reported as a file error (5), not a network one.
            status = 5;
            raf = new RandomAccessFile(filePath, "rw");
            raf.seek(pos);
            status = 3;
            byte[] buf = new byte[8192];
            while (!cancelled) {
                int want = buf.length;
                if (knownEnd) {
                    // The count is taken again each pass and caps the read: end 1999, start 1000,
                    // 950 done leaves 50, so extra bytes from the server never spill into the next
                    // range.
                    long left = range.getEnd() + 1 - (range.getStart() + range.getDownloadedLength());
                    if (left <= 0) {
                        break;
                    }
                    want = (int) Math.min(want, left);
                }
                int n = in.read(buf, 0, want);
                if (n == -1) {
                    break;
                }
                status = 5;
                raf.write(buf, 0, n);
                status = 3;
                // Counted only after the write succeeds, so the downloaded length never includes
                // bytes that are not on disk.
                range.addDownloadedLength(n);
                listener.onRangeProgress(range, engine);
            }
            // A cancelled range returns with no callback; finally still closes the file and the
            // connection.
            if (cancelled) {
                return;
            }
            // A stream that ends before the known end is reported as a network error (status is 3
            // here).
            if (knownEnd && !range.isCompleted()) {
                throw new java.io.IOException("stream ended early at " + range);
            }
            // The file is closed before finish is reported; the nulls keep finally from closing it
            // again.
            close(raf, in);
            raf = null;
            in = null;
            listener.onDownloadFinish(engine);
        } catch (Exception e) {
            // Exceptions caused by cancel(), such as a read broken by disconnect, are not
            // reported.
            if (!cancelled) {
                LogHelper.logError("RangeDownloadThread", "range " + range + " failed: " + e);
                close(raf, in);
                raf = null;
                in = null;
                listener.onDownloadError(status, engine);
            }
        } finally {
            close(raf, in);
            HttpURLConnection c = conn;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /**
     * Close errors are swallowed so that cleanup never hides the result already chosen.
     */
    private static void close(RandomAccessFile raf, InputStream in) {
        try {
            if (raf != null) {
                raf.close();
            }
        } catch (Exception e) {
        }
        try {
            if (in != null) {
                in.close();
            }
        } catch (Exception e) {
        }
    }
}
