/*
 * Invite screen: it shows the referral rules with their percentage highlighted and lets the user
 * share an invite link. The screen reuses `WalletPresenter` as its presenter and reloads the
 * wallet on each resume. `initView` styles four rule texts through `setRuleText`. Each highlighted
 * part is drawn by the nested `TextColorSpan`, which measures and paints that text at its own size
 * and color and centers it vertically on the line. Tapping the invite text builds a `ShareInfo`
 * carrying the current user's id and opens `ShareActivity`.
 */
package com.melnetro.timi.ui.main.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.config.AppConfig;
import com.melnetro.timi.data.ShareInfo;
import com.melnetro.timi.share.ShareActivity;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.mine.wallet.WalletContract;
import com.melnetro.timi.ui.mine.wallet.WalletPresenter;
import com.melnetro.timi.utils.DensityUtils;

public class InviteActivity extends MvpActivity implements WalletContract.View2 {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteActivity.class));
    }
    @BindView(R.id.img_cancel)
    ImageView mImgCancel;
    @BindView(R.id.view_toolbar)
    FrameLayout mViewToolbar;
    @BindView(R.id.txt_invite)
    TextView mTxtInvite;
    @BindView(R.id.txt_rule_title)
    TextView mTxtRuleTitle;
    @BindView(R.id.txt_rule_0)
    TextView mTxtRule0;
    @BindView(R.id.txt_rule_1)
    TextView mTxtRule1;
    @BindView(R.id.txt_rule_2)
    TextView mTxtRule2;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // `onResume` casts `presenter` to `WalletPresenter`, which holds only because this returns
        // one.
        return createWalletPresenter();
    }

    @Override
    protected int getLayoutId() {
        // The status bar is made transparent here as a side effect. `initView` then pushes the
        // toolbar below it with `applyStatusBarMargin`.
        setStatusBarTransparent();
        return R.layout.activity_invite;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        applyStatusBarMargin(mViewToolbar);

        setRuleText(R.string.invite_rule_title, "17%", 24, mTxtRuleTitle);
        setRuleText(R.string.invite_text_content_0, "10%", 17, mTxtRule0);
        setRuleText(R.string.invite_text_content_1, "5%", 17, mTxtRule1);
        setRuleText(R.string.invite_text_content_2, "2%", 17, mTxtRule2);
    }

    /**
     * Highlights the first occurrence of `colorText` inside the string resource. The text must
     * contain it: if `indexOf` returns -1, `start` becomes -1 and `setSpan` rejects the range.
     */
    private void setRuleText(int res, String colorText, int textSizeDp, TextView textView) {
        String strText = getString(res);
        SpannableString spannableString = new SpannableString(strText);
        int start = strText.indexOf(colorText);
        // The size goes through `sp2px`, so it scales with the user's font setting. All three
        // spans share this one pixel value.
        int textSizePx = DensityUtils.sp2px(this, textSizeDp);
        // All three spans cover the same range. `TextColorSpan` copies the paint it is handed and
        // overrides only color and size, so attributes such as the bold typeface come from that
        // paint.
        spannableString.setSpan(
                new TextColorSpan(textSizePx, ContextCompat.getColor(this, R.color.invite_yellow_tip)),
                start,
                start + colorText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new AbsoluteSizeSpan(textSizePx),
                start,
                start + colorText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new StyleSpan(Typeface.BOLD),
                start,
                start + colorText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        ((WalletPresenter) presenter).loadWallet();
    }

    @NonNull
    public WalletPresenter createWalletPresenter() {
        return new WalletPresenter(this);
    }

    /**
     * Binding the close icon to `onBackPressed` makes it behave exactly like the system back
     * action.
     */
    @OnClick(R.id.img_cancel)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.txt_invite)
    public void goInvite() {
        ShareInfo shareInfo = new ShareInfo(
                AppConfig.shareTitle,
                AppConfig.shareContent,
                AppConfig.shareUrl + "?timiId=" + MyApp.getInstance().getRongUserId(),
                "");
        ShareActivity.start(this, REQUEST_SHARE, shareInfo);
    }

    private static final int REQUEST_SHARE = 1001;

    /**
     * Replacement span that draws its text at a fixed size and color instead of letting the layout
     * draw it.
     */
    public static class TextColorSpan extends ReplacementSpan {

        private float textSize;
        private int color;

        public TextColorSpan(float textSize, int color) {
            this.textSize = textSize;
            this.color = color;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            CharSequence charSequence = text.subSequence(start, end);
            TextPaint textPaint = createTextPaint(paint);
            // The width is measured with the span's own text size, so the line reserves room for
            // the larger text. `fm` is left unchanged.
            return (int) textPaint.measureText(charSequence.toString());
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            CharSequence charSequence = text.subSequence(start, end);
            TextPaint textPaint = createTextPaint(paint);
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

            // The baseline shifts so the text's vertical center, y + (ascent + descent) / 2,
            // matches the line's center, (top + bottom) / 2. Example: with top 0, bottom 60, y 45,
            // ascent -50 and descent 12, the text center is 26 and the line center 30, so the
            // baseline moves from 45 to 49. Integer division can leave a pixel of rounding.
            int baseline = y - ((fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - (bottom + top) / 2);

            canvas.drawText(charSequence.toString(), x, baseline, textPaint);
        }

        private TextPaint createTextPaint(Paint paint) {
            TextPaint textPaint = new TextPaint(paint);
            textPaint.setColor(color);
            textPaint.setTextSize(textSize);
            return textPaint;
        }
    }
}
