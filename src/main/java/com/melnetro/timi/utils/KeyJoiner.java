/*
 * Joins values into one key, each followed by '#', with nulls as empty text: (a, null, 3) yields
 * a##3#.
 */
package com.melnetro.timi.utils;

/**
 * 使用#作为分隔符的key-builder
 */

public class KeyJoiner {

    public static String joinWithHash(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            sb.append(value == null ? "" : value.toString());
            sb.append("#");
        }
        return sb.toString();
    }

}
