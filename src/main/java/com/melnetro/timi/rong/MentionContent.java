/*
 * Wraps text that may carry a mention payload. build packs content and mention into a JSON object
 * under the keys content and mention, and returns the content unchanged when there is no mention.
 * The constructor and extractContent reverse this by reading the content key, and fall back to the
 * raw string when it is not such a JSON object.
 */
package com.melnetro.timi.rong;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * function: 自定义@类型消息封装
 */
public class MentionContent {

    private static final String KEY_CONTENT = "content";
    private static final String KEY_MENTION = "mention";

    private String content;
    private List<MentionInfo> mentions;

    /**
     * A null or empty json leaves content null. A JSON object without a content key also throws
     * JSONException from getString, so the whole string then becomes the content.
     */
    public MentionContent(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                content = jsonObj.getString(KEY_CONTENT);
            } catch (JSONException e) {
                content = json;
            }
        }
    }

    public static String build(String content, String mention) {
        if (TextUtils.isEmpty(mention)) {
            return content;
        }
        JSONObject jsonObj = new JSONObject();
        try {
            // putOpt skips null values, so a null content yields an object holding only mention.
            return jsonObj.putOpt(KEY_CONTENT, content)
                    .putOpt(KEY_MENTION, mention).toString();
        } catch (JSONException e) {
            return content;
        }
    }

    public String getContent() {
        return content;
    }

    /**
     * Catches every exception, not only JSONException, and on any failure returns the input
     * itself.
     */
    public static String extractContent(String json) {
        String content;
        try {
            JSONObject jsonObj = new JSONObject(json);
            content = jsonObj.getString(KEY_CONTENT);
        } catch (Exception e) {
            content = json;
        }
        return content;
    }



}
