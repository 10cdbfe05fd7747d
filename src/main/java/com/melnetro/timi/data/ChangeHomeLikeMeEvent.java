/*
 * Carries no data; its type alone signals the home like-me change.
 */
package com.melnetro.timi.data;

/**
 * 首页喜欢我来的更多 事件
 */
public class ChangeHomeLikeMeEvent {
    public ChangeHomeLikeMeEvent() {

    }
}
