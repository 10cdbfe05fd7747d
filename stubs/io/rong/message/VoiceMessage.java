// Stand-in for RongCloud IMLib (needs RongCloud's cloud): a voice message ("RC:VcMsg"). The AMR file travels inline
// (base64); every reader gets it back as a local cache file Uri.
package io.rong.message;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String extra;

    private VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public VoiceMessage(byte[] data) {
        JSONObject o = Wire.parse(data);
        uri = Wire.writeBase64(o.getString("content"), ".amr");
        duration = o.getIntValue("duration");
        extra = o.getString("extra");
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        return new VoiceMessage(uri, duration);
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        o.put("content", Wire.readBase64(uri));
        o.put("duration", duration);
        o.put("extra", extra);
        return Wire.bytes(o);
    }
}
