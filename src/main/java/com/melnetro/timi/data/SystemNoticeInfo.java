/*
 * Describes one system notice as a numeric type, a title, content, a list of string parameters and
 * extra inform fields. The constants give names to the known values of type, so handling code can
 * compare against a name instead of a bare number.
 */
package com.melnetro.timi.data;

import java.util.List;

public class SystemNoticeInfo
{
    public long id;
    /**
     * Holds one of the SYSTEM_NOTICE_TYPE_* values declared below.
     */
    public int type;    //详情见下
    public String title;
    public String content;
    /**
     * Ordered string arguments for the notice; the field is null until it is filled.
     */
    public List<String> params;
    public int infoType;
    public String informContent;

    /**
     * The values are not one continuous range: 8 means banned, 9 to 31 cover profile, moments and
     * visitor events, and 102, 202 and 221 stand apart. Checks must therefore match exact values,
     * not ranges.
     */
    public static final int SYSTEM_NOTICE_TYPE_REVIEW_HEAD_PORTRAIT = 9;       // 头像审核结果通知
    public static final int SYSTEM_NOTICE_TYPE_REVIEW_NICKNAME = 10;            // 使用称呼审核结果通知
    public static final int SYSTEM_NOTICE_TYPE_MATCH_LIGHT = 11;                // 人脉高亮
    public static final int SYSTEM_NOTICE_TYPE_MATCH_SUCCESS = 221;             // 人脉升级成功
    public static final int SYSTEM_NOTICE_TYPE_NEW_MOMENTS = 13;                // 有新动态
    /**
     * Both 14 and 202 name like notices, so a handler for likes has to test both values.
     */
    public static final int SYSTEM_NOTICE_TYPE_NEW_LIKE = 14;                   // 旧有新点赞结果通知
    public static final int SYSTEM_NOTICE_TYPE_NEW_LIKE_WITH_DATA = 202;        // 点赞结果通知
    public static final int SYSTEM_NOTICE_TYPE_NEW_FRIEND_REQUEST = 15;         // 有新好友申请
    public static final int SYSTEM_NOTICE_TYPE_GIVE_VIP = 16;                   // VIP功能赠送
    public static final int SYSTEM_NOTICE_TYPE_PRIVATE_PHOTO = 17;              // 有人解锁你的私密照
    public static final int SYSTEM_NOTICE_TYPE_MOMENTS_REWARD = 18;             // 对方赠送你动态打赏钱包变动通知
    public static final int SYSTEM_NOTICE_TYPE_CIRCLE_REWARD = 22;              // 有打赏动态
    public static final int SYSTEM_NOTICE_TYPE_CIRCLE_COMMENT = 23;             // 有评论动态
    public static final int SYSTEM_NOTICE_TYPE_CIRCLE_LIKED = 24;               // 有喜欢动态
    public static final int SYSTEM_NOTICE_TYPE_VISITOR = 31;                    // 有踪迹消息
    public static final int SYSTEM_NOTICE_TYPE_BANNED = 8;                      // 封禁通知
    public static final int SYSTEM_NOTICE_TYPE_RECHARGE_SUCCESS = 102;       // 充值成功通知

}
