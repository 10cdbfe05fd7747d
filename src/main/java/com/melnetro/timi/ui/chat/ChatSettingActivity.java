/*
 * Shows the chat settings for one other user, named by the timiId in the launching intent: avatar,
 * name or remark, ID line, a remark editor and a blacklist switch. Requests for user info, remark
 * saving and blacklist changes go through a ChatPresenter2, and the answers come back through the
 * ChatContract.ChatView callbacks, which update the views or call finish(). The current blacklist
 * state is read directly from RongIMClient, while confirmed changes are announced on EventBus as a
 * ContactChangeEvent. Editing the remark sets markChanged, and after that back saves the remark
 * instead of closing the screen.
 */
package com.melnetro.timi.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.kyleduo.switchbutton.SwitchButton;
import com.melnetro.timi.R;
import com.melnetro.timi.data.IMUserInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.rong.RongEvents;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.utils.ClickGuard;
import com.melnetro.timi.utils.ImUtils;
import com.melnetro.timi.widget.ToolbarView;

import io.rong.imlib.RongIMClient;

/**
 * 聊天设置
 */
public class ChatSettingActivity extends MvpActivity implements View.OnClickListener, ChatContract.ChatView {

    public static final String BUNDLE_SHOW_NAME = "bundle_show_name";
    /**
     * Intent extra keys written by start and read in initView; the avatar travels under the
     * literal key "avatar" instead.
     */
    public static final String EXTRA_HIDE_ADD_FRIEND = "hideAddFriend";

    public static final String EXTRA_TIMI_ID = "TimiId";

    /**
     * ID of the user shown here; it is sent with every presenter and RongIMClient request, put in
     * each ContactChangeEvent and shown in the ID line.
     */
    private String timiId;
    /**
     * Assigned only in the friend branch of showUserInfo; updateMarkDisplay shows it when the
     * remark is empty.
     */
    private String nickName;
    private boolean isFriend;
    private boolean hideAddFriend;

    /**
     * Set to true by any text change in etMark and never reset, so once set, back always saves the
     * remark.
     */
    private boolean markChanged;

    @BindView(R.id.tb_chat_setting)
    ToolbarView mToolbarView;
    @BindView(R.id.iv_chat_setting_head)
    ImageView ivHead;
    @BindView(R.id.tv_chat_setting_mark)
    TextView tvMark;
    @BindView(R.id.tv_chat_setting_id)
    TextView tvTimiId;
    @BindView(R.id.tv_chat_setting_name)
    TextView tvName;
    @BindView(R.id.et_chat_setting_mark)
    EditText etMark;
    @BindView(R.id.tv_chat_setting_mark_input)
    TextView tvMarkInput;
    @BindView(R.id.ll_chat_setting_mark)
    LinearLayout llMark;
    @BindView(R.id.ll_chat_setting_report)
    LinearLayout llReport;
    @BindView(R.id.ll_chat_setting_detail)
    LinearLayout llDetail;
    @BindView(R.id.btn_chat_setting)
    Button btnFriend;

    @BindView(R.id.switch_btn_blacklist)
    SwitchButton mSwitchButton;
    /**
     * Holds the info from the last showUserInfo call; it is passed to ImUtils.updateRemark after a
     * save.
     */
    private IMUserInfo imUserInfo;

    /**
     * Started for a result with requestCode, so the caller is notified when this screen finishes;
     * hideAddFriend makes initData hide the friend button.
     */
    public static void start(Activity activity, String avatar, String timiId, boolean hideAddFriend, int requestCode) {
        Intent intent = new Intent(activity, ChatSettingActivity.class);
        intent.putExtra(EXTRA_HIDE_ADD_FRIEND, hideAddFriend);
        intent.putExtra(EXTRA_TIMI_ID, timiId);
        intent.putExtra("avatar", avatar);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showClearHistoryResult(String error) {

    }

    public void showLoading2() {

    }

    public void hideLoading2() {

    }

    /**
     * Every presenter call in this class casts to ChatPresenter2, so this must keep returning that
     * type.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public ChatPresenter2 newPresenter() {
        return new ChatPresenter2(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_setting;
    }

    @Override
    protected void initView() {

        // Clears the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);

        mToolbarView.setupTitleRes(this, R.string.chat_setting);
        String avatar = getIntent().getStringExtra("avatar");
        // timiId must be set here before initData uses it for the user info and blacklist
        // requests.
        timiId = getIntent().getStringExtra(EXTRA_TIMI_ID);
        hideAddFriend = getIntent().getBooleanExtra(EXTRA_HIDE_ADD_FRIEND, false);

        // The avatar comes only from the intent; showUserInfo never changes it.
        loadAvatar(avatar);
    }

    @Override
    protected void initData() {
        requestUserInfo(timiId);
        if (hideAddFriend) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            btnFriend.setVisibility(View.INVISIBLE);
        }


        setupBlacklistSwitch();
    }

    @Override
    protected void initListener() {

        llReport.setOnClickListener(this);
        llDetail.setOnClickListener(this);
        btnFriend.setOnClickListener(this);
        tvMarkInput.setOnClickListener(this);

        // Any edit, including the prefill done by showMarkInput, marks the remark as changed and
        // refreshes the name labels at once.
        etMark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                markChanged = true;
                // Trimming makes a mark of only spaces count as empty, so the nickname is shown
                // again.
                updateMarkDisplay(etMark.getText().toString().trim());
            }
        });

    }

    /**
     * The switch stays disabled until the status query succeeds, so the user cannot toggle it
     * before the stored state is shown.
     */
    private void setupBlacklistSwitch() {
        queryBlacklistStatus();
        mSwitchButton.setEnabled(false);
        // Only user taps reach this listener, because every change made in code goes through
        // setCheckedNoEvent.
        mSwitchButton.setOnCheckedChangeListener((button, isChecked) -> onBlacklistToggled(button, isChecked));
    }

    /**
     * The switch already shows the new position when this runs; the success callbacks keep it, the
     * failure callbacks put it back.
     */
    private void onBlacklistToggled(CompoundButton button, boolean isChecked) {
        //if click by user,then request api
        if (isChecked) {
            ((ChatPresenter2) presenter).addToBlacklist(timiId);
        } else {
            ((ChatPresenter2) presenter).removeFromBlacklist(timiId);
        }
    }

    /**
     * Confirms the switch and tells other screens through a ContactChangeEvent carrying timiId and
     * true.
     */
    @Override
    public void onAddedToBlacklist() {
        updateBlacklistSwitch(true);
        org.greenrobot.eventbus.EventBus.getDefault().post(new RongEvents.ContactChangeEvent(timiId, true));
    }

    @Override
    public void onRemovedFromBlacklist() {
        updateBlacklistSwitch(false);
        org.greenrobot.eventbus.EventBus.getDefault().post(new RongEvents.ContactChangeEvent(timiId, false));
    }

    /**
     * Failures restore the position from before the tap: a failed add turns the switch off again,
     * a failed remove turns it back on.
     */
    @Override
    public void onBlacklistAddFailed() {
        updateBlacklistSwitch(false);
    }

    @Override
    public void onBlacklistRemoveFailed() {
        updateBlacklistSwitch(true);
    }

    /**
     * Colors the track by state and sets the checked state without firing the listener, so
     * confirming or restoring the switch never sends another blacklist request.
     */
    private void updateBlacklistSwitch(boolean blacklisted) {
        //switch off event
        mSwitchButton.setBackColorRes(blacklisted ?
                R.color.publish_location_switch_bg_able :
                R.color.publish_location_switch_bg_unable);
        mSwitchButton.setCheckedNoEvent(blacklisted);
    }

    private void queryBlacklistStatus() {

        // RongIMClient answers asynchronously; on error the switch is never enabled.
        RongIMClient.getInstance().getBlacklistStatus(timiId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus status) {
                // Any status other than IN_BLACK_LIST shows as off.
                boolean blacklisted = status == RongIMClient.BlacklistStatus.IN_BLACK_LIST;
                mSwitchButton.setEnabled(true);
                updateBlacklistSwitch(blacklisted);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * With a remark, tvMark shows it and tvName shows the nickname formatted by
     * chat_setting_nicky_name; with an empty remark, tvMark shows the nickname and tvName is
     * hidden.
     */
    private void updateMarkDisplay(String mark) {

        if (TextUtils.isEmpty(mark)) {
            tvName.setVisibility(View.GONE);
            tvMark.setText(nickName);
        } else {
            tvMark.setText(mark);
            tvName.setText(getString(R.string.chat_setting_nicky_name, nickName));
            tvName.setVisibility(View.VISIBLE);
        }

    }

    private void loadAvatar(String imageUrl) {
        ImageLoader.with(this)
                .load(imageUrl)
                .circleCrop()
                .into(ivHead);
    }

    private void requestUserInfo(String timiId) {
        ((ChatPresenter2) presenter).loadUserInfo(timiId, true);
    }

    @Override
    public void showUserInfo(IMUserInfo userInfo) {
        imUserInfo = userInfo;

        // A getIsFriend value of 0 counts as a friend; any other value takes the else branch,
        // which hides the remark row and shows only the name.
        isFriend = userInfo.getIsFriend() == 0;

        if (isFriend) {

            llMark.setVisibility(View.VISIBLE);

            tvName.setVisibility(View.VISIBLE);

            String remark = userInfo.getRemark();
            nickName = userInfo.getName();
            // Same display rule as updateMarkDisplay, applied to the stored remark.
            if (TextUtils.isEmpty(remark)) {
                tvName.setVisibility(View.GONE);
                tvMark.setText(nickName);
            } else {
                tvMark.setText(remark);
                tvName.setText(getString(R.string.chat_setting_nicky_name, nickName));
                tvName.setVisibility(View.VISIBLE);
            }

            // Starts in read mode: the remark sits in tvMarkInput and the editor appears only
            // after a tap on it.
            etMark.setVisibility(View.GONE);
            tvMarkInput.setVisibility(View.VISIBLE);
            tvMarkInput.setText(userInfo.getRemark());
        } else {
            tvMark.setText(userInfo.getName());
            llMark.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
        }

        // The ID line uses the timiId from the intent, not a value from the loaded info.
        tvTimiId.setText(getString(R.string.chat_setting_talk_id, timiId));

    }

    @Override
    public void onBackPressed() {
        // When the mark changed, back does not close the screen here. It stays open until a
        // callback such as onRemarkSaved or onRemarkFailed calls finish().
        if (markChanged) {
            saveMark(etMark.getText().toString().trim());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRemarkSaved(String error) {
        // Passes the stored user info and the callback string to ImUtils.updateRemark before
        // closing.
        ImUtils.updateRemark(imUserInfo, error);

        finish();
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {

    }

    private void onMarkSaved(String remark) {

    }

    @Override
    public void onClick(View view) {

        // Taps that ClickGuard reports as too fast are ignored before any branch is checked.
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (view == llReport || view == llDetail) {
        } else if (view == tvMarkInput) {
            showMarkInput();
        } else if (view == btnFriend) {
        }

    }

    @Override
    public void onRemarkFailed() {
        finish();
    }

    @Override
    public void onUserInfoLoadFailed() {
        finish();
    }

    @Override
    public void onFinish() {
        finish();
    }

    /**
     * Sends the trimmed editor text, which may be empty.
     */
    private void saveMark(String mark) {
        ((ChatPresenter2) presenter).setRemark(timiId, mark);
    }

    /**
     * Swaps the remark label for the editor, prefilled with the current remark and the cursor at
     * its end: for "Amy" the selection goes to index 3.
     */
    private void showMarkInput() {

        String mark = tvMarkInput.getText().toString();
        tvMarkInput.setVisibility(View.GONE);
        etMark.setVisibility(View.VISIBLE);
        // setText fires the TextWatcher, so markChanged becomes true here and back will save even
        // if the user types nothing.
        etMark.setText(mark);
        etMark.setSelection(mark.length());
        etMark.requestFocus();

        // getSystemService may return null, hence the check; SHOW_IMPLICIT asks for the keyboard
        // as an implicit request.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etMark, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideMarkInput(String input) {

        if (TextUtils.isEmpty(input)) {
            tvMark.setText(tvName.getText());
            tvMarkInput.setText("");
        }
        etMark.setText("");
        etMark.setVisibility(View.GONE);
        tvMarkInput.setText(input);
        tvMarkInput.setVisibility(View.VISIBLE);

        tvMark.setText(input);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etMark.getWindowToken(), 0);
        }
    }

}
