package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Umeng's feedback server (can't be had), for the feedback agent's stand-in
 * (stubs/java/com/umeng/fb/FeedbackAgent.java, whose address is the JVM setting umeng.fb.url:
 * -Dumeng.fb.url=http://127.0.0.1:PORT/). It listens on loopback only, stores the user's replies
 * and contact it gets, per conversation, and hands back the developers' replies put into it.
 * POST /sync {"id", "replies": [{"reply_id", "content", "created_at"}]} answers
 * {"replies": [the conversation's developers' replies]}; POST /user_info {"id", "contact"}.
 * Run alone: java ... standin.FeedbackServer PORT; each line typed is put as a developers' reply
 * into every conversation.
 */
public class FeedbackServer {

    private static class Talk {
        final Map<String, String> userReplies = new LinkedHashMap<String, String>();
        final JsonArray devReplies = new JsonArray();
        Map<String, String> contact = new HashMap<String, String>();
    }

    private final HttpServer server;
    private final Map<String, Talk> conversations = new LinkedHashMap<String, Talk>();
    private final Gson gson = new Gson();

    private FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the given loopback port (0: any free one). */
    public static FeedbackServer start(int port) throws IOException {
        return new FeedbackServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> getConversationIds() {
        return new ArrayList<String>(conversations.keySet());
    }

    /** The user's lines the server got for a conversation, in order. */
    public synchronized List<String> getUserReplies(String id) {
        Talk thread = conversations.get(id);
        return thread == null ? new ArrayList<String>() : new ArrayList<String>(thread.userReplies.values());
    }

    public synchronized Map<String, String> getContact(String id) {
        Talk thread = conversations.get(id);
        return thread == null ? new HashMap<String, String>() : new HashMap<String, String>(thread.contact);
    }

    /** Puts a developers' reply into a conversation; the next sync hands it to the device. */
    public synchronized void putDevReply(String id, String content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("reply_id", UUID.randomUUID().toString());
        reply.addProperty("content", content);
        reply.addProperty("created_at", System.currentTimeMillis());
        conversation(id).devReplies.add(reply);
    }

    private Talk conversation(String id) {
        Talk thread = conversations.get(id);
        if (thread == null) {
            thread = new Talk();
            conversations.put(id, thread);
        }
        return thread;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        JsonObject answer = new JsonObject();
        try {
            Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8);
            JsonObject body = gson.fromJson(reader, JsonObject.class);
            String id = body.get("id").getAsString();
            synchronized (this) {
                Talk thread = conversation(id);
                if (path.endsWith("/sync")) {
                    for (JsonElement element : body.getAsJsonArray("replies")) {
                        JsonObject reply = element.getAsJsonObject();
                        thread.userReplies.put(reply.get("reply_id").getAsString(), reply.get("content").getAsString());
                    }
                    answer.add("replies", thread.devReplies.deepCopy());
                } else if (path.endsWith("/user_info")) {
                    Map<String, String> contact = new HashMap<String, String>();
                    for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject("contact").entrySet()) {
                        contact.put(entry.getKey(), entry.getValue().getAsString());
                    }
                    thread.contact = contact;
                } else {
                    code = 404;
                }
            }
        } catch (RuntimeException e) {
            code = 400;
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("feedback stand-in on 127.0.0.1:" + server.getPort() + "; type a line to reply");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            for (String id : server.getConversationIds()) {
                server.putDevReply(id, line);
                System.out.println(id + " <- " + line + "   (user wrote: " + server.getUserReplies(id) + ")");
            }
        }
    }
}
