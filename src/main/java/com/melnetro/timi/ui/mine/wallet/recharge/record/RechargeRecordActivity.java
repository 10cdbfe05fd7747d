/*
 * Shows the user's recharge history as a paged list with pull-to-refresh and load-more. The swipe
 * layout reports a refresh or a load-more to this activity, which asks the presenter for a page.
 * The presenter calls back showRecords or showLoadError with the same refresh flag, so a refresh
 * replaces the adapter data and a load-more appends to it. A StatusViewHelper wraps the adapter
 * for empty and error states, and its retry action starts a refresh again.
 */
package com.melnetro.timi.ui.mine.wallet.recharge.record;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.timi.R;
import com.melnetro.timi.data.RechargeRecordInfo;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.utils.StatusViewHelper;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.decoration.DividerItemDecoration;
import com.melnetro.timi.widget.refresh.OnRefreshLoadListener;
import com.melnetro.timi.widget.refresh.RefreshLoadController;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

import java.util.List;

public class RechargeRecordActivity extends MvpActivity<RechargeRecordContract.RechargeRecordView, RechargeRecordPresenter> implements RechargeRecordContract.RechargeRecordView, OnRefreshLoadListener {

    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;

    @BindView(R.id.swipe_load_recharge_record)
    SwipeLoadLayout mSwipeLoadLayout;

    @BindView(R.id.recycler_recharge_record)
    RecyclerView mRecyclerDividend;

    /**
     * Created in initView. showRecords and showLoadError use it and the helper, so they rely on
     * initView having run before the first load is triggered in initListener.
     */
    private RechargeRecordAdapter adapter;
    private StatusViewHelper loadHelper;

    // ==================================================================
    // Life Cycle
    // ==================================================================

    @NonNull
    @Override
    public RechargeRecordPresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, RechargeRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ToolbarView view = mToolbarView;
        view.setupTitleRes(this, R.string.recharge_history);
        mToolbarView.setBackGroundColor(ContextCompat.getColor(this, R.color.me_container_bg));

        mRecyclerDividend.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this);
        decoration.setDivider(1, R.dimen.recharge_history_item_decoration_padding, R.dimen.recharge_history_item_decoration_padding, R.color.text_mid_dark);
        decoration.setDividerFlag(true);
        mRecyclerDividend.addItemDecoration(decoration);

        adapter = new RechargeRecordAdapter();
        // The retry callback re-triggers the layout's auto refresh, which goes through onRefresh
        // and so restarts paging from the first page.
        loadHelper = new StatusViewHelper(adapter, this, this::onRetry);
        mRecyclerDividend.setAdapter(adapter);
    }

    private void onRetry(View view) {
        mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout);
    }

    @Override
    protected void initListener() {
        mSwipeLoadLayout.setOnRefreshLoadListener(this);
        // Starts the first load as soon as the listener is set; without this the list stays empty
        // until the user pulls down.
        mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout);
    }

    // ==================================================================
    // Initialization
    // ==================================================================

    @NonNull
    public RechargeRecordPresenter newPresenter() {
        return new RechargeRecordPresenter(this);
    }

    // ==================================================================
    // Implements
    // ==================================================================

    @Override
    public void showRecords(List<RechargeRecordInfo> record, boolean refresh) {

        // On a refresh, the helper's empty state is set up before the new page replaces the old
        // data; later pages are only appended to what is already shown.
        if (refresh) {
            loadHelper.showEmpty();
            adapter.setNewData(record);
        } else {
            adapter.addData(record);
        }

        // Tells the layout whether this was a refresh and how many records arrived, which ends the
        // refresh or load-more that is running.
        mSwipeLoadLayout.finishLoadMoreWithState(refresh, record.size());
    }

    @Override
    public void showLoadError(boolean refresh) {
        // A failed call must end whichever indicator is running. Only a failed refresh shows the
        // helper's error state, so a failed load-more keeps the rows already listed.
        if (refresh) mSwipeLoadLayout.finishRefresh(false); else mSwipeLoadLayout.finishLoadMore(false);
        if (refresh) {
            loadHelper.showLoadError();
        }
    }

    // ==================================================================
    // Widget
    // ==================================================================

    @Override
    public void onRefresh(@NonNull RefreshLoadController controller) {
        // true makes the presenter reset its cursor; false continues from the last record already
        // loaded.
        presenter.loadRecords(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLoadController controller) {
        presenter.loadRecords(false);
    }
}
