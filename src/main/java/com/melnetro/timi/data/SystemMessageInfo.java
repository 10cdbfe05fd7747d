/*
 * Public-field record of one system message, carrying its content, type and read state.
 */
package com.melnetro.timi.data;

/**
 * 系统消息
 */
public class SystemMessageInfo
{

    /**
     * id : 8
     * type : 4
     * title : 欢迎加入Timi
     * info : 欢迎你加入Timi，变身时尚达人
     * imageUrl :
     */

    public long id;
    public long createTime;
    public String TimiId;
    public int type;
    public String title;
    public String info;
    public String imageUrl;
    /**
     * isRead is an int flag and is kept apart from the boolean noticeRead, which starts as true.
     */
    public int isRead;

    public int infoType;

    /**
     * Count of how many times the red dot was shown, zero until set.
     */
    public int lastRedPointShowCount;

    // 查看通知红点是否隐藏
    public boolean noticeRead = true;
}
