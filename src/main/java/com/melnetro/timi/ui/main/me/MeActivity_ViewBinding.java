/*
 * Connects MeActivity's fields and click handlers to the views in its layout. The constructor
 * looks up each view by id and fails if one is missing or of the wrong type. It writes each view
 * into the activity's field and, for tappable views, installs a DebouncingOnClickListener that
 * calls the matching activity method. Views that get a listener are also kept in this object's own
 * fields, so unbind can later detach them. unbind clears the activity's fields and these listeners
 * once, and throws on a second call.
 */
package com.melnetro.timi.ui.main.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.UserFlagLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null first, which is how a repeated unbind is
   * detected.
   */
  private MeActivity target;

  /**
   * This field and the view fields after it hold each view that received a click listener, so
   * unbind can remove that listener.
   */
  private View viewClose;

  private View viewPersonalHead;

  private View viewGoRecharge;

  private View viewRechargeRecord;

  private View viewWithdrawRecord;

  private View viewInviteList;

  private View viewFeedback;

  private View viewSetting;

  private View viewWithdraw;

  private View viewInviteDividend;

  private View viewIncomeVideo;

  /**
   * The video-consume row has no field in MeActivity, so this is the only stored reference to it.
   */
  private View viewVideoConsume;

  @UiThread
  public MeActivity_ViewBinding(MeActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it goes into the error raised when
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'close'");
    // castView fails with an error naming the field when the found view is not an ImageView.
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    viewClose = view;
    // The debouncing listener suppresses further clicks until a re-enable posted to the main
    // thread runs, so a quick double tap calls close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // Views without a handler are found and cast in one step, with no reference kept in this
    // object.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTxtNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'mTxtNickname'", TextView.class);
    target.mTxtMobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'mTxtMobile'", TextView.class);
    target.mUserFlagLayout = Utils.findRequiredViewAsType(source, R.id.user_flag_layout, "field 'mUserFlagLayout'", UserFlagLinearLayout.class);
    // Bound without a click listener. Its taps are subscribed to in MeActivity.initListener.
    target.mLytGoAuth = Utils.findRequiredView(source, R.id.lyt_go_auth, "field 'mLytGoAuth'");
    view = Utils.findRequiredView(source, R.id.cyt_personal_head, "field 'mCytPersonalHead' and method 'goPersonalInfo'");
    target.mCytPersonalHead = Utils.castView(view, R.id.cyt_personal_head, "field 'mCytPersonalHead'", ConstraintLayout.class);
    viewPersonalHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPersonalInfo();
      }
    });
    target.mTxtTodayIncome = Utils.findRequiredViewAsType(source, R.id.txt_today_income, "field 'mTxtTodayIncome'", TextView.class);
    target.mTxtTodayIncomeContent = Utils.findRequiredViewAsType(source, R.id.txt_today_income_content, "field 'mTxtTodayIncomeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_go_recharge, "field 'mTxtGoRecharge' and method 'goRecharge'");
    target.mTxtGoRecharge = Utils.castView(view, R.id.txt_go_recharge, "field 'mTxtGoRecharge'", TextView.class);
    viewGoRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_recharge_record, "field 'mLytRechargeRecord' and method 'goRechargeList'");
    target.mLytRechargeRecord = Utils.castView(view, R.id.lyt_recharge_record, "field 'mLytRechargeRecord'", LinearLayout.class);
    viewRechargeRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goRechargeList();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_withdraw_record, "field 'mLytWithdrawRecord' and method 'goWithdrawList'");
    target.mLytWithdrawRecord = Utils.castView(view, R.id.lyt_withdraw_record, "field 'mLytWithdrawRecord'", LinearLayout.class);
    viewWithdrawRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goWithdrawList();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_invite_list, "field 'mLytInviteList' and method 'goInviteList'");
    target.mLytInviteList = Utils.castView(view, R.id.lyt_invite_list, "field 'mLytInviteList'", LinearLayout.class);
    viewInviteList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goInviteList();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_feedback, "field 'mLytFeedback' and method 'goFeedback'");
    target.mLytFeedback = Utils.castView(view, R.id.lyt_feedback, "field 'mLytFeedback'", LinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_setting, "field 'mLytSetting' and method 'goSet'");
    target.mLytSetting = Utils.castView(view, R.id.lyt_setting, "field 'mLytSetting'", LinearLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_withdraw, "field 'mLytWithDraw' and method 'onClick'");
    // The field is typed View, so no cast is needed. The same holds for the dividend and
    // income-video rows below.
    target.mLytWithDraw = view;
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so that onClick can switch on its id, since three rows
        // share that handler.
        target.onClick(v);
      }
    });
    target.mTxtWithDraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'mTxtWithDraw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_invite_dividend, "field 'mLytInviteDiviend' and method 'onClick'");
    target.mLytInviteDiviend = view;
    viewInviteDividend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtInviteDividend = Utils.findRequiredViewAsType(source, R.id.tv_invite_dividend, "field 'mTxtInviteDividend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_income_video, "field 'mLytIncomeVideo' and method 'onClick'");
    target.mLytIncomeVideo = view;
    viewIncomeVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View, because showUserInfo only changes its visibility.
    target.mLineIncomeVideo = Utils.findRequiredView(source, R.id.line_income_video, "field 'mLineIncomeVideo'");
    target.mTxtIncomeVideo = Utils.findRequiredViewAsType(source, R.id.tv_income_video, "field 'mTxtIncomeVideo'", TextView.class);
    target.mTxtLastCount = Utils.findRequiredViewAsType(source, R.id.txt_last_count, "field 'mTxtLastCount'", TextView.class);
    target.mTxtLastCountInput = Utils.findRequiredViewAsType(source, R.id.txt_last_count_input, "field 'mTxtLastCountInput'", TextView.class);
    target.mTxtInviteTtile = Utils.findRequiredViewAsType(source, R.id.txt_invite_title, "field 'mTxtInviteTtile'", TextView.class);
    target.mTxtVideoTtile = Utils.findRequiredViewAsType(source, R.id.txt_video_title, "field 'mTxtVideoTtile'", TextView.class);
    target.mTxtWithdrawTtile = Utils.findRequiredViewAsType(source, R.id.txt_withdraw_title, "field 'mTxtWithdrawTtile'", TextView.class);
    target.mLytTodayIncome = Utils.findRequiredView(source, R.id.lyt_today_income, "field 'mLytTodayIncome'");
    // This is a method binding only: the view is kept here for unbinding but is assigned to no
    // activity field.
    view = Utils.findRequiredView(source, R.id.lyt_video_consume, "method 'goVideoConsumeList'");
    viewVideoConsume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goVideoConsumeList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because this.target is cleared before the activity's fields are
    // reset.
    MeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field resets, so a second call fails at the null check above instead of
    // running the cleanup again.
    this.target = null;

    // Nulling these fields drops the activity's references to the view tree. Any use of them after
    // this throws NullPointerException.
    target.mImgClose = null;
    target.mImgAvatar = null;
    target.mTxtNickname = null;
    target.mTxtMobile = null;
    target.mUserFlagLayout = null;
    target.mLytGoAuth = null;
    target.mCytPersonalHead = null;
    target.mTxtTodayIncome = null;
    target.mTxtTodayIncomeContent = null;
    target.mTxtGoRecharge = null;
    target.mLytRechargeRecord = null;
    target.mLytWithdrawRecord = null;
    target.mLytInviteList = null;
    target.mLytFeedback = null;
    target.mLytSetting = null;
    target.mLytWithDraw = null;
    target.mTxtWithDraw = null;
    target.mLytInviteDiviend = null;
    target.mTxtInviteDividend = null;
    target.mLytIncomeVideo = null;
    target.mLineIncomeVideo = null;
    target.mTxtIncomeVideo = null;
    target.mTxtLastCount = null;
    target.mTxtLastCountInput = null;
    target.mTxtInviteTtile = null;
    target.mTxtVideoTtile = null;
    target.mTxtWithdrawTtile = null;
    target.mLytTodayIncome = null;

    // Removing each listener stops the view from holding a listener that captures the activity.
    // This object's reference to the view is then dropped.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewPersonalHead.setOnClickListener(null);
    viewPersonalHead = null;
    viewGoRecharge.setOnClickListener(null);
    viewGoRecharge = null;
    viewRechargeRecord.setOnClickListener(null);
    viewRechargeRecord = null;
    viewWithdrawRecord.setOnClickListener(null);
    viewWithdrawRecord = null;
    viewInviteList.setOnClickListener(null);
    viewInviteList = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewInviteDividend.setOnClickListener(null);
    viewInviteDividend = null;
    viewIncomeVideo.setOnClickListener(null);
    viewIncomeVideo = null;
    viewVideoConsume.setOnClickListener(null);
    viewVideoConsume = null;
  }
}
