/*
 * Shows a feedback screen where the user types text, clears it with a delete icon, and sends it
 * through the toolbar's right-hand commit text. The generated binding class injects the views. The
 * presenter from createPresenter sends the text to the server, and onSubmitSuccess closes the
 * screen once that call succeeds. The delete icon is visible only while the trimmed text is
 * non-empty.
 */
package com.melnetro.timi.ui.set.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.timi.R;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.utils.AnalyticsEvents;
import com.melnetro.timi.widget.ToolbarView;
import melnetro.basecode.ui.ToastUtils;

public class FeedbackActivity extends MvpActivity implements FeedbackContract.FeedbackView {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.edt)
    EditText mEdt;
    @BindView(R.id.txt_tip_welcome)
    TextView mTxtTipWelcome;
    @BindView(R.id.txt_tip_qq)
    TextView mTxtTipQq;
    @BindView(R.id.txt_tip_id)
    TextView mTxtTipId;
    @BindView(R.id.txt_tip_email)
    TextView mTxtTipEmail;
    @BindView(R.id.img_delete)
    View mViewDelete;

    /**
     * 跳转到意见反馈页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initListener() {
        // Only afterTextChanged does any work. It trims before checking, so whitespace-only input
        // such as "   " counts as empty and hides the delete icon.
        mEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mViewDelete.setVisibility(TextUtils.isEmpty(mEdt.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
        // The commit action is the toolbar's right text rather than a view in this layout, so it
        // is wired here by hand instead of with @OnClick.
        mToolbar.setRightTextClickListener(this::onCommitClick);
    }

    private void onCommitClick(View view) {
        commitFeedback();
    }

    private void commitFeedback() {
        // The analytics event fires on every tap, before the emptiness check, so taps with nothing
        // to send are still counted.
        AnalyticsEvents.clickSettingsFeedbackSubmit();
        String content = mEdt.getText().toString().trim();
        // Blank or whitespace-only input is dropped without any message to the user and never
        // reaches the presenter.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        ((FeedbackPresenterImpl) presenter).submit(content);
    }

    @Override
    protected void initView() {
        mToolbar.setupTitleRes(this, R.string.setting_feed_back);
        mToolbar.setRightText(getString(R.string.commit));// 提交
        mToolbar.setRightTextVisible(true);
        mToolbar.setRightTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        // Fills the QQ and email tip templates with their values from string resources.
        mTxtTipQq.setText(getString(R.string.feedback_qq_text, getString(R.string.feedback_qq_value)));
        mTxtTipEmail.setText(getString(R.string.feedback_email_text, getString(R.string.feedback_email)));
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.img_delete)
    public void deleteInfo() {
        // Setting empty text triggers afterTextChanged, which hides this delete icon again.
        mEdt.setText("");
    }

    @NonNull
    @Override
    public FeedbackPresenterImpl createPresenter() {
        return new FeedbackPresenterImpl(this);
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.showShort(R.string.feedback_success);
        // The activity finishes only on success, so after a failed submit the typed text stays on
        // screen.
        finish();
    }
}
