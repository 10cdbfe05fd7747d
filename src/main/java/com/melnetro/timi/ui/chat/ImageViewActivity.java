/*
 * Full-screen picture viewer. launch puts the chat's image list and the tapped image into the
 * intent as Gson JSON strings, and onCreate parses them back into a horizontal RecyclerView that
 * snaps one page at a time. The adapter's tap callback closes the activity, and so does every
 * value from the adapter's position subject. The pager starts on the first entry whose url and
 * urlLocal both equal the tapped image's.
 */
package com.melnetro.timi.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.ChatImageInfo;
import com.melnetro.timi.ui.BaseActivity;
import com.melnetro.timi.ui.chat.image.ChatImageAdapter;

import java.util.List;

/**
 * The pictures of a chat full screen, one page each, opened on the tapped one; a tap or a drag
 * down closes it.
 */
public class ImageViewActivity extends BaseActivity {

    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_CURRENT = "current";

    /**
     * Opens the viewer growing out of the tapped view.
     */
    public static void launch(Activity activity, View sharedElement, ChatImageInfo current, List<ChatImageInfo> all) {
        Intent intent = new Intent(activity, ImageViewActivity.class);
        // Sending the data as JSON strings means ChatImageInfo needs no Parcelable form.
        intent.putExtra(EXTRA_IMAGES, MyApp.getInstance().getGson().toJson(all));
        intent.putExtra(EXTRA_CURRENT, MyApp.getInstance().getGson().toJson(current));
        // The scale-up animation starts from the tapped view's own bounds: offset 0,0, with its
        // full width and height.
        activity.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(sharedElement, 0, 0,
                sharedElement.getWidth(), sharedElement.getHeight()).toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<ChatImageInfo> images = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(EXTRA_IMAGES),
                new TypeToken<List<ChatImageInfo>>() {
                }.getType());
        ChatImageInfo current = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(EXTRA_CURRENT),
                ChatImageInfo.class);

        RecyclerView pager = new RecyclerView(this);
        pager.setBackgroundResource(R.color.black);
        pager.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pager);
        ChatImageAdapter adapter = new ChatImageAdapter(images, view -> finish());
        // Any position the adapter emits closes the viewer, whatever its value.
        addDisposable(adapter.getPositionSubject().subscribe(position -> finish()));
        pager.setAdapter(adapter);
        setContentView(pager);
        for (int i = 0; i < images.size(); i++) {
            // TextUtils.equals treats two nulls as equal, so a picture that has only a local path
            // still matches. If nothing matches, the pager stays on the first page.
            if (TextUtils.equals(images.get(i).url, current.url) && TextUtils.equals(images.get(i).urlLocal, current.urlLocal)) {
                pager.scrollToPosition(i);
                break;
            }
        }
    }
}
