/*
 * Screen that lists invite dividend records with pull-to-refresh and load-more. The swipe layout's
 * callbacks ask the presenter for a fresh first page or for the next page. The presenter answers
 * through showRecords or showError, which fill the adapter and end the layout's loading state. An
 * empty or error view from StatusViewHelper wraps the adapter, and its retry button starts an
 * automatic refresh.
 */
package com.melnetro.timi.ui.mine.wallet.dividend;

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
import com.melnetro.timi.data.InviteUserDividendInfo;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.utils.StatusViewHelper;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.decoration.DividerItemDecoration;
import com.melnetro.timi.widget.refresh.OnRefreshLoadListener;
import com.melnetro.timi.widget.refresh.RefreshLoadController;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

import java.util.List;

import melnetro.basecode.ui.StatusBarUtils;

public class DividendRecordActivity extends MvpActivity implements DividendRecordContract.View2, OnRefreshLoadListener {

    /**
     * Launches the screen with no extras; the records come only from the presenter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DividendRecordActivity.class));
    }

    @BindView(R.id.swipe_load_dividend_record)
    SwipeLoadLayout mSwipeLoadLayout;
    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;
    @BindView(R.id.recycler_dividend_record)
    RecyclerView mRecyclerDividend;

    private DividendRecordAdapter adapter;
    private StatusViewHelper loadHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dividend_record;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.extract_cash_back_color);
        mToolbarView.setupTitleRes(this, R.string.invite_dividend);
        mToolbarView.setBackGroundColor(ContextCompat.getColor(this, R.color.me_container_bg));
        mRecyclerDividend.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this);
        decoration.setDivider(1, R.dimen.recharge_history_item_decoration_padding,
            R.dimen.recharge_history_item_decoration_padding, R.color.text_mid_dark);
        decoration.setDividerFlag(true);
        mRecyclerDividend.addItemDecoration(decoration);
        adapter = new DividendRecordAdapter();
        // The helper is built around the adapter before it is attached. That lets it swap in the
        // empty or error view, and a tap on that view calls onEmptyRetry.
        loadHelper = new StatusViewHelper(adapter, this, v -> onEmptyRetry(v));
        mRecyclerDividend.setAdapter(adapter);
    }

    private void onEmptyRetry(View v) {
        // Goes through autoRefresh rather than calling the presenter directly. This way the
        // refresh indicator shows and onRefresh runs through the normal path.
        mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mSwipeLoadLayout.setOnRefreshLoadListener(this);
        // The listener must be set before autoRefresh, otherwise the first refresh would reach no
        // callback and nothing would load on open.
        mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public DividendRecordPresenter newPresenter() {
        return new DividendRecordPresenter(this);
    }

    /**
     * A refresh asks for the first page (reset true), and a load-more asks for the next page
     * (reset false). The presenter keeps the paging cursor.
     */
    @Override
    public void onRefresh(@NonNull RefreshLoadController refreshLoad) {
        ((DividendRecordPresenter) presenter).loadRecords(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLoadController refreshLoad) {
        ((DividendRecordPresenter) presenter).loadRecords(false);
    }

    @Override
    public void showRecords(List<InviteUserDividendInfo> list, boolean reset) {
        // On a reset, the empty view is set up first and then the list replaces the data. An empty
        // first page therefore shows the empty view instead of a blank list.
        if (reset){
            loadHelper.showEmpty();
            adapter.setNewData(list);
        }else {
            adapter.addData(list);
        }
        // Passes the page size so the layout can end refresh or load-more. It receives reset to
        // know which, and the size presumably to judge whether more pages remain.
        mSwipeLoadLayout.finishLoadMoreWithState(reset, list.size());
    }

    @Override
    public void showError(boolean reset) {
        // Only the loading state that is running gets closed. An error on a later page keeps the
        // rows already shown.
        if (reset) mSwipeLoadLayout.finishRefresh(false); else mSwipeLoadLayout.finishLoadMore(false);
        if (reset) {
            loadHelper.showLoadError();
        }
    }
}
