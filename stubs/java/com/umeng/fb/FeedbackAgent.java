package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Umeng Feedback's FeedbackAgent (com.umeng.fb, a vendor SDK that isn't served), with
 * the members the app calls. It keeps the conversation and the user info in the app's preferences
 * and talks JSON over HTTP to the feedback server, whose address is the setting (JVM system
 * property) {@value #SERVER_PROPERTY}, by default {@value #DEFAULT_SERVER}. The server's stand-in
 * is stubs/java/standin/FeedbackServer.java:
 * POST sync {"id", "replies": [user replies]} answers {"replies": [developers' replies]};
 * POST user_info {"id", "contact": {...}} answers 200.
 */
public class FeedbackAgent {
    public static final String SERVER_PROPERTY = "umeng.fb.url";
    public static final String DEFAULT_SERVER = "http://fb.umeng.com/api/";
    private static final String TAG = "FeedbackAgent";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public FeedbackAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    /** The device's one conversation, as kept on the device (a new, empty one the first time). */
    public synchronized Conversation getDefaultConversation() {
        Conversation conversation = gson.fromJson(prefs.getString("conversation", null), Conversation.class);
        if (conversation == null) {
            conversation = new Conversation(UUID.randomUUID().toString(), null);
        }
        conversation.setAgent(this);
        return conversation;
    }

    public synchronized void save(Conversation conversation) {
        prefs.edit().putString("conversation", gson.toJson(conversation)).apply();
    }

    public UserInfo getUserInfo() {
        return gson.fromJson(prefs.getString("user_info", null), UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        prefs.edit().putString("user_info", gson.toJson(userInfo)).apply();
    }

    /** Sends the user info to the server; blocks, so not on the main thread. */
    public boolean updateUserInfo() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return false;
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", getDefaultConversation().getId());
        body.add("contact", gson.toJsonTree(userInfo.getContact()));
        return post("user_info", body) != null;
    }

    /**
     * Sends the user's replies and returns the developers' replies the server holds for the
     * conversation, or null when the server could not be reached. Blocks.
     */
    public List<Reply> exchange(String conversationId, List<Reply> outgoing) {
        JsonObject body = new JsonObject();
        body.addProperty("id", conversationId);
        JsonArray sent = new JsonArray();
        for (Reply reply : outgoing) {
            JsonObject item = new JsonObject();
            item.addProperty("reply_id", reply.reply_id);
            item.addProperty("content", reply.content);
            item.addProperty("created_at", reply.created_at);
            sent.add(item);
        }
        body.add("replies", sent);
        JsonObject answer = post("sync", body);
        if (answer == null) {
            return null;
        }
        List<Reply> incoming = new ArrayList<Reply>();
        if (answer.has("replies")) {
            for (Reply reply : gson.fromJson(answer.get("replies"), Reply[].class)) {
                incoming.add(reply);
            }
        }
        return incoming;
    }

    private JsonObject post(String path, JsonObject body) {
        HttpURLConnection connection = null;
        try {
            String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
            connection = (HttpURLConnection) new URL(new URL(server), path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(gson.toJson(body).getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, path + ": HTTP " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            Reader reader = new InputStreamReader(in, "UTF-8");
            JsonObject answer = gson.fromJson(reader, JsonObject.class);
            reader.close();
            return answer == null ? new JsonObject() : answer;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, path + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
