/*
 * A lazily created, process-wide map from integer message id to text: text is stored by id and
 * read back until clear empties everything.
 */
package com.melnetro.timi.im;

import android.util.SparseArray;

public class MessageTextCache {

    private static MessageTextCache instance;

    public static MessageTextCache getInstance() {
        if (instance == null) {
            synchronized (MessageTextCache.class) {
                if (instance == null) {
                    instance = new MessageTextCache();
                }
            }
        }
        return instance;
    }

    private SparseArray<String> entries;

    private MessageTextCache() {
        entries = new SparseArray<>();
    }

    //保存text
    public void put(int messageId, String text) {
        // A later put with the same id replaces the earlier text.
        entries.put(messageId, text);
    }

    //获取text
    public String get(int messageId) {
        // Gives null for an id never stored, or for any id after clear.
        return entries.get(messageId);
    }

    //清除缓存数据
    public void clear() {
        entries.clear();
    }
}
