package com.melnetro.timi.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.ShareInfo;
import com.melnetro.timi.ui.BaseActivity;

/**
 * Shares a link through the system chooser (the title as subject, the content and the link as
 * text) and hands the chooser's result back to the caller.
 */
public class ShareActivity extends BaseActivity {

    private static final String EXTRA_SHARE_INFO = "bundle_share_info";
    private static final int REQUEST_CHOOSER = 1;

    public static void start(Activity activity, int requestCode, ShareInfo shareInfo) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(EXTRA_SHARE_INFO, MyApp.getInstance().getGson().toJson(shareInfo));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen has its chooser open already.
        if (savedInstanceState != null) {
            return;
        }
        ShareInfo info = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(EXTRA_SHARE_INFO), ShareInfo.class);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.shareTitle);
        send.putExtra(Intent.EXTRA_TEXT, info.shareContent + "\n" + info.shareUrl);
        startActivityForResult(Intent.createChooser(send, info.shareTitle), REQUEST_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode);
        finish();
    }
}
