/*
 * Holds one second-level reply under a circle post's top-level comment, as private fields behind
 * plain getters and setters that do no checks and have no side effects. It links upward through
 * dynamicId and dynamicCommentId, and to the comment and user it answers through receiveCommentId,
 * receiveTimiId and receiveName. It implements Serializable with a fixed serialVersionUID, so
 * saved instances can be read back while the fields stay compatible.
 */
package com.melnetro.timi.data;

import java.io.Serializable;

public class CommentSubInfo implements Serializable {


    /**
     * 圈子评论二级表id
     */
    private long id;
    /**
     * Timi编号
     */
    private String TimiId;
    /**
     * 二级评论内容
     */
    private String content;
    /**
     * 二级评论点赞数
     */
    private int laudNum;
    /**
     * 用户头像链接地址
     */
    private String headPortrait;
    /**
     * 用户昵称
     */
    private String name;
    /**
     * 是否已点赞，1代表已点赞，0未已点赞
     */
    private int isLaud;

    /**
     * 回复等级：0.默认不能回复 1.一级回复（可以回复） 2.二级回复（不能再回复）
     */
    private int replyLevel;
    /**
     * 圈子一级评论id
     */
    private long dynamicCommentId;

    /**
     * Set apart from receiveName, so the two can disagree if only one setter is called.
     */
    private String receiveTimiId;

    private String receiveName;
    /**
     * 翻译内容
     */
    private String transContent;

    /**
     * Chooses between content and transContent and holds no text itself; it stays false until
     * setShowTransContent is called.
     */
    private boolean showTransContent;

    /**
     * 动态ID
     */
    private long dynamicId;
    /**
     * 回复的某一级评论id
     */
    private Long receiveCommentId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTimiId() {
        return TimiId;
    }

    public void setTimiId(String TimiId) {
        this.TimiId = TimiId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * setIsLaud does not change this count; call both setters to keep the count and the flag in
     * step.
     */
    public int getLaudNum() {
        return laudNum;
    }

    public void setLaudNum(int laudNum) {
        this.laudNum = laudNum;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsLaud() {
        return isLaud;
    }

    public void setIsLaud(int isLaud) {
        this.isLaud = isLaud;
    }


    /**
     * Fixed so older serialized data still reads after compatible edits; changing this number, or
     * a field's type, makes data written before unreadable.
     */
    private static final long serialVersionUID = 5632377267979057570L;

    public int getReplyLevel() {
        return replyLevel;
    }

    public void setReplyLevel(int replyLevel) {
        this.replyLevel = replyLevel;
    }

    public long getDynamicCommentId() {
        return dynamicCommentId;
    }

    public void setDynamicCommentId(long dynamicCommentId) {
        this.dynamicCommentId = dynamicCommentId;
    }

    public String getReceiveTimiId() {
        return receiveTimiId;
    }

    public void setReceiveTimiId(String receiveTimiId) {
        this.receiveTimiId = receiveTimiId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getTransContent() {
        return transContent;
    }

    public void setTransContent(String transContent) {
        this.transContent = transContent;
    }

    public boolean isShowTransContent() {
        return showTransContent;
    }

    public void setShowTransContent(boolean showTransContent) {
        this.showTransContent = showTransContent;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    /**
     * Boxed Long, unlike the primitive dynamicId and dynamicCommentId, so it can be null; check
     * before unboxing.
     */
    public Long getReceiveCommentId() {
        return receiveCommentId;
    }

    public void setReceiveCommentId(Long receiveCommentId) {
        this.receiveCommentId = receiveCommentId;
    }
}
