/*
 * Binds MainActivity's view fields to views found by id under the window's decor view or a given
 * root. It also attaches debounced click listeners that call the activity's gender, invite,
 * message, avatar and video call handlers. The constructor must run before unbind, and unbind may
 * run only once. Unbind nulls the fields and then removes each listener, using view references
 * kept in this binding.
 */
package com.melnetro.timi.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.melnetro.timi.R;
import com.melnetro.timi.widget.LoadingStatusView;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Separate references to each clickable view, so unbind can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View imgGenderView;
  private View imgInviteFriendView;
  private View txtInviteFriendView;
  private View imgMessageView;
  private View imgAvatarView;
  private View imgVideoCallView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_load, "field 'mSwipeLoadLayout'", SwipeLoadLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mViewStatusBarBg = Utils.findRequiredViewAsType(source, R.id.view_status_bar_bg, "field 'mViewStatusBarBg'", ImageView.class);
    target.mImgMine = Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'mImgMine'", ImageView.class);
    // The description names both the field and the handler method, and it appears in the exception
    // thrown when the id is missing. castView then checks that the found view is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_gender, "field 'mImgGender' and method 'toggleGender'");
    target.mImgGender = Utils.castView(view, R.id.img_gender, "field 'mImgGender'", ImageView.class);
    imgGenderView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its re-enable step
    // posted after an earlier click has run, so rapid repeat taps do not call toggleGender twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleGender();
      }
    });
    target.mImgAuth = Utils.findRequiredViewAsType(source, R.id.img_auth, "field 'mImgAuth'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_invite_friend, "field 'mImgInviteFriend' and method 'goInviteFriend'");
    // mImgInviteFriend is kept as a plain View, with no cast check.
    target.mImgInviteFriend = view;
    imgInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goInviteFriend();
      }
    });
    // The invite text has its own listener, and it calls the same goInviteFriend handler as the
    // invite image.
    view = Utils.findRequiredView(source, R.id.txt_invite_friend, "field 'mTxtInviteFriend' and method 'goInviteFriend'");
    target.mTxtInviteFriend = view;
    txtInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goInviteFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_message, "field 'mImgMessage' and method 'goMessage'");
    target.mImgMessage = Utils.castView(view, R.id.img_message, "field 'mImgMessage'", ImageView.class);
    imgMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMessage();
      }
    });
    // The views from here to mLoadingStatusView, apart from the avatar, get no click listener from
    // this binding.
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'mSwitchButton'", SwitchButton.class);
    target.mImgMessageUnread = Utils.findRequiredViewAsType(source, R.id.img_message_unread, "field 'mImgMessageUnread'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar' and method 'goPersonaInfo'");
    target.mImgAvatar = Utils.castView(view, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    imgAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPersonaInfo();
      }
    });
    target.mImgFlag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'mImgFlag'", CircleImageView.class);
    target.mLytTip = Utils.findRequiredView(source, R.id.lyt_tip, "field 'mLytTip'");
    target.mLoadingStatusView = Utils.findRequiredViewAsType(source, R.id.loading_status, "field 'mLoadingStatusView'", LoadingStatusView.class);
    view = Utils.findRequiredView(source, R.id.img_video_call, "field 'mImgVideoCall' and method 'callVideo'");
    target.mImgVideoCall = Utils.castView(view, R.id.img_video_call, "field 'mImgVideoCall'", ImageView.class);
    imgVideoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callVideo();
      }
    });
    // mImgVideoCallPause is bound as a plain View with no listener, unlike mImgVideoCall above it.
    target.mImgVideoCallPause = Utils.findRequiredView(source, R.id.img_video_pause, "field 'mImgVideoCallPause'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing twice throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLoadLayout = null;
    target.mViewPager = null;
    target.mViewStatusBarBg = null;
    target.mImgMine = null;
    target.mImgGender = null;
    target.mImgAuth = null;
    target.mImgInviteFriend = null;
    target.mTxtInviteFriend = null;
    target.mImgMessage = null;
    target.mSwitchButton = null;
    target.mImgMessageUnread = null;
    target.mImgAvatar = null;
    target.mImgFlag = null;
    target.mLytTip = null;
    target.mLoadingStatusView = null;
    target.mImgVideoCall = null;
    target.mImgVideoCallPause = null;

    // Listeners are removed through this binding's own references, because the activity's fields
    // were nulled just above.
    imgGenderView.setOnClickListener(null);
    imgGenderView = null;
    imgInviteFriendView.setOnClickListener(null);
    imgInviteFriendView = null;
    txtInviteFriendView.setOnClickListener(null);
    txtInviteFriendView = null;
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    imgVideoCallView.setOnClickListener(null);
    imgVideoCallView = null;
  }
}
