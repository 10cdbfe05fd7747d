package com.melnetro.timi.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.f_2;
import com.scwang.smartrefresh.layout.a.g_2;
import com.scwang.smartrefresh.layout.a.j_2;
import com.scwang.smartrefresh.layout.c.e_2;
import com.melnetro.timi.widget.BallPulseFooter;
import com.melnetro.timi.widget.ThreeParallelogramHeader;

/**
 * SmartRefreshLayout with its own header and footer. It exposes itself through
 * RefreshLoadController and forwards its callbacks to one OnRefreshLoadListener.
 */
public class SwipeLoadLayout extends SmartRefreshLayout implements e_2, RefreshLoadController {
    private static final String TAG = "SwipeLoadLayout";

    public SwipeLoadLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeLoadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on to the parent.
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

        super.a((g_2) new ThreeParallelogramHeader(context));
        super.k(1f);
        super.h(1f);
        super.i(2f);
        super.a((f_2) footer);
        super.a((e_2) this);
        super.k(false);
        super.j(false);
        super.i(false);
    }

    @Override
    public void a(@NonNull j_2 refreshLayout) {
        if(listener != null){
            listener.onRefresh(this);
        }
    }

    @Override
    public void b(@NonNull j_2 refreshLayout) {
        if(listener != null){
            listener.onLoadMore(this);
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return h();
    }

    @Override
    public boolean isLoadEnabled() {
        return j();
    }

    @Override
    public RefreshLoadController finishRefresh(int count, int pageSize) {
        c();
        // The argument is true when a full page came back, e.g. 20 of 20. 12 of 20 gives false.
        t(count >= pageSize);
        return this;
    }

    @Override
    public RefreshLoadController setRefreshEnabled(boolean enabled) {
        u(enabled);
        return this;
    }


    @Override
    public RefreshLoadController finishLoadMore(int count, int pageSize) {
        d();
        t(count >= pageSize);
        return this;
    }

    @Override
    public RefreshLoadController setLoadEnabled(boolean enabled) {
        v(enabled);
        return this;
    }


    public boolean hasMoreData() {
        return S;
    }

    @Override
    public RefreshLoadController finishRefresh(int count, int minLimit, boolean success) {
        if(success){
            c();
        }else{
            d();
        }
        t(count >= minLimit);
        return this;
    }

    @Override
    public RefreshLoadController finishRefreshWithState(boolean success, int state) {
        if(success){
            c();
        }else{
            // Only state 1 takes the f() branch; any other failure state goes to d().
            if(state == 1){
                f();
            }else{
                d();
            }
        }
        return this;
    }

    @Override
    public RefreshLoadController finishLoadMore(int count, int pageSize, boolean success) {
        if(success){
            c();
        }else{
            d();
        }
        // Unlike the other finish forms, this passes true for a short page (count < pageSize).
        t(count < pageSize);
        return this;
    }

    @Override
    public void finishLoadMoreWithState(boolean success, int state) {
        if(success){
            c();
        }else{
            // Here zero and negative states take the f() branch, unlike the check for 1 in
            // finishRefreshWithState.
            if(state <= 0){
                f();
            }else{
                d();
            }
        }
    }

    @Override
    public RefreshLoadController setRefreshOrLoadEnabled(boolean enabled, boolean canRefresh) {
        // canRefresh picks the target. True acts like setRefreshEnabled, false like
        // setLoadEnabled.
        if(canRefresh){
            u(enabled);
        }else{
            v(enabled);
        }
        return this;
    }

    @Override
    public RefreshLoadController setNoMoreData(boolean noMore) {
        // True makes the same call as setRefreshEnabled(false); false makes the same call as
        // setLoadEnabled(false).
        if(noMore){
            u(false);
        }else{
            v(false);
        }
      return this;
    }
}
