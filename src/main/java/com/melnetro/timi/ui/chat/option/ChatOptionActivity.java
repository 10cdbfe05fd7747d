/*
 * Shows an option sheet for one chat contact (remark, blacklist toggle, report, clear history,
 * cancel) over a background that closes the screen when tapped. start launches it for a result
 * with the contact id and blacklist flag. initData gets the contact from the IM cache or asks the
 * presenter, and showUserInfo builds the ChatOptionController and routes its click indices.
 * Confirmation and remark dialogs are kept in currentDialog; presenter results dismiss that
 * dialog, and each dialog's dismiss listener calls closeActivity, so dismissal is what ends the
 * screen.
 */
package com.melnetro.timi.ui.chat.option;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.timi.R;
import com.melnetro.timi.data.IMUserInfo;
import com.melnetro.timi.rong.RongEvents;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.utils.AnalyticsEvents;
import com.melnetro.timi.utils.DialogUtil;
import com.melnetro.timi.utils.EmojiTextLimiter;
import com.melnetro.timi.utils.ImUtils;
import com.melnetro.timi.utils.keyboard.KeyboardUtils;
import com.melnetro.timi.widget.dialog.CommonDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class ChatOptionActivity extends MvpActivity<ChatOptionContract.ChatOptionResultView, ChatOptionPresenter> implements ChatOptionContract.ChatOptionResultView {

    @BindView(R.id.view_bg)
    View mBG;
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    @BindView(R.id.view_content)
    View mViewContent;

    /**
     * Created in showUserInfo, so it is null until user info arrives.
     */
    private ChatOptionController optionController;

    /**
     * KEY_USER_ID carries the contact's user id as a string.
     */
    public static final String KEY_USER_ID = "bundle_moments_user_info";
    public static final String KEY_IN_BLACK_LIST = "bundle_in_black_list";
    public static final String KEY_RESULT_REQUEST = "bundle_result_request";

    /**
     * Last dialog shown. Result callbacks such as onRemarkSaved and onClearHistorySuccess dismiss
     * it, which fires its dismiss listener and closes the activity. It is set only on the remark,
     * clear history and add-to-blacklist paths.
     */
    private Dialog currentDialog;

    private IMUserInfo userInfo;
    private String userId;
    /**
     * Starts from the intent extra and is flipped by the blacklist callbacks; case 1 of the click
     * handler reads it to choose between removing and adding.
     */
    private boolean inBlackList;

    @NonNull
    @Override
    public ChatOptionPresenter createPresenter() {
        return new ChatOptionPresenter(this);
    }

    public static void start(Activity activity, int requestCode, String userId, boolean inBlackList) {
        Intent intent = new Intent(activity, ChatOptionActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_IN_BLACK_LIST, inBlackList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        // Slides the list up from 200 px below its place while fading it from 0.6 to full opacity,
        // both over 100 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mRcv, "translationY", 200, 0);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mRcv, "alpha", 0.6f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha).with(alphaAnim);
        animatorSet.setDuration(100).start();
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra(KEY_USER_ID);
        // Without this extra the flag defaults to false, so the sheet offers adding to the
        // blacklist.
        inBlackList = getIntent().getBooleanExtra(KEY_IN_BLACK_LIST, false);
        // Cached IM info is used first. The network load runs only when there is no cache entry or
        // toIMUserInfo yields null.
        UserInfo item = ImUtils.getCachedUserInfo(userId);
        if (item != null) {
            userInfo = ImUtils.toIMUserInfo(item);
            if (userInfo != null) {
                showUserInfo(userInfo);
                return;
            }
        }

        // The result arrives in showUserInfo on success or in onUserInfoLoadFailed, which closes
        // the screen.
        presenter.loadUserInfo(userId, true);

    }

    private void loadBlacklistStatus() {
        RongIMClient.getInstance().getBlacklistStatus(userInfo.getTimiId(), new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onBlacklistStatus((RongIMClient.BlacklistStatus) o);
            }

            public void onBlacklistStatus(RongIMClient.BlacklistStatus status) {
                inBlackList = status == RongIMClient.BlacklistStatus.IN_BLACK_LIST;
                optionController.setInBlacklist(inBlackList);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    @Override
    public void onUserInfoLoaded(com.melnetro.timi.data.UserInfo userInfo) {

    }

    @Override
    public void showClearHistoryResult(String resultMsg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cicle_option;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initListener() {

    }

    @OnClick(R.id.view_bg)
    public void hide() {
        closeActivity();
    }

    /**
     * Calling overridePendingTransition(0, 0) right after finish suppresses the exit animation, so
     * the sheet disappears at once.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Posts a ContactChangeEvent that marks the contact as blacklisted, and when getIsFriend()
     * returns 0 also calls ImUtils.postUserChanged for the contact. Dismissing the confirm dialog
     * then closes the screen through its dismiss listener.
     */
    @Override
    public void onAddedToBlacklist() {
        EventBus.getDefault().post(new RongEvents.ContactChangeEvent(userId, true));
        inBlackList = true;
        if (userInfo.getIsFriend() == 0) {
            ImUtils.postUserChanged(userInfo.getTimiId());
        }
        currentDialog.dismiss();
    }

    @Override
    public void onBlacklistAddFailed() {

    }

    /**
     * Can be reached from initData with cached info or from the presenter after a network load;
     * each call builds a fresh controller from the current inBlackList value.
     */
    @Override
    public void showUserInfo(IMUserInfo userInfo1) {
        userInfo = userInfo1;
        optionController = new ChatOptionController(userInfo, inBlackList);
        mRcv.setAdapter(optionController);

        addDisposable(optionController.getClickSubject()
                .compose(RxSchedulers.applySchedulers(this))
                .subscribe(index -> {
                    // index is the row's fixed action index set by ChatOptionController (0 remark,
                    // 1 blacklist, 2 report, 3 clear history, 4 cancel), not the adapter position,
                    // so dividers and rows hidden for non-friends do not shift it.
                    switch (index) {
                        case 0:
                            AnalyticsEvents.clickChatWindowNote();
                            showRemarkDialog();
                            break;
                        case 2:
                            AnalyticsEvents.clickChatWindowReport();
                            closeActivity();
                            break;
                        case 3:
                            AnalyticsEvents.clickChatWindowClearHistory();
                            // The sheet's content is hidden first so only the confirm dialog
                            // shows. Its cancel button dismisses it, which closes the activity;
                            // after a confirm, onClearHistorySuccess or onClearHistoryFailed does
                            // the dismissing.
                            mViewContent.setVisibility(View.GONE);
                            CommonDialog clearHistoryDialog = DialogUtil.showConfirmDialog(this,
                                    getString(R.string.chat_setting_clean_history),
                                    dialog -> {
                                        presenter.clearHistory(userInfo.getTimiId());
                                    }, Dialog::dismiss);
                            clearHistoryDialog.setOnDismissListener(dialog -> {
                                closeActivity();
                            });
                            currentDialog = clearHistoryDialog;
                            break;
                        case 4:
                            closeActivity();
                            break;
                        case 1:
                            mViewContent.setVisibility(View.GONE);
                            // Removing needs no confirmation: the request goes out at once, and
                            // because this path has no dialog, onRemovedFromBlacklist closes the
                            // screen itself.
                            if (inBlackList) {
                                AnalyticsEvents.clickChatBlacklistRemove();
                                presenter.removeFromBlacklist(userInfo.getTimiId());
                            } else {
                                AnalyticsEvents.clickChatWindowBlock();
                                CommonDialog commonDialog = DialogUtil.showConfirmDialog(this,
                                        getString(R.string.chat_setting_add_to_black_list_ask),
                                        dialog -> {
                                            presenter.addToBlacklist(userInfo.getTimiId());
                                        }, Dialog::dismiss);
                                commonDialog.setOnDismissListener(dialog -> {
                                    closeActivity();
                                });
                                currentDialog = commonDialog;
                            }
                            break;
                        default:
                            break;
                    }
                }));

    }

    /**
     * Prefills the field with the current remark. A non-empty trimmed entry is always sent, while
     * an empty one is sent only if a remark already exists, which clears it. For example, a blank
     * entry over the remark "abc" sends "", but a blank entry with no remark sends nothing.
     */
    private void showRemarkDialog() {
        mViewContent.setVisibility(View.GONE);
        View view = View.inflate(this, R.layout.dialog_edittext, null);
        EditText edt = view.findViewById(R.id.edt);
        edt.setText(userInfo.getRemark());
        // TextUtils.isEmpty also covers null, so length() is called only on an existing remark,
        // putting the cursor at its end.
        if (!TextUtils.isEmpty(userInfo.getRemark())) {
            edt.setSelection(userInfo.getRemark().length());
        }
        edt.addTextChangedListener(new EmojiTextLimiter.Watcher(edt));
        CommonDialog dialog = new CommonDialog.AlertDialogBuilder(this)
                .setView(view)
                .setPositiveListener(dialog1 -> {
                    String remark = edt.getText().toString().trim();
                    if (TextUtils.isEmpty(remark)) {
                        if (!TextUtils.isEmpty(userInfo.getRemark())) {
                            mViewContent.setVisibility(View.GONE);
                            presenter.setRemark(userInfo.getTimiId(), remark);
                        }
                    } else {
                        mViewContent.setVisibility(View.GONE);
                        presenter.setRemark(userInfo.getTimiId(), remark);
                    }
                })
                .build();
        currentDialog = dialog;
        // However the dialog goes away, including the dismissal in onRemarkSaved, the activity
        // ends.
        dialog.setOnDismissListener(dialogInterface -> {
            closeActivity();
        });
        dialog.show();
        dialog.setContentBackground(R.drawable.bg_dialog_chat_option_remark);
        // Posted so the keyboard request runs after the dialog has been shown and the field is
        // attached to a window.
        edt.post(() -> showKeyboardFor(edt));
    }

    private void showKeyboardFor(EditText edt) {
        KeyboardUtils.showKeyboard(this, edt);
    }

    @Override
    public void onRemovedFromBlacklist() {
        inBlackList = false;
        EventBus.getDefault().post(new RongEvents.ContactChangeEvent(userId, false));
        closeActivity();
    }

    @Override
    public void onBlacklistRemoveFailed() {

    }

    @Override
    public void onRemarkFailed() {

    }

    /**
     * Applies the remark through ImUtils.updateRemark before the dismissal that closes the screen.
     */
    @Override
    public void onRemarkSaved(String remark) {
        ImUtils.updateRemark(userInfo, remark);
        currentDialog.dismiss();
    }

    @Override
    public void onUserInfoLoadFailed() {
        closeActivity();
    }

    @Override
    public void onClearHistorySuccess() {
        // RESULT_OK is set before dismissing because the dismiss listener calls finish, and a
        // result must be set before finishing for the caller to receive it.
        setResult(Activity.RESULT_OK);
        currentDialog.dismiss();
    }

    @Override
    public void onClearHistoryFailed() {
        // Failure leaves the result unset, so the caller gets the default canceled result.
        currentDialog.dismiss();
    }

    @Override
    public void onFinish() {

    }

    @Override
    protected void onStop() {
        // Hides the keyboard opened for the remark field before the activity stops.
        KeyboardUtils.hideKeyboard(this);
        super.onStop();
    }


}
