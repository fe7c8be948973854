package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the statistics server (the host in BfLogger.getUrl(), which can't be had). It
 * listens on loopback only; the code's own address reaches it as an HTTP proxy: start the JVM with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT (the request line then holds the whole URL).
 * It records each GET of /logger.php and decodes it: action always, and log when enc=1, are
 * URL-safe Base64 without padding (the protocol's encoding, see stubs/a.c); with enc=0 the log is
 * plain URL-encoded. It answers 200, or the status set with {@link #setStatus} (to refuse records).
 * Run alone: java ... standin.StatsServer PORT (prints each record).
 */
public class StatsServer {

    /** One record as the server decoded it. */
    public static class Record {
        public final String host;
        public final int enc;
        public final String appkey;
        public final String action;
        /** The decoded log: the JSON object BfLogger built. */
        public final String log;
        public final Map<String, Object> fields;

        Record(String host, int enc, String appkey, String action, String log) {
            this.host = host;
            this.enc = enc;
            this.appkey = appkey;
            this.action = action;
            this.log = log;
            Map<String, Object> parsed = new Gson().fromJson(log, new TypeToken<Map<String, Object>>() { }.getType());
            this.fields = parsed == null ? Collections.<String, Object>emptyMap() : parsed;
        }

        @Override
        public String toString() {
            return "enc=" + enc + " appkey=" + appkey + " action=" + action + " log=" + log;
        }
    }

    private final HttpServer server;
    private final List<Record> records = Collections.synchronizedList(new ArrayList<Record>());
    private volatile int status = 200;
    private volatile boolean print;

    private StatsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given loopback port (0: any free one). */
    public static StatsServer start(int port) throws IOException {
        return new StatsServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<Record>(records);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        int code = 404;
        if ("GET".equals(exchange.getRequestMethod()) && uri.getPath().endsWith("/logger.php")) {
            code = status;
            Record record = null;
            try {
                record = decode(uri);
            } catch (RuntimeException e) {
                code = 400;
            }
            if (record != null && code == 200) {
                records.add(record);
                if (print) {
                    System.out.println(record);
                }
            }
        }
        byte[] body = (code == 200 ? "ok" : "error " + code).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Record decode(URI uri) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : uri.getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        int enc = Integer.parseInt(query.get("enc"));
        String action = fromBase64(query.get("action"));
        String log = enc == 1 ? fromBase64(query.get("log")) : URLDecoder.decode(query.get("log"), "UTF-8");
        String host = uri.getHost() == null ? "" : uri.getHost();
        return new Record(host, enc, URLDecoder.decode(query.get("appkey"), "UTF-8"), action, log);
    }

    private static String fromBase64(String text) {
        return new String(Base64.getUrlDecoder().decode(text), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        StatsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.print = true;
        System.out.println("stats stand-in on 127.0.0.1:" + server.getPort());
    }
}
