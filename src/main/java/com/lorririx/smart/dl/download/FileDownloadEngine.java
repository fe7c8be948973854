/*
 * Downloads one http URL into a file as byte ranges fetched in parallel, and can resume from saved
 * state. start() checks the URL and launches an HttpDownloadThread. Its callback, UrlInfoListener,
 * stores the redirected URL and length, calls initRanges, reserves the .download file and calls
 * startRanges. Each range runs in a RangeDownloadEngine that reports back through the listener
 * methods here. A finished range frees a slot for a queued one, and when none is running or
 * waiting, the .download file is renamed to the target. The ranges list is saved as JSON to the
 * .ranges file on progress, on stop and on each finish.
 */
package com.lorririx.smart.dl.download;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorririx.smart.dl.domain.DownloadRange;
import com.lorririx.smart.dl.download.listener.DownloadListener;
import com.lorririx.smart.dl.download.listener.RangeDownloadListener;
import com.lorririx.smart.dl.download.listener.UrlInfoCallback;
import com.lorririx.smart.dl.thread.HttpDownloadThread;
import com.lorririx.smart.dl.util.DownloadConfig;
import com.lorririx.smart.dl.util.FileIo;
import com.lorririx.smart.dl.util.LogHelper;
import com.lorririx.smart.dl.util.StorageUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class FileDownloadEngine implements RangeDownloadListener,
        DownloadTask {

    private String url;
    private String userAgent = "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
    private HttpDownloadThread downloadThread;
    /**
     * Ranges run at once; it stays 1 when the constructor gets threads <= 0 or when DownloadConfig
     * has multi-threading off.
     */
    private int maxThreads = 1;
    private File targetFile;
    File tempFile;
    private File rangesFile;
    private File downFile;
    private String fileName;

    DownloadListener listener;
    /**
     * Set by UrlInfoListener before any range starts; every RangeDownloadEngine fetches from this
     * rather than from url.
     */
    String redirectedUrl;
    int totalLength;
    boolean rangeSupported = true;
    private boolean started;
    /**
     * Set by stop() and cleared by start(); while set, startRanges, startRange, onDownloadFinish,
     * onRangeProgress and both UrlInfoListener callbacks return early.
     */
    boolean stopped;
    private ArrayList<DownloadRange> ranges;
    /**
     * Range engines launched and not yet finished; the file is moved only once this is empty.
     */
    private ArrayList<DownloadTask> runningTasks;
    /**
     * Incomplete ranges beyond maxThreads, started first in first out as running ranges finish.
     */
    private ArrayList<DownloadRange> pendingRanges;
    private long lastSaveTime;
    boolean saving;


    UrlInfoCallback urlInfoCallback = new UrlInfoListener(this);

    public FileDownloadEngine(String url, String dirPath, String fileName, int threads,
                              String userAgent, DownloadListener listener) {
        this.url = url;
        if (threads > 0) {
            this.maxThreads = threads;
        }
        if (!DownloadConfig.isMultiThreadEnabled()) {
            this.maxThreads = 1;
        }
        if (!TextUtils.isEmpty(userAgent)) {
            this.userAgent = userAgent;
        }
        if (TextUtils.isEmpty(dirPath)) {
            dirPath = StorageUtil.getDownloadDir();
            LogHelper.logDebug("FileDownloadEngine", " FileDownloadEngine 初始化时,下载路径未传入，采用默认" + dirPath);
        } else {
            LogHelper.logDebug("FileDownloadEngine", "FileDownloadEngine 初始化时,下载路径 传入保存路径" + dirPath);
        }
        this.listener = listener;
        this.fileName = fileName;

        // All four files share one base path: for dir "/d" and name "a.bin" they are /d/a.bin,
        // /d/a.bin.download, /d/a.bin.down and /d/a.bin.ranges.
        String path = dirPath + "/" + fileName;

        targetFile = new File(path);
        tempFile = new File(path + ".download");
        downFile = new File(path + ".down");
        rangesFile = new File(path + ".ranges");
        ranges = new ArrayList<DownloadRange>();
        runningTasks = new ArrayList<DownloadTask>();
        pendingRanges = new ArrayList<DownloadRange>();
    }

    /**
     * Checks the URL and the parent directory, reporting status 3 or 5 on the calling thread, then
     * replaces any live URL-info thread with a new one. The rest of the download continues from
     * that thread's callback.
     */
    public void start() {
        LogHelper.logDebug("FileDownloadEngine", fileName + "开始下载，文件下载地址为 " + url);
        if (!isHttpUrl(url)) {
            LogHelper.logDebug("FileDownloadEngine", fileName + "下载链接非法");
            // 3: general error
            listener.onDownloadError(3, this);
            return;
        }
        // Make parent directory of download file
        if (!makeParentDirectory(tempFile.getPath())) {
            LogHelper.logDebug("FileDownloadEngine", fileName + "下载 makeParentDirectory出错");
            // 5: file cannot be created
            listener.onDownloadError(5, this);
            return;
        }
        try {
            if (downloadThread != null && downloadThread.isAlive()) {
                downloadThread.interrupt();
                downloadThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloadThread = new HttpDownloadThread(rangeSupported, url, userAgent,
                urlInfoCallback);
        downloadThread.start();
        stopped = false;
    }

    /**
     * Marks the engine stopped first so that callbacks arriving from range threads during shutdown
     * are ignored. It then cancels the URL-info thread and every running range, and saves the
     * ranges so a later start can resume from them.
     */
    public synchronized void stop() {
        stopped = true;
        try {
            if (downloadThread != null && downloadThread.isAlive()) {
                downloadThread.interrupt();
                downloadThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (DownloadTask task : runningTasks) {
            task.stop();
        }
        saveRanges(rangesFile, ranges);

    }

    /**
     * Launches up to maxThreads incomplete ranges and queues the others in pendingRanges; when
     * every range is already complete it finishes at once. Holding the lock until all are added
     * keeps a range that ends at once from finishing the file while others are still to start.
     */
    final synchronized void startRanges() {
        if (stopped)
            return;
        int startedNum = 0;
        boolean finished = true;
        for (DownloadRange r : ranges) {
            if (r.isCompleted())
                continue;
            if (startedNum >= maxThreads) {
                finished = false;
                pendingRanges.add(r);
                continue;
            }
            startRange(r);
            finished = false;
            startedNum++;
        }
        // No incomplete range was found, for example when all saved ranges are complete.
        // onDownloadFinish(this) then removes nothing, finds no pending range and no running task,
        // and moves the file.
        if (finished) {
            onDownloadFinish(this);
        }
    }

    /**
     * The engine is registered before its thread starts, so the running count already includes it
     * when the thread reports back.
     */
    private void startRange(DownloadRange r) {
        if (stopped)
            return;
        LogHelper.logDebug("FileDownloadEngine", "FileDownloadEngine startDlRangeAsync 传给RangeDownloadEngine 下载存储  分段:" + r);
        RangeDownloadEngine engine = new RangeDownloadEngine(redirectedUrl,
                tempFile.getAbsolutePath(), r, userAgent, this);
        addTask(engine);
        engine.start();
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
        // Only the first range start is forwarded; started is never reset, so a restart of this
        // engine is not reported again here.
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onDownloadStart(this);
            }
        }
    }

    @Override
    public synchronized void onDownloadFinish(DownloadTask task) {
        if (stopped)
            return;
        saveRanges(rangesFile, ranges);
        removeTask(task);
        if (startNextPendingRange()) {
            LogHelper.logDebug("FileDownloadEngine", "range Download onComplete and continue to download another range");
            return;
        }
        if (!isAllTasksDone()) {
            return;
        }
        LogHelper.logDebug("FileDownloadEngine", "all range Download complete");
        moveFile(tempFile, rangesFile, targetFile);
        if (listener != null) {
            listener.onDownloadFinish(this);
        }
    }

    @Override
    public void onDownloadError(int status, DownloadTask task) {
        LogHelper.logDebug("FileDownloadEngine", "range Download onError ");
        stop();
        if (listener != null) {
            listener.onDownloadError(status, this);
        }
    }

    @Override
    public synchronized void onRangeProgress(DownloadRange range, DownloadTask task) {
        long curTime = System.currentTimeMillis();
        // Throttles progress writes to at most one every 2 seconds; the saving flag skips a write
        // that overlaps one in progress. Once stopped, a cancelled range's last chunk writes
        // nothing: the .ranges file is the next engine's to read.
        if (curTime - lastSaveTime > 2 * 1000 && !saving && !stopped) {
            saving = true;
            lastSaveTime = curTime;
            saveRanges(rangesFile, ranges);
            saving = false;
        }
    }

    @Override
    public long getDownloadedLength() {
        long downloadedLength = 0;
        if (ranges != null) {
            for (DownloadRange r : ranges) {
                downloadedLength += r.getDownloadedLength();
            }
        }
        return downloadedLength;
    }

    @Override
    public long getTotalLength() {
        return totalLength;
    }

    @Override
    public boolean isRangeSupported() {
        return rangeSupported;
    }

    /**
     * Builds the ranges from the server's answer and what is on disk, in this priority. Without
     * range support, saved state is discarded and one thread is used. A .down file resumes as one
     * partial range. A .ranges file is reused, or re-split when it holds one range and several
     * threads are allowed. Otherwise the whole length is split fresh.
     */
    void initRanges(long totalLength, boolean rangeSupported) {
        LogHelper.logDebug("FileDownloadEngine", "file Download initRanges start");
        boolean needSplit = true;
        if (maxThreads <= 0) {
            maxThreads = 1;
        }
        long downloadedLength = 0;
        if (!rangeSupported) {
            rangesFile.delete();
            ranges.clear();
            maxThreads = 1;
        } else if (downFile.isFile()) {
            rangesFile.delete();
            if (downFile.renameTo(tempFile)) {
                downloadedLength = tempFile.length();
                // The partial file's length becomes the done prefix. The range built from it is
                // kept only if it reports started, and splitRanges covers the bytes after it.
                DownloadRange r = new DownloadRange(downloadedLength);
                if (r.isStarted()) {
                    ranges.add(r);
                }
            } else {
                needSplit = true;
            }
        } else if (rangesFile.exists()) {
            ranges = loadRanges(rangesFile);
            // A missing or empty saved list falls back to one range from 0 to totalLength - 1.
            if (ranges == null || ranges.isEmpty()) {
                ranges = new ArrayList<DownloadRange>();
                DownloadRange r = new DownloadRange(0, totalLength - 1);
                ranges.add(r);
            }
            // A single saved range with several threads allowed is re-split. If it has started,
            // its downloaded bytes are marked complete and the bytes after that length are divided
            // among threads; if not, it is dropped and the whole length is split.
            if (ranges.size() == 1 && maxThreads > 1) {
                DownloadRange r = ranges.get(0);
                if (r.isStarted()) {
                    downloadedLength = r.getDownloadedLength();
                    r.setComplete();
                } else {
                    ranges.remove(r);
                }
            } else {
                needSplit = false;
            }
        }
        if (needSplit) {
            splitRanges(totalLength, maxThreads, downloadedLength);
        }
        // Any earlier finished target is deleted before writing into tempFile. The .down file is
        // removed whether or not its rename succeeded.
        targetFile.delete();
        downFile.delete();
        LogHelper.logDebug("FileDownloadEngine", "file Download initRanges end");
        LogHelper.logDebug("FileDownloadEngine", "下载存储 downloadrange 初始化完毕："+ranges);
    }


    /**
     * Divides the bytes after doneLength into calcThreadCount equal ranges, with the last one
     * taking the remainder, then saves the list. For example, 100000 bytes, 3 threads and nothing
     * done give len 33333 and the ranges 0-33332, 33333-66665 and 66666-99999. With nothing left,
     * it only saves.
     */
    private void splitRanges(long totalLength, int threadCount,
                             long doneLength) {

        long leftLength = totalLength - doneLength;
        if (leftLength <= 0) {
            saveRanges(rangesFile, ranges);
            return;
        }

        int tc = calcThreadCount(leftLength, threadCount);
        long len = leftLength / tc;
        for (int i = 0; i < tc; i++) {
            long startPos = doneLength + len * i;
            long endPos;
            if (i < tc - 1)
                endPos = doneLength + len * (i + 1) - 1;
            else
                endPos = doneLength + leftLength - 1;

            DownloadRange r = new DownloadRange(startPos, endPos);
            ranges.add(r);
        }
        saveRanges(rangesFile, ranges);
    }


    /**
     * The range record is deleted only after a successful rename; a failed rename leaves both
     * files and returns false.
     */
    private boolean moveFile(File srcFile, File rangeFile, File destFile) {
        if (srcFile.isFile() && srcFile.renameTo(destFile)) {
            rangeFile.delete();
            return true;
        }

        return false;

    }

    private synchronized ArrayList<DownloadRange> loadRanges(File file) {
        if (file == null)
            return null;

        String fileString = FileIo.readFile(file);
        if (TextUtils.isEmpty(fileString))
            return null;

        return parseRanges(fileString);
    }

    /**
     * Reads the JSON written by saveRanges by hand. Splitting on '}' gives one piece per object
     * plus a trailing piece that is skipped. In each piece, the numbers after successive colons
     * are taken as current length, end and start, in that order. For a piece {a:5,b:99,c:0} that
     * gives length 5, end 99 and start 0. A leading ',' is stripped, and a leading '[' falls
     * before the first colon. A number that cannot be parsed throws NumberFormatException to the
     * caller.
     */
    private ArrayList<DownloadRange> parseRanges(String json) {
        String[] arrays = json.split("[}]");
        ArrayList<DownloadRange> rangesArray = new ArrayList<DownloadRange>();


        for (int i = 0; i < arrays.length - 1; i++) {
            String str = arrays[i];
            if (str.startsWith(",")) {
                str = str.substring(1);
            }
            int index = str.indexOf(":") + 1;
            int comma = str.indexOf(",");
            int curLength = Integer.parseInt(str.substring(index, comma));


            String str1 = str.substring(comma + 1);
            int indexEnd = str1.indexOf(":") + 1;
            int commaEnd = str1.indexOf(",");
            int endPos = Integer.parseInt(str1.substring(indexEnd, commaEnd));

            String str2 = str1.substring(commaEnd + 1);
            int indexStart = str2.indexOf(":") + 1;
            int startPos = Integer.parseInt(str2.substring(indexStart));

            DownloadRange r = new DownloadRange(startPos, endPos, curLength);
            rangesArray.add(r);
        }
        return rangesArray;
    }

    /**
     * Keeps each range at least 16 KB. It returns 1 for 16 KB or less or when one thread is asked
     * for; otherwise it returns leftLength / 16384 capped at threadCount. For example, 40000 bytes
     * with 4 threads gives 2.
     */
    private int calcThreadCount(long leftLength, int threadCount) {
        if (threadCount == 1 || leftLength <= 16 * 1024) {
            return 1;
        }

        int maxCount = (int) (leftLength / (16 * 1024));
        return (maxCount < threadCount) ? maxCount : threadCount;
    }

    /**
     * True only for a parsable URL whose scheme is http in any case; null, empty or malformed
     * input gives false.
     */
    private static boolean isHttpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                URL httpUrl = new URL(url);
                String scheme = httpUrl.getProtocol();
                if (scheme.equalsIgnoreCase("http")) {
                    return true;
                }
            } catch (MalformedURLException e) {
            }
        }

        return false;
    }

    private static boolean makeParentDirectory(String midFilePath) {
        if (TextUtils.isEmpty(midFilePath)) {
            LogHelper.logDebug("FileDownloadEngine", "下载makeParentDirectory失败  midFilePath is empty:" + midFilePath);
            return false;
        }

        try {
            String parentDir = new File(midFilePath).getParent();
            if (parentDir == null) {
                LogHelper.logDebug("FileDownloadEngine", "下载makeParentDirectory失败  parentDir is empty:" + parentDir);
                return false;
            }

            File parent = new File(parentDir);
            if (parent.exists() || parent.mkdirs()) {
                return true;
            } else {
                LogHelper.logDebug("FileDownloadEngine", "下载makeParentDirectory失败  parentDir create fail " + parentDir + "parent.exists():" + parent.exists() + "parent.mkdirs():" + parent.mkdirs());
                return false;
            }

        } catch (Exception e) {
            LogHelper.logDebug("FileDownloadEngine", "下载makeParentDirectory失败" + e);
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Sets the file's size through RandomAccessFile, creating the file if needed. Any exception
     * returns false; errors on close are ignored.
     */
    static boolean preallocateFile(String path, int length) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, "rwd");
            raf.setLength(length);
        } catch (Exception e) {
            return false;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ee) {
                }
            }
        }
        return true;
    }

    private synchronized void removeTask(DownloadTask engine) {
        runningTasks.remove(engine);
    }

    private synchronized void addTask(DownloadTask engine) {
        runningTasks.add(engine);
    }

    /**
     * Starts the oldest queued range; false when the queue is empty, which lets onDownloadFinish
     * go on to check completion.
     */
    private synchronized boolean startNextPendingRange() {
        boolean result = false;
        if (pendingRanges.size() > 0) {
            DownloadRange range = pendingRanges.get(0);
            pendingRanges.remove(0);
            startRange(range);
            result = true;
        }
        return result;
    }

    private synchronized boolean isAllTasksDone() {
        return runningTasks.size() <= 0;
    }

    /**
     * Overwrites the file with the whole list as Gson JSON. It returns false for a null file or a
     * serialization exception, and true once the write has been issued.
     */
    private synchronized boolean saveRanges(File file,
                                            ArrayList<DownloadRange> rangesArray) {
        if (file == null)
            return false;

        Gson gson = new Gson();
        String json;
        try {
            json = gson.toJson(rangesArray);
        } catch (Exception e) {
            return false;
        }
        LogHelper.logDebug("FileDownloadEngine", "下载进度存储 ：" + rangesArray);

        FileIo.writeFile(file, json);
        return true;
    }
}
