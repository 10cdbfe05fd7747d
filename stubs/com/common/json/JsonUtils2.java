// Stand-in for a small JSON helper library (not served, origin unknown): a JSON object with typed getters.
package com.common.json;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {
    private static final Gson GSON = new Gson();
    private final JSONObject json;

    public JsonUtils2() {
        this(new JSONObject());
    }

    private JsonUtils2(JSONObject json) {
        this.json = json;
    }

    /** Throws IllegalArgumentException when the text is not a JSON object. */
    public static JsonUtils2 parse(String text) {
        try {
            return new JsonUtils2(new JSONObject(text));
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("not a JSON object: " + text, e);
        }
    }

    /** Serialises any object (its fields) to JSON text. */
    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public JsonUtils2 put(String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public String toJson() {
        return json.toString();
    }

    public String getString(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    public int getInt(String key) {
        return json.optInt(key);
    }

    public Long getLong(String key) {
        return json.isNull(key) ? null : json.optLong(key);
    }

    public Boolean getBoolean(String key) {
        return json.isNull(key) ? null : json.optBoolean(key);
    }
}
