/*
 * Introduces a service to the user and offers to start it. The "from" extra decides whether the
 * screen shows a back arrow or a skip link, the content text gets one highlighted run, and the go
 * button opens video authentication. The main screen is opened from skip and, when from is 0, also
 * from back. The presenter is a plain BasePresenter2 bound to this view.
 */
package com.melnetro.timi.ui.joinservice;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.melnetro.timi.R;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.base.BaseView2;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.auth.VideoAuthActivity;
import com.melnetro.timi.ui.main.MainActivity;
import com.melnetro.timi.ui.main.invite.InviteActivity;
import com.melnetro.timi.utils.DensityUtils;

/**
 * The base-class hooks overridden here run in turn: getLayoutId supplies the layout, then
 * initView and initData set up the views.
 */
public class JoinServiceActivity extends MvpActivity implements BaseView2 {
    /**
     * Values callers pass as the gender argument of start or createIntent; the value is stored
     * under KEY_GENDER.
     */
    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_MALE = 1;
    private static final String KEY_GENDER = "bundle_gender";
    private static final String KEY_FROM = "bundle_from";

    @BindView(R.id.view_status_bar_bg)
    ImageView mViewStatusBarBg;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.txt_skip)
    TextView mTxtSkip;
    @BindView(R.id.img_go)
    View mImgGo;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_content)
    TextView mTxtContent;

    /**
     * Read from the intent in initData and checked again by onBackPressed, so the visible button
     * and the back behaviour always match.
     */
    private int from;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Shorthand for starting the intent that createIntent builds.
     */
    public static void start(Context context, int gender, int from) {
        context.startActivity(createIntent(context, gender, from));
    }

    public static Intent createIntent(Context context, int gender, int from) {
        Intent intent = new Intent(context, JoinServiceActivity.class);
        intent.putExtra(KEY_GENDER, gender);
        intent.putExtra(KEY_FROM, from);
        return intent;
    }

    /**
     * Left empty: this screen wires no listeners here; it uses the transparent status bar from
     * getLayoutId.
     */
    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        // Done here because the base class calls getLayoutId ahead of initView, which then sizes
        // the status bar view.
        setStatusBarTransparent();
        return R.layout.activity_join_sevice;
    }

    @Override
    protected void initView() {
        // Relies on the status bar having been made transparent in getLayoutId.
        applyStatusBarHeight(mViewStatusBarBg);
    }

    @Override
    protected void initData() {
        // 0 is also the default when the extra is missing. With 0, the back arrow is hidden and
        // back goes to the main screen; otherwise skip is hidden and back behaves normally.
        from = getIntent().getIntExtra(KEY_FROM, 0);
        if (from == 0) {
            mImgBack.setVisibility(View.INVISIBLE);
        } else {
            mTxtSkip.setVisibility(View.INVISIBLE);
        }
        String str = getString(R.string.join_service_content);
        SpannableString spannableString = new SpannableString(str);

        // Highlights the first occurrence of the digits 1794: if the text has them at index 10,
        // both spans cover [10, 14). indexOf returns -1 when they are absent and setSpan rejects a
        // negative start, so the string resource must contain them.
        int maxLength = "1794".length();
        int startIndex = str.indexOf("1794");
        // 18 dp converted to pixels, used both as the colour span's size argument and as the
        // absolute text size.
        int size = DensityUtils.dp2px(this, 18.0F);
        InviteActivity.TextColorSpan redColorSpan = new InviteActivity.TextColorSpan(size, ContextCompat.getColor(this, R
                .color.join_service_title));
        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the run takes the style, while
        // text added at its end does not.
        spannableString.setSpan(redColorSpan, startIndex, maxLength + startIndex, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        spannableString.setSpan(sizeSpan, startIndex, maxLength + startIndex, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        mTxtContent.setText(spannableString);
    }

    /**
     * Also bound to the back arrow, so the arrow and the system back key follow the same rule.
     */
    @Override
    @OnClick(R.id.img_back)
    public void onBackPressed() {
        if (from == 0) {
            // The main screen is started without finishing this one.
            MainActivity.start(this);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.txt_skip)
    public void skip() {
        MainActivity.start(this);
    }


    @OnClick(R.id.img_go)
    public void goJoinService() {
        VideoAuthActivity.start(this);
        // Finishing removes this screen, so backing out of video authentication does not return
        // here.
        finish();
    }

    @NonNull
    public BasePresenter2<BaseView2> newPresenter() {
        return new BasePresenter2<>(this);
    }

}
