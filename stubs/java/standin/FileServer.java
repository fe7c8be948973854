package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the download hosts the code names (the APK hosts in DownloadHelper and
 * DownloadPlayerFragment, and the addresses an update description names) and for the update
 * server (the address in the app's update_check_url string), which can't be had. It serves the
 * files of one folder by path, whatever the host: GET and HEAD, with byte ranges
 * ("Range: bytes=a-b" or "bytes=a-" answer 206 with Content-Range; no Range answers 200 with
 * Accept-Ranges: bytes). The update description is a file in that folder, in the format
 * UpdateXmlParser reads, and names the APK beside it.
 * It listens on loopback only; the code's own addresses reach it as an HTTP proxy: start the JVM
 * with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT (the request line then holds the whole
 * URL). A speed limit (bytes per second) can be set to watch a download half-way.
 * Run alone: java ... standin.FileServer FOLDER PORT
 */
public class FileServer {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer server;
    private final File root;
    private volatile long bytesPerSecond;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private FileServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the folder on the given loopback port (0: any free one). */
    public static FileServer start(File root, int port) throws IOException {
        return new FileServer(root, port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** 0: no limit. */
    public void setBytesPerSecond(long bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    /** "GET /path bytes=a-b" for each request seen (the Range part only when sent). */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String range = ex.getRequestHeaders().getFirst("Range");
            requests.add(method + " " + path + (range == null ? "" : " " + range));
            File file = new File(root, path == null ? "" : path).getCanonicalFile();
            if (!file.getPath().startsWith(root.getPath()) || !file.isFile()) {
                send(ex, 404, "not found: " + path);
                return;
            }
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                send(ex, 405, "method not allowed");
                return;
            }
            long total = file.length();
            long from = 0;
            long to = total - 1;
            int status = 200;
            if (range != null) {
                Matcher m = RANGE.matcher(range.trim());
                if (!m.matches() || Long.parseLong(m.group(1)) >= total) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                    send(ex, 416, "bad range");
                    return;
                }
                from = Long.parseLong(m.group(1));
                if (m.group(2).length() > 0) {
                    to = Math.min(to, Long.parseLong(m.group(2)));
                }
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
            }
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            ex.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            long length = to - from + 1;
            if ("HEAD".equals(method)) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
                ex.sendResponseHeaders(status, -1);
                return;
            }
            ex.sendResponseHeaders(status, length);
            OutputStream out = ex.getResponseBody();
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            try {
                raf.seek(from);
                byte[] buf = new byte[4096];
                long left = length;
                while (left > 0) {
                    int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                    if (n < 0) {
                        break;
                    }
                    out.write(buf, 0, n);
                    out.flush();
                    left -= n;
                    long limit = bytesPerSecond;
                    if (limit > 0) {
                        Thread.sleep(Math.max(1, n * 1000L / limit));
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                raf.close();
            }
            out.close();
        } catch (IOException e) {
            // the client went away (a paused download): nothing to answer
        } finally {
            ex.close();
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".xml")) {
            return "text/xml; charset=utf-8";
        }
        if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.getResponseBody().close();
    }

    public static void main(String[] args) throws Exception {
        FileServer s = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + s.root + " on 127.0.0.1:" + s.getPort());
    }
}
