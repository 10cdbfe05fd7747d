// Stand-in for RongCloud IMLib (needs RongCloud's cloud): a command notice ("RC:CmdNtf", name + data) kept in history
// but not counted as unread.
package io.rong.message;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CmdNtf", flag = MessageTag.ISPERSISTED)
public class CommandNotificationMessage extends MessageContent {
    private String name;
    private String data;

    public CommandNotificationMessage(byte[] bytes) {
        JSONObject o = Wire.parse(bytes);
        name = o.getString("name");
        data = o.getString("data");
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        o.put("name", name);
        o.put("data", data);
        return Wire.bytes(o);
    }
}
