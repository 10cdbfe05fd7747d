/*
 * Holds a chat image's remote url and local path, plus a local flag set by the caller; the
 * constructor takes all three without checks.
 */
package com.melnetro.timi.data;

public class ChatImageInfo {
    public String url;
    public String urlLocal;
    public boolean local;

    public ChatImageInfo(String url, String urlLocal, boolean local) {
        this.url = url;
        this.urlLocal = urlLocal;
        this.local = local;
    }
}
