/*
 * Shows a paged list of video income records with pull-to-refresh and load-more. The swipe layout
 * reports gestures to onRefresh and onLoadMore, which ask the presenter for a page. The presenter
 * answers through showIncomes or showLoadError, which fill the adapter and end the swipe layout's
 * current operation. initView must build the adapter and status helper before initListener starts
 * the automatic first refresh, because every result callback uses them.
 */
package com.melnetro.timi.ui.mine.wallet.income;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.timi.R;
import com.melnetro.timi.data.VideoIncomeInfo;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.mine.wallet.income.IncomeRecordContract.IncomeRecordView;
import com.melnetro.timi.utils.StatusViewHelper;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.decoration.DividerItemDecoration;
import com.melnetro.timi.widget.refresh.OnRefreshLoadListener;
import com.melnetro.timi.widget.refresh.RefreshLoadController;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

import java.util.List;

import melnetro.basecode.ui.StatusBarUtils;

public class IncomeRecordActivity extends MvpActivity<IncomeRecordView, IncomeRecordPresenter> implements IncomeRecordView, OnRefreshLoadListener {

    /**
     * Wraps the adapter to show its empty or error state. It is reset before each refreshed page
     * and switched to the error state, with onRetryClick as its retry action, after a failed
     * refresh.
     */
    private StatusViewHelper loadMoreHelper;

    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;

    @BindView(R.id.swipe_load_video_income)
    SwipeLoadLayout mSwipeLoadLayout;

    @BindView(R.id.recycler_video_income)
    RecyclerView mRecyclerVideoIncome;

    private IncomeRecordAdapter adapter;

    /**
     * Starts this screen from any context. The intent carries no extras, so the rows come only
     * from the presenter's loads.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IncomeRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_income;
    }

    /**
     * Styles the status bar and toolbar, then gives the list a vertical layout, a divider
     * decoration and its adapter.
     */
    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarColor(this, R.color.extract_cash_back_color);

        mToolbarView.setupTitleRes(this, R.string.video_income);
        mToolbarView.setBackGroundColor(ContextCompat.getColor(this, R.color.me_container_bg));
        mRecyclerVideoIncome.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this);
        dividerItemDecoration.setDivider(1, R.dimen.recharge_history_item_decoration_padding, R.dimen.recharge_history_item_decoration_padding, R.color.text_mid_dark);
        dividerItemDecoration.setDividerFlag(true);
        mRecyclerVideoIncome.addItemDecoration(dividerItemDecoration);
        adapter = new IncomeRecordAdapter();
        // The helper is built on the adapter before the adapter is attached, so it exists before
        // any load result can reach showIncomes or showLoadError.
        loadMoreHelper = new StatusViewHelper(adapter, this, this::onRetryClick);
        mRecyclerVideoIncome.setAdapter(adapter);
    }

    /**
     * Retry makes the same autoRefresh call that starts the first load, so it reloads from the
     * first page.
     */
    private void onRetryClick(View view) {
        mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout);

    }

    /**
     * The listener is registered before autoRefresh, so the refresh it starts can reach onRefresh.
     */
    @Override
    protected void initListener() {
        mSwipeLoadLayout.setOnRefreshLoadListener(this);
        mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout);
    }

    /**
     * Nothing to do here; the first page is requested by the automatic refresh in initListener.
     */
    @Override
    protected void initData() {

    }

    /**
     * Passes this activity as the lifecycle owner, which the presenter gives to the request
     * scheduler.
     */
    @NonNull
    @Override
    public IncomeRecordPresenter createPresenter() {
        return new IncomeRecordPresenter(this);
    }

    /**
     * On refresh, the list is replaced and the helper reset; on load-more, the page is appended to
     * the rows already shown. The refresh flag and the page's row count then go to the swipe
     * layout. For example, a refresh that returns 10 rows replaces the list and passes true and
     * 10.
     */
    @Override
    public void showIncomes(List<VideoIncomeInfo> incomes, boolean refresh) {
        if(refresh){
            loadMoreHelper.showEmpty();
            adapter.setNewData(incomes);
        }else {
            adapter.addData(incomes);
        }
        mSwipeLoadLayout.finishLoadMoreWithState(refresh, incomes.size());
    }

    /**
     * Only the operation that was running is ended, as failed. The error view appears only after a
     * failed refresh, so a failed load-more keeps the rows already shown.
     */
    @Override
    public void showLoadError(boolean refresh) {
        if (refresh) mSwipeLoadLayout.finishRefresh(false); else mSwipeLoadLayout.finishLoadMore(false);
        if (refresh) {
            loadMoreHelper.showLoadError();
        }
    }

    /**
     * A refresh asks the presenter for the first page again.
     */
    @Override
    public void onRefresh(@NonNull RefreshLoadController controller) {
        presenter.loadIncomes(true);
    }

    /**
     * A load-more asks for the page after the last record received.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLoadController controller) {
        presenter.loadIncomes(false);
    }



}
