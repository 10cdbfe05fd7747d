/*
 * Bottom-anchored dialog offering camera and album choices that reports the pick to a
 * PublishSelectionListener. createView inflates the layout, and bindViews looks up and registers
 * the camera, album and cancel views. onItemClick maps album to SELECT_ALBUM and camera to
 * SELECT_CAMERA. The show and hide animators slide the root vertically by its own height.
 */
package com.melnetro.timi.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnetro.timi.R;

public class PublishDialog extends BaseDialog {

    public static final int SELECT_CAMERA = 1;
    public static final int SELECT_ALBUM = 2;
    private View cameraLayout;

    private TextView albumText;
    private TextView cancelText;
    private TextView mediaTypeText;

    private PublishSelectionListener listener;
    /**
     * Read only inside bindViews, so setMediaTypeEnabled must be called before the view is created
     * to have any effect.
     */
    private boolean mediaTypeEnabled = false;

    public void setListener(PublishSelectionListener listener) {
        this.listener = listener;
    }

    public PublishDialog(Activity activity, String title) {
        super(activity, title);
    }

    public void setMediaTypeEnabled(boolean mediaTypeEnabled) {
        this.mediaTypeEnabled = mediaTypeEnabled;
    }

    private void bindViews(View root) {
        cameraLayout = root.findViewById(R.id.ll_dialog_publish_camera);
        registerClickView(cameraLayout);

        albumText = root.findViewById(R.id.tv_dialog_publish_album);
        registerClickView(albumText);

        cancelText = root.findViewById(R.id.tv_dialog_publish_cancel);
        // Cancel is registered, but onItemClick has no branch for it, so tapping it never reaches
        // the listener.
        registerClickView(cancelText);

        mediaTypeText = root.findViewById(R.id.tv_dialog_publish_media_type);
        // The media-type label is not registered for clicks; its visibility is only switched.
        updateMediaTypeVisibility(mediaTypeEnabled);
    }

    @Override
    protected View createView(ViewGroup container) {
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_publish, container, false);
        bindViews(root);
        return root;
    }

    @Override
    protected RelativeLayout.LayoutParams createLayoutParams() {
        // Full width, height wrapped to content, pinned to the parent's bottom edge.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return lp;
    }

    @Override
    protected Animator createShowAnimator(View rootView) {
        // Starts one full height below the resting spot and slides up to 0. If the view has not
        // been laid out yet, getHeight is 0 and no slide is visible.
        float start = rootView.getHeight();
        float end = 0;
        return ObjectAnimator.ofFloat(rootView, "translationY", start, end);
    }

    @Override
    protected Animator createHideAnimator(View rootView) {
        float start = 0;
        float end = rootView.getHeight();
        return ObjectAnimator.ofFloat(rootView, "translationY", start, end);
    }

    @Override
    protected void onItemClick(View itemView) {
        // Compares by identity against the views stored in bindViews. A missing listener silently
        // drops the selection.
        if (itemView == albumText) {
            if (listener != null) {
                listener.onPublishSelection(SELECT_ALBUM);
            }
        } else if (itemView == cameraLayout) {
            if (listener != null) {
                listener.onPublishSelection(SELECT_CAMERA);
            }
        }
    }

    private void updateMediaTypeVisibility(boolean enable) {
        if (enable) {
            mediaTypeText.setVisibility(View.VISIBLE);
        } else {
            mediaTypeText.setVisibility(View.GONE);
        }
    }

    public interface PublishSelectionListener {
        void onPublishSelection(int selectionType);
    }
}
