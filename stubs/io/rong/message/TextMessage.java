// Stand-in for RongCloud IMLib (needs RongCloud's cloud): a text message ("RC:TxtMsg"), with the app's extra JSON.
package io.rong.message;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        JSONObject o = Wire.parse(data);
        content = o.getString("content");
        extra = o.getString("extra");
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Only content and extra are written; RongCloud's TextMessage also encodes attached sender
     * user info and mentions.
     */
    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        o.put("content", content);
        o.put("extra", extra);
        return Wire.bytes(o);
    }
}
