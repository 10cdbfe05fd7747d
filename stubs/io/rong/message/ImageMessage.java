// Stand-in for RongCloud IMLib (needs RongCloud's cloud): an image message ("RC:ImgMsg"). The thumbnail travels inline
// (base64) and lands in the receiver's cache; the image itself is uploaded when sent and read back from its remote URL.
package io.rong.message;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MediaMessageContent {
    private Uri thumUri;
    private boolean full;

    private ImageMessage(Uri thumUri, Uri localUri, boolean full) {
        this.thumUri = thumUri;
        this.full = full;
        setLocalPath(localUri);
    }

    public ImageMessage(byte[] data) {
        JSONObject o = Wire.parse(data);
        thumUri = Wire.writeBase64(o.getString("content"), ".jpg");
        setMediaUrl(toUri(o.getString("imageUri")));
        setLocalPath(toUri(o.getString("localPath")));
        full = o.getBooleanValue("full");
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        return new ImageMessage(thumUri, localUri, isFull);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public void setThumUri(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getLocalUri() {
        return getLocalPath();
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        o.put("content", Wire.readBase64(thumUri));
        o.put("imageUri", getMediaUrl() == null ? null : getMediaUrl().toString());
        o.put("localPath", getLocalPath() == null ? null : getLocalPath().toString());
        o.put("full", full);
        return Wire.bytes(o);
    }
}
