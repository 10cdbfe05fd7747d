// Stand-in for the Agora RTC SDK (the served 3.4.0 needs its native engine): where a user's video shows.
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.uid = uid;
    }
}
