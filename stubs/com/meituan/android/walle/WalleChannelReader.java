// Stand-in for the Walle channel reader (not served). Walle writes the channel JSON into the signed APK at
// packaging time; this build has no APK, so the same JSON ({"channel": "...", <extra key>: "<value>", ...})
// is read from the asset walle-channel.json instead.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WalleChannelReader {
    static final String ASSET = "walle-channel.json";

    private WalleChannelReader() {
    }

    /** Null when the package carries no channel. */
    public static ChannelInfo getChannelInfo(Context context) {
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            Map<String, String> extra = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!"channel".equals(key)) extra.put(key, json.getString(key));
            }
            return new ChannelInfo(extra);
        } catch (Exception e) {
            return null;
        }
    }
}
