package com.lorririx.smart.dl.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;

/**
 * Small file helpers of the download module. Errors are logged and give null / false.
 */
public final class FileIo {

    private FileIo() {
    }

    /**
     * @return the file's text (UTF-8), or null when it cannot be read
     */
    public static String readFile(File f) {
        // A directory or a missing file gives null, the same as a read error.
        if (f == null || !f.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads 4 KB at a time to end of stream, so the whole file is held in memory.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding happens once at the end, so a multi-byte UTF-8 character split across two
            // chunks still decodes correctly.
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogHelper.logError("FileIo", "readFile " + f + ": " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Replaces the file's content with the text (UTF-8).
     */
    public static boolean writeFile(File f, String content) {
        if (f == null || content == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File parent = f.getParentFile();
            if (parent != null) {
                // The result of mkdirs is not checked; if the folder can't be made, the
                // FileOutputStream below throws and false is returned.
                parent.mkdirs();
            }
            // Truncates an existing file, so a failed write can leave it empty or partly written.
            out = new FileOutputStream(f);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            LogHelper.logError("FileIo", "writeFile " + f + ": " + e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * The title part of a download folder name "aid-channel-title" is URL-encoded (UTF-8) so that
     * it can hold characters a file name can't; this gives the title back. A part that is not
     * valid encoding is returned as it is.
     */
    public static String decodeTitle(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            // "a%20b" gives "a b"; a '+' also becomes a space.
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (Exception e) {
            // A malformed escape such as a lone '%' makes decode throw, so the text is returned
            // unchanged.
            return encoded;
        }
    }

    /**
     * Accepts null, and errors on close are ignored.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }
}
