/*
 * Wraps SmartRefreshLayout with a fixed header, footer and drag settings, and exposes it to app
 * code as a RefreshLoadController. The library's refresh and load-more callbacks come back to this
 * class, which passes itself on to the OnRefreshLoadListener. The listener then ends the indicator
 * through the finish methods. These end the header or footer and may set the parent's no-more-data
 * flag, which hasMoreData reads back.
 */
package com.melnetro.timi.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melnetro.timi.widget.BallPulseFooter;
import com.melnetro.timi.widget.ThreeParallelogramHeader;

public class SwipeLoadLayout extends SmartRefreshLayout implements OnRefreshLoadMoreListener, RefreshLoadController {
    private static final String TAG = "SwipeLoadLayout";

    public SwipeLoadLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeLoadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initLayout(context);
    }

    private OnRefreshLoadListener listener;

    public void setOnRefreshLoadListener(OnRefreshLoadListener listener){
        this.listener = listener;
    }

    private void initLayout(Context context){
        BallPulseFooter footer = new BallPulseFooter(context);
        footer.setAnimatingColor(context.getResources().getColor(com.melnetro.timi.R.color.colorAccent));

        super.setRefreshHeader((RefreshHeader) new ThreeParallelogramHeader(context));
        super.setHeaderTriggerRate(1f);
        super.setFooterTriggerRate(1f);
        super.setHeaderMaxDragRate(2f);
        super.setRefreshFooter((RefreshFooter) footer);
        // Registering this class routes both library callbacks to onRefresh and onLoadMore below.
        super.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) this);
        super.setEnableAutoLoadMore(false);
        super.setEnableOverScrollBounce(false);
        super.setEnableOverScrollDrag(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The listener gets this layout as its controller, not the library's RefreshLayout. With
        // no listener set, the callback is dropped.
        if(listener != null){
            listener.onRefresh(this);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if(listener != null){
            listener.onLoadMore(this);
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        // mEnableRefresh and mEnableLoadMore are the parent's switches, written by
        // setEnableRefresh and setEnableLoadMore.
        return mEnableRefresh;
    }

    @Override
    public boolean isLoadEnabled() {
        return mEnableLoadMore;
    }

    @Override
    public RefreshLoadController finishRefresh(int count, int pageSize) {
        finishRefresh();
        // The argument is true when a short page came back, e.g. 12 of 20. 20 of 20 gives false.
        super.setNoMoreData(count < pageSize);
        return this;
    }

    @Override
    public RefreshLoadController setRefreshEnabled(boolean enabled) {
        setEnableRefresh(enabled);
        return this;
    }


    @Override
    public RefreshLoadController finishLoadMore(int count, int pageSize) {
        finishLoadMore();
        super.setNoMoreData(count < pageSize);
        return this;
    }

    @Override
    public RefreshLoadController setLoadEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
        return this;
    }


    public boolean hasMoreData() {
        // mFooterNoMoreData is the parent's flag, so this returns true until setNoMoreData(true)
        // sets it.
        return !mFooterNoMoreData;
    }

    @Override
    public RefreshLoadController finishRefresh(int count, int minLimit, boolean success) {
        // The flag chooses the indicator: true ends the refresh header, false ends the load-more
        // footer. Then 5 items against a minLimit of 10 set no more data, and 10 or more clear it.
        if(success){
            finishRefresh();
        }else{
            finishLoadMore();
        }
        super.setNoMoreData(count < minLimit);
        return this;
    }

    @Override
    public RefreshLoadController finishRefreshWithState(boolean success, int state) {
        // True ends the refresh header and state is not read; false ends the load-more footer.
        if(success){
            finishRefresh();
        }else{
            // Only state 1 takes the no-more-data branch; any other failure state just finishes.
            if(state == 1){
                finishLoadMoreWithNoMoreData();
            }else{
                finishLoadMore();
            }
        }
        return this;
    }

    @Override
    public RefreshLoadController finishLoadMore(int count, int pageSize, boolean success) {
        // As in the three-argument finishRefresh, true ends the refresh header and false ends the
        // load-more footer.
        if(success){
            finishRefresh();
        }else{
            finishLoadMore();
        }
        // Like the other finish forms, this passes true for a short page (count < pageSize).
        super.setNoMoreData(count < pageSize);
        return this;
    }

    @Override
    public void finishLoadMoreWithState(boolean success, int state) {
        // True ends the refresh header without reading state.
        if(success){
            finishRefresh();
        }else{
            // Here zero and negative states take the no-more-data branch, unlike the check for 1 in
            // finishRefreshWithState.
            if(state <= 0){
                finishLoadMoreWithNoMoreData();
            }else{
                finishLoadMore();
            }
        }
    }

    @Override
    public RefreshLoadController setRefreshOrLoadEnabled(boolean enabled, boolean canRefresh) {
        // Only one switch changes per call: canRefresh true sets refresh, false sets load-more.
        if(canRefresh){
            setEnableRefresh(enabled);
        }else{
            setEnableLoadMore(enabled);
        }
        return this;
    }

    @Override
    public SwipeLoadLayout setNoMoreData(boolean noMore) {
        // Passes the no-more-data state on to the parent layout.
        super.setNoMoreData(noMore);
      // The SwipeLoadLayout return type fits both the parent's setNoMoreData and
      // RefreshLoadController's, so one override serves both.
      return this;
    }

    /**
     * Starts a refresh of the given layout as a pull would: the header shows and the listener's
     * onRefresh runs.
     */
    public void autoRefresh(SwipeLoadLayout layout) {
        // It acts on the layout passed in, which need not be this one.
        layout.autoRefresh();
    }

    /**
     * Stops both indicators and allows loading more again, so paging starts afresh.
     */
    public void resetLoadState() {
        finishRefresh();
        finishLoadMore();
        super.setNoMoreData(false);
    }
}
