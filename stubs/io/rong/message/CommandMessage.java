// Stand-in for RongCloud IMLib (needs RongCloud's cloud): a command ("RC:CmdMsg", name + data), delivered to the peer's
// receive listener but kept in no history.
package io.rong.message;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CmdMsg", flag = MessageTag.NONE)
public class CommandMessage extends MessageContent {
    private String name;
    private String data;

    private CommandMessage(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public CommandMessage(byte[] bytes) {
        JSONObject o = Wire.parse(bytes);
        name = o.getString("name");
        data = o.getString("data");
    }

    public static CommandMessage obtain(String name, String data) {
        return new CommandMessage(name, data);
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        o.put("name", name);
        o.put("data", data);
        return Wire.bytes(o);
    }
}
