// Stand-in for RongCloud IMLib (needs RongCloud's cloud): a file message ("RC:FileMsg"); the file is uploaded when sent
// (sendMediaMessage) and received as its remote URL.
package io.rong.message;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

import java.io.File;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MediaMessageContent {
    /**
     * name and size have no getters in this stub, unlike RongCloud's FileMessage, which exposes
     * getName() and getSize().
     */
    private String name;
    private long size;
    private String extra;

    private FileMessage(Uri localPath) {
        setLocalPath(localPath);
        File file = new File(localPath.getPath());
        name = file.getName();
        size = file.length();
    }

    public FileMessage(byte[] data) {
        JSONObject o = Wire.parse(data);
        name = o.getString("name");
        size = o.getLongValue("size");
        setMediaUrl(toUri(o.getString("fileUrl")));
        setLocalPath(toUri(o.getString("localPath")));
        extra = o.getString("extra");
    }

    public static FileMessage obtain(Uri localPath) {
        return new FileMessage(localPath);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        o.put("name", name);
        o.put("size", size);
        o.put("fileUrl", getMediaUrl() == null ? null : getMediaUrl().toString());
        o.put("localPath", getLocalPath() == null ? null : getLocalPath().toString());
        o.put("extra", extra);
        return Wire.bytes(o);
    }
}
