/*
 * Looks up the call screen's views by id under a root view, stores them in VideoCallActivity2's
 * fields, and routes taps on img_change_content to changeContent; unbind reverses this. The
 * binding must be built after the layout is set, and unbind may run only once.
 */
package com.melnetro.timi.ui.chat.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.VideoCallView;
import com.melnetro.timi.widget.VideoChatInputView;

public class VideoCallActivity2_ViewBinding implements Unbinder {
  private VideoCallActivity2 target;

  /**
   * Kept apart from the target's field so unbind can still remove the listener after the target
   * has been cleared.
   */
  private View viewChangeContent;

  @UiThread
  public VideoCallActivity2_ViewBinding(VideoCallActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCallActivity2_ViewBinding(final VideoCallActivity2 target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mChatInputView = Utils.findRequiredViewAsType(source, R.id.input_panel, "field 'mChatInputView'", VideoChatInputView.class);
    target.mVideoCallView = Utils.findRequiredViewAsType(source, R.id.video_call_view, "field 'mVideoCallView'", VideoCallView.class);
    target.mFytContainer = Utils.findRequiredViewAsType(source, R.id.fyt_container, "field 'mFytContainer'", ViewGroup.class);
    target.mFytVideoLocal = Utils.findRequiredViewAsType(source, R.id.fl_video_call_container_local, "field 'mFytVideoLocal'", FrameLayout.class);
    target.mFytVideoRemote = Utils.findRequiredViewAsType(source, R.id.fl_video_call_container_remote, "field 'mFytVideoRemote'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_change_content, "field 'mViewChangeContent' and method 'changeContent'");
    target.mViewChangeContent = view;
    viewChangeContent = view;
    // The debouncing listener drops a tap that comes right after another, before the main thread
    // resets it, so a double tap runs changeContent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeContent();
      }
    });
    target.mViewSmallCamera = Utils.findRequiredView(source, R.id.card_small_camera, "field 'mViewSmallCamera'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCallActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.mChatInputView = null;
    target.mVideoCallView = null;
    target.mFytContainer = null;
    target.mFytVideoLocal = null;
    target.mFytVideoRemote = null;
    target.mViewChangeContent = null;
    target.mViewSmallCamera = null;

    viewChangeContent.setOnClickListener(null);
    viewChangeContent = null;
  }
}
