/*
 * Turns a JSON reply that has an integer "status" and a "result" array into VideoCacheItem
 * objects. Each array element is mapped with Gson, and only elements with a non-empty path are
 * kept. Parse errors are printed and swallowed, so callers must handle a null result.
 */
package com.lorririx.smart.scan.db.domain;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCacheItemUtils {

    private static final String VIDEO_CACHE_STATUS = "status";
    private static final String VIDEO_CACHE_RESULT = "result";
    
    
    /**
     * Returns null for empty input, for a status other than 1, or when parsing fails before the
     * list is created. If an element fails partway through the array, the items added so far are
     * returned.
     */
    public static List<VideoCacheItem> parseVideoCache(String json) {
        List<VideoCacheItem> videoCacheItems = null;
        if (!TextUtils.isEmpty(json)) {
            // Only leading and trailing whitespace is removed before parsing; string values such
            // as paths keep their spaces.
            json = json.trim();
            try {
                JSONObject jsonObj = new JSONObject(json);
                // A missing or non-integer "status" throws JSONException here, so the method
                // returns null.
                int status = jsonObj.getInt(VIDEO_CACHE_STATUS);
                if (status == 1) {
                    JSONArray resultArray = jsonObj.getJSONArray(VIDEO_CACHE_RESULT);
                    int arrayLen = resultArray.length();
                    videoCacheItems = new ArrayList<VideoCacheItem>(arrayLen);
                    for (int i = 0; i < arrayLen; i++) {
                        JSONObject item = resultArray.getJSONObject(i);
                        
                        // Each element is turned back into a string so that Gson can map its
                        // fields onto VideoCacheItem.
                        String itemStr = item.toString();
                        VideoCacheItem videoCacheItem = new Gson().fromJson(itemStr, VideoCacheItem.class);
                        
                        String itemPath = videoCacheItem.getPath();
                        // Entries without a path are dropped, so the list can be shorter than the
                        // array: three elements with one missing its path give a list of two.
                        if (!TextUtils.isEmpty(itemPath)) {
                            videoCacheItems.add(videoCacheItem);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return videoCacheItems;
    }

}
