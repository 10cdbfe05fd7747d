/*
 * Re-indents a string that starts with { or [ as JSON with 2-space indentation and logs it at
 * DEBUG; any other text is logged trimmed, and null is logged as an empty string.
 */
package melnetro.basecode.ui;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs JSON text indented, one member per line.
 */
public class TLog {

    private static final String TAG = "TLog";

    public static void json(String json) {
        String text = json == null ? "" : json.trim();
        try {
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(2);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(2);
            }
        } catch (JSONException e) {
            Log.e(TAG, "not JSON: " + e.getMessage());
        }
        Log.d(TAG, text);
    }
}
