// Stand-in for RongCloud IMLib (needs RongCloud's cloud): JSON and inline-file helpers of the built-in message contents.
package io.rong.message;

import android.net.Uri;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class Wire {

    static JSONObject parse(byte[] data) {
        JSONObject o = data == null ? null : JSONObject.parseObject(new String(data, StandardCharsets.UTF_8));
        return o == null ? new JSONObject() : o;
    }

    static byte[] bytes(JSONObject o) {
        return o.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** The file's bytes as base64, or null when there is no readable local file. */
    static String readBase64(Uri uri) {
        if (uri == null || uri.getPath() == null || !new File(uri.getPath()).isFile()) {
            return null;
        }
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(uri.getPath()).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes inline base64 bytes to a cache file named after them (once) and gives its Uri. */
    static Uri writeBase64(String base64, String suffix) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        File file = RongIMClient.mediaFile(Integer.toHexString(base64.hashCode()) + "_" + base64.length() + suffix);
        if (!file.isFile()) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(base64, Base64.NO_WRAP));
            } catch (IOException e) {
                return null;
            }
        }
        return Uri.fromFile(file);
    }
}
