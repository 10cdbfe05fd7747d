/*
 * Shows the recharge options as a three-column grid, keeps the price line in step with the chosen
 * option, and hands that option to the pay-type screen. initData asks RechargePresenter for
 * options of ORDER_TYPE_NORMAL. The presenter answers through showRechargeSorts, which builds the
 * adapter, preselects the first option and subscribes to the adapter's selection subject so
 * updatePrice can refresh the price text. recharge reads the selected option, fills in its order
 * fields and starts SelectPayTypeActivity with REQUEST_CODE_PAY. onActivityResult passes a
 * successful payment back to whoever started this screen and closes it.
 */
package com.melnetro.timi.ui.mine.wallet.recharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.data.RechargeSortInfo;
import com.melnetro.timi.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.mine.wallet.WalletPresenter;
import com.melnetro.timi.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.timi.ui.mine.wallet.recharge.record.RechargeRecordActivity;
import com.melnetro.timi.widget.ToolbarView;

import java.util.List;

import melnetro.basecode.ui.StatusBarUtils;

public class RechargeActivity extends MvpActivity implements RechargeContract.RechargeView {

    /**
     * Request code for SelectPayTypeActivity; onActivityResult only acts on results that carry
     * this code.
     */
    private static final int REQUEST_CODE_PAY = 1001;
    private static final int REQUEST_CODE_ALT = 1002;

    /**
     * Uses startActivityForResult so the caller gets RESULT_OK and the payment data back once a
     * recharge succeeds.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RechargeActivity.class), requestCode);
    }

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.txt_price)
    TextView mTvPrice;
    @BindView(R.id.txt_recharge)
    View mViewRecharge;

    private RechargeSortAdapter adapter;
    /**
     * String resource for price text, chosen in initView from the user's language and used by both
     * showRechargeSorts and updatePrice.
     */
    private int priceFormatRes;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // This must stay a RechargePresenter, because initData casts the presenter to that
        // type.
        return newPresenter();
    }

    @Override
    protected void initView() {
        mToolbar.setupTitleRes(this, R.string.wallet_recharge);
        mToolbar.setBackGroundColor(Color.BLACK);

        StatusBarUtils.setStatusBarColor(this, R.color.black);
        // Clears the window background, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);

        // Three columns; the item decoration below also works modulo 3, so both must change
        // together.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRcv.setLayoutManager(manager);
        final int margin = getResources().getDimensionPixelSize(R.dimen.margin_small);
        priceFormatRes = MyApp.getInstance().getUserInfo().isChinese() ? R.string.evaluate_income_num_cn : R.string.evaluate_income_num_en;
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                // The column is the adapter position modulo 3. For example, position 4 gives
                // column 1, which gets margin/2 on each side, while column 0 gets only a right
                // margin and column 2 only a left margin. Each column therefore gives up one
                // margin in total, which keeps the widths equal. A view with no adapter position
                // (-1) gives -1, which matches no case, so it gets zero offsets.
                switch (parent.getChildAdapterPosition(view) % 3) {
                    case 0:
                        rect.right = margin;
                        break;
                    case 1:
                        rect.left = margin / 2;
                        rect.right = margin / 2;
                        break;
                    case 2:
                        rect.left = margin;
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        ((RechargePresenter) presenter).loadRechargeSorts(RechargePresenter.ORDER_TYPE_NORMAL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initListener() {
        // Tapping the toolbar's right text opens the recharge history.
        mToolbar.setRightTextClickListener(this::openRechargeRecord);
        // walletSubject is read from the WalletPresenter class, not from this screen's presenter,
        // so it is shared state. The subscription goes through addDisposable rather than into a
        // field.
        addDisposable(WalletPresenter.walletSubject
                .subscribe(RechargeActivity::handleWalletInfo)
        );
    }

    private void openRechargeRecord(View view) {
        RechargeRecordActivity.start(this);
    }

    private static void handleWalletInfo(MineWalletWrapInfo walletWrapInfo) throws Exception {

    }

    /**
     * Binds the presenter to this activity as its LifecycleOwner.
     */
    @NonNull
    public RechargePresenter newPresenter() {
        return new RechargePresenter(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showRechargeSorts(List<RechargeSortInfo> rechargeSortInfoList) {
        adapter = new RechargeSortAdapter(this, rechargeSortInfoList);
        // The recharge button is enabled only once options have arrived. If the list is empty,
        // recharge still returns early.
        mViewRecharge.setEnabled(true);
        // Preselecting the first option gives the price line a value and gives getSelectedInfo a
        // flagged item. With an empty list the price text stays as it was.
        if (rechargeSortInfoList.size() > 0) {
            rechargeSortInfoList.get(0).selected = true;
            mTvPrice.setText(getString(priceFormatRes,
                    rechargeSortInfoList.get(0).getPrice()));
        }
        // The Disposable from this subscribe is not kept, which is why the CheckResult lint
        // warning is suppressed on this method.
        adapter.getSelectSubject()
                .compose(RxSchedulers.applySchedulers(this))
                .subscribe(this::updatePrice)
        ;
        mRcv.setAdapter(adapter);
    }

    private void updatePrice(RechargeSortInfo sortInfo) throws Exception {
        // Runs on every emission from the adapter, including a tap on the option that is already
        // selected.
        mTvPrice.setText(getString(priceFormatRes, sortInfo.getPrice()));
    }

    @OnClick(R.id.txt_recharge)
    public void recharge() {
        // Guards against a click before any options have loaded, or after an empty list; in either
        // case getSelectedInfo would have nothing to return.
        if (adapter == null || adapter.getItemCount() <= 0) return;
        RechargeSortInfo info = adapter.getSelectedInfo();
        // These assignments change the shared list element itself, so the values stay on the
        // adapter's item after navigation.
        info.channelLocal = 9;
        info.orderType = RechargePresenter.ORDER_TYPE_NORMAL;
        // Counted on each tap that reaches this point, before the payment outcome is known.
        AppCountInfoManage.addRechargeDrillPayCount();
        SelectPayTypeActivity.start(this, info, REQUEST_CODE_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment from the pay-type screen closes this screen. A cancelled or
        // failed payment leaves it open so the user can try again. The pay data is forwarded
        // unchanged to the caller.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PAY && SelectPayTypeActivity.isRechargeSuccess(data)) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller receives the default RESULT_CANCELED.
        finish();
    }
}
