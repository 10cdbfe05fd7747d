/*
 * Minimal video player. launch passes an address and a flag saying whether it is local, and
 * onCreate builds a black full-screen frame with a centred VideoView and starts playback at once.
 */
package com.melnetro.timi.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.melnetro.timi.R;
import com.melnetro.timi.ui.BaseActivity;

import melnetro.basecode.ui.ToastUtils;

/**
 * Plays the video of a chat message, from its local copy or from its address on the server.
 */
public class VideoViewActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_LOCAL = "local";

    public static void launch(Context context, String url, boolean isLocal) {
        Intent intent = new Intent(context, VideoViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_LOCAL, isLocal);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty address shows the data-error toast and closes the screen before any
        // view is built.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(R.string.error_data);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundResource(R.color.black);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        if (getIntent().getBooleanExtra(EXTRA_LOCAL, false)) {
            videoView.setVideoPath(Uri.parse(url).getPath());
        } else {
            videoView.setVideoURI(Uri.parse(url));
        }
        videoView.start();
    }
}
