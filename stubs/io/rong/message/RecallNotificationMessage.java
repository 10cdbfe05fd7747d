// Stand-in for RongCloud IMLib (needs RongCloud's cloud): what a recalled message turns into ("RC:RcNtf"); the relay
// writes it and hands it to the peer through /im/pull with the recalled message's id.
package io.rong.message;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {
    private String operatorId;
    private long recallTime;
    private String originalObjectName;

    public RecallNotificationMessage(byte[] bytes) {
        JSONObject o = Wire.parse(bytes);
        operatorId = o.getString("operatorId");
        recallTime = o.getLongValue("recallTime");
        originalObjectName = o.getString("originalObjectName");
    }

    public String getOperatorId() {
        return operatorId;
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        o.put("operatorId", operatorId);
        o.put("recallTime", recallTime);
        o.put("originalObjectName", originalObjectName);
        return Wire.bytes(o);
    }
}
