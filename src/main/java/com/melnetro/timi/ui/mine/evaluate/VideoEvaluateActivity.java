/*
 * Post-call rating screen. start packs the call facts into intent extras; initView shows the
 * avatar, call length and amount spent or earned from them; initData asks the presenter for the
 * partner's labels. The submit button sends the stars, comment, selected label codes and order
 * number. The presenter calls back showLabels or onNoData after loading and onEvaluated after
 * saving, and onEvaluated closes the screen. The extras are read from the intent each time they
 * are needed rather than kept in fields.
 */
package com.melnetro.timi.ui.mine.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.melnetro.timi.R;
import com.melnetro.timi.data.LabelDetailInfo;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.ui.MvpActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Rating of the call partner after a video call: stars, labels and a few words, saved on the call's
 * order (update_order_grade).
 */
public class VideoEvaluateActivity extends MvpActivity<EvaluateContract.View, EvaluatePresenter>
        implements EvaluateContract.EvaluateView {

    private static final String EXTRA_TYPE = "bundle_type";
    private static final String EXTRA_MY_ID = "bundle_my_id";
    private static final String EXTRA_PEER_ID = "bundle_peer_id";
    private static final String EXTRA_AVATAR = "bundle_avatar";
    private static final String EXTRA_VIDEO_TIME = "bundle_video_time";
    private static final String EXTRA_CONSUME = "bundle_consume";
    private static final String EXTRA_ORDER_NO = "bundle_order_no";
    private static final String EXTRA_SEX = "bundle_sex";
    private static final String EXTRA_LANGUAGE = "bundle_language";

    private RatingBar ratingBar;
    private RecyclerView rcvLabel;
    private EditText edtAppraise;
    /**
     * Null until labels arrive, and it stays null when there are none; submit then sends an empty
     * code string.
     */
    private LabelAdapter labelAdapter;

    /**
     * type: 1 I called, 2 I was called; videoTime in seconds; consume in diamonds; sex and language
     * are the partner's.
     */
    public static void start(int type, Activity activity, String myId, String peerId, String avatarUrl, long videoTime,
                             float consume, String orderNo, int sex, String language) {
        Intent intent = new Intent(activity, VideoEvaluateActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MY_ID, myId);
        intent.putExtra(EXTRA_PEER_ID, peerId);
        intent.putExtra(EXTRA_AVATAR, avatarUrl);
        intent.putExtra(EXTRA_VIDEO_TIME, videoTime);
        intent.putExtra(EXTRA_CONSUME, consume);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_SEX, sex);
        intent.putExtra(EXTRA_LANGUAGE, language);
        activity.startActivity(intent);
    }

    @NonNull
    @Override
    public EvaluatePresenter createPresenter() {
        return new EvaluatePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_evaluate;
    }

    @Override
    protected void initView() {
        ratingBar = findViewById(R.id.rating_bar);
        rcvLabel = findViewById(R.id.rcv_label);
        edtAppraise = findViewById(R.id.edt_appraise);
        // Chips flow along rows of at most four. Scrolling is turned off in the layout manager.
        rcvLabel.setLayoutManager(ChipsLayoutManager.newBuilder(this).setMaxViewsInRow(4).setScrollingEnabled(false).build());

        Intent intent = getIntent();
        String avatar = intent.getStringExtra(EXTRA_AVATAR);
        // Without an avatar extra the layout's default image stays in place.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.with(this).load(avatar).into((ImageView) findViewById(R.id.img_avatar));
        }
        long seconds = intent.getLongExtra(EXTRA_VIDEO_TIME, 0);
        // Example: 3725 seconds gives hours 01, minutes 02 (3725 % 3600 = 125, 125 / 60 = 2) and
        // seconds 05; the "00" pattern pads each part to two digits.
        DecimalFormat twoDigits = new DecimalFormat("00");
        ((TextView) findViewById(R.id.txt_video_time)).setText(getString(R.string.video_call_chat_time,
                twoDigits.format(seconds / 3600), twoDigits.format(seconds % 3600 / 60), twoDigits.format(seconds % 60)));
        // Example: 12.5 shows as "12.5" and 12.0 as "12"; at most two decimals are kept. Type 1
        // shows the amount as consumption, any other type as income, and a missing type counts as
        // 1.
        String consume = new DecimalFormat("0.##").format(intent.getFloatExtra(EXTRA_CONSUME, 0));
        ((TextView) findViewById(R.id.txt_consume)).setText(getString(intent.getIntExtra(EXTRA_TYPE, 1) == 1
                ? R.string.evaluate_consume : R.string.evaluate_income, consume));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing sex extra is sent as 0.
        presenter.loadLabels(intent.getStringExtra(EXTRA_LANGUAGE), intent.getStringExtra(EXTRA_PEER_ID),
                intent.getIntExtra(EXTRA_SEX, 0));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.txt_submit).setOnClickListener(v -> {
            Intent intent = getIntent();
            // The stars and the comment are read at tap time. The type defaults to 1, the same
            // default the consumption text uses.
            presenter.evaluate(intent.getStringExtra(EXTRA_MY_ID), intent.getStringExtra(EXTRA_PEER_ID),
                    ratingBar.getRating(), edtAppraise.getText().toString(), intent.getStringExtra(EXTRA_ORDER_NO),
                    labelAdapter == null ? "" : labelAdapter.getSelectedCodes(), intent.getIntExtra(EXTRA_TYPE, 1));
        });
    }

    @Override
    public void showLabels(List<LabelDetailInfo> labels) {
        labelAdapter = new LabelAdapter(labels, false);
        rcvLabel.setAdapter(labelAdapter);
    }

    @Override
    public void onNoData() {
        // With no labels the chip area is hidden and labelAdapter stays null, so submit sends no
        // codes.
        rcvLabel.setVisibility(RecyclerView.GONE);
    }

    @Override
    public void onEvaluated() {
        // Closes only after the server confirmed the rating. A failed submission leaves the screen
        // open so it can be sent again.
        finish();
    }
}
