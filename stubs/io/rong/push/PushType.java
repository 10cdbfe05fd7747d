// Stand-in for RongCloud push (needs RongCloud's cloud): the channel a push came through.
package io.rong.push;

public enum PushType {RONG, HUAWEI, MEIZU, XIAOMI}
