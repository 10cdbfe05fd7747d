/*
 * Shows the user's withdrawal records as a list that can be pulled to refresh or scrolled to load
 * more. Both gestures end in WithdrawRecordPresenter.loadRecords, with true for a refresh and
 * false for the next page. The presenter answers through showRecords or showLoadError, carrying
 * the same flag back. A refresh replaces the list, while a later page is appended, and the swipe
 * layout is told how each load ended. showRecords and showLoadError use the adapter and status
 * helper built in initView, so initView has to run before the first result arrives.
 */
package com.melnetro.timi.ui.mine.wallet.withdraw.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.melnetro.timi.R;
import com.melnetro.timi.data.WithdrawRecordInfo;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.utils.StatusViewHelper;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.decoration.DividerItemDecoration;
import com.melnetro.timi.widget.refresh.OnRefreshLoadListener;
import com.melnetro.timi.widget.refresh.RefreshLoadController;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

import java.util.List;

/**
 * 提现记录
 */
public class WithdrawRecordActivity extends MvpActivity
        implements WithdrawRecordContract.WithdrawRecordView, OnRefreshLoadListener {
    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;
    @BindView(R.id.swipe_load_withdraw_record)
    SwipeLoadLayout mSwipeLoadLayout;
    @BindView(R.id.recycler_withdraw_record)
    RecyclerView mRecyclerWithdrawRecord;

    private WithdrawRecordAdapter adapter;
    /**
     * Status helper over the adapter; its retry callback starts a new refresh.
     */
    private StatusViewHelper loadMoreHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initData() {
    }

    /**
     * 跳转到当前页面
     *
     * @param context :跳转的上下文
     */
    public static void start(Context context) {
        Intent t = new Intent(context, WithdrawRecordActivity.class);
        context.startActivity(t);
    }

    @Override
    protected void initView() {
        mToolbarView.setupTitleRes(this, R.string.withdraw_record);
        mToolbarView.setBackGroundColor(ContextCompat.getColor(this, R.color.me_container_bg));
        mRecyclerWithdrawRecord.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this);
        decoration.setDivider(1, R.dimen.recharge_history_item_decoration_padding,
                R.dimen.recharge_history_item_decoration_padding, R.color.text_mid_dark);
        decoration.setDividerFlag(true);
        mRecyclerWithdrawRecord.addItemDecoration(decoration);
        adapter = new WithdrawRecordAdapter();
        loadMoreHelper = new StatusViewHelper(adapter, this, this::onRetryClick);
        mRecyclerWithdrawRecord.setAdapter(adapter);
    }

    private void onRetryClick(View view) {
        // Goes through the swipe layout rather than the presenter, so the refresh indicator shows
        // and onRefresh resets the paging cursor.
        mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout);
    }

    @Override
    protected void initListener() {
        // Registers this activity for refresh and load-more callbacks, then starts the first load
        // as a refresh.
        mSwipeLoadLayout.setOnRefreshLoadListener(this);
        mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout);
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // The casts in onLoadMore and onRefresh rely on the presenter being a
        // WithdrawRecordPresenter.
        return newPresenter();
    }

    @NonNull
    public WithdrawRecordPresenter newPresenter() {
        return new WithdrawRecordPresenter(this);
    }

    @Override
    public void showRecords(List<WithdrawRecordInfo> records, boolean refresh) {
        if (refresh) {
            // A refresh switches the helper to its empty state and replaces the whole list, so an
            // empty first page leaves the list empty.
            loadMoreHelper.showEmpty();
            adapter.setNewData(records);
        } else {
            adapter.addData(records);
        }
        // Ends the refresh or load-more with this page's record count, which can be below the
        // presenter's page size of 10 on the last page.
        mSwipeLoadLayout.finishLoadMoreWithState(refresh, records.size());
    }

    @Override
    public void showLoadError(boolean refresh) {
        if (refresh) mSwipeLoadLayout.finishRefresh(false); else mSwipeLoadLayout.finishLoadMore(false);
        if (refresh) {
            // Only a failed refresh shows the error state; a failed page load keeps the records
            // already shown.
            loadMoreHelper.showLoadError();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLoadController controller) {
        ((WithdrawRecordPresenter) presenter).loadRecords(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLoadController controller) {
        ((WithdrawRecordPresenter) presenter).loadRecords(true);
    }
}
