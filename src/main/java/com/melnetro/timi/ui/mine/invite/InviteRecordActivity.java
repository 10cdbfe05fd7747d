/*
 * Paged list of the users this account invited, reusing the dividend record layouts and row view.
 * The SwipeLoadLayout's pull-to-refresh and load-more call the presenter with refresh true or
 * false. The presenter answers through showUsers or showLoadError, which replace or append rows
 * and end the matching swipe action. A StatusViewHelper wraps the adapter to show the empty and
 * error states, and its retry action starts another automatic refresh.
 */
package com.melnetro.timi.ui.mine.invite;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.timi.R;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.utils.DateTimeUtils;
import com.melnetro.timi.utils.StatusViewHelper;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.decoration.DividerItemDecoration;
import com.melnetro.timi.widget.refresh.OnRefreshLoadListener;
import com.melnetro.timi.widget.refresh.RefreshLoadController;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

import java.util.List;

/**
 * The users I invited, page by page (avatar, name, the day they joined), laid out as the dividend
 * records are.
 */
public class InviteRecordActivity extends MvpActivity<InviteRecordPresenter.InviteRecordView, InviteRecordPresenter>
        implements InviteRecordPresenter.InviteRecordView, OnRefreshLoadListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteRecordActivity.class));
    }

    private SwipeLoadLayout mSwipeLoadLayout;
    /**
     * Created together with the activity, before any view exists. Each row shows a circle-cropped
     * avatar with a placeholder, the nickname and the createTime formatted as a date.
     */
    private final BaseQuickAdapter<UserInfo, BaseViewHolder> adapter = new BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_dividend_record) {
        @Override
        protected void convert(BaseViewHolder helper, UserInfo item) {
            ImageView avatar = helper.getView(R.id.image_avatar);
            ImageLoader.with(mContext).load(item.getHeadPortrait()).placeholder(R.mipmap.register_gender_female)
                    .apply(RequestOptions.circleCropTransform()).into(avatar);
            helper.setText(R.id.text_name, item.getNickName());
            helper.setText(R.id.text_date, DateTimeUtils.formatDate(item.getCreateTime()));
        }
    };
    private StatusViewHelper loadHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dividend_record;
    }

    @Override
    protected void initView() {
        ToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.setupTitleRes(this, R.string.invite_record);
        toolbar.setBackGroundColor(ContextCompat.getColor(this, R.color.me_container_bg));
        RecyclerView recycler = findViewById(R.id.recycler_dividend_record);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this);
        decoration.setDivider(1, R.dimen.recharge_history_item_decoration_padding,
                R.dimen.recharge_history_item_decoration_padding, R.color.text_mid_dark);
        decoration.setDividerFlag(true);
        recycler.addItemDecoration(decoration);
        // The retry lambda reads mSwipeLoadLayout when it runs, not when it is created, so
        // assigning the field two lines later is enough for a tap on retry.
        loadHelper = new StatusViewHelper(adapter, this, v -> mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout));
        recycler.setAdapter(adapter);
        mSwipeLoadLayout = findViewById(R.id.swipe_load_dividend_record);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mSwipeLoadLayout.setOnRefreshLoadListener(this);
        // The listener is set first so that the automatic refresh reaches onRefresh, which loads
        // the first page.
        mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout);
    }

    @NonNull
    @Override
    public InviteRecordPresenter createPresenter() {
        return new InviteRecordPresenter(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLoadController controller) {
        presenter.loadUsers(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLoadController controller) {
        presenter.loadUsers(false);
    }

    @Override
    public void showUsers(List<UserInfo> users, boolean refresh) {
        if (refresh) {
            // A refresh switches the helper to its empty status and then replaces every row; a
            // later page is appended to the rows already shown.
            loadHelper.showEmpty();
            adapter.setNewData(users);
        } else {
            adapter.addData(users);
        }
        // Ends whichever action ran, given whether it was a refresh and how many users the page
        // held.
        mSwipeLoadLayout.finishLoadMoreWithState(refresh, users.size());
    }

    @Override
    public void showLoadError(boolean refresh) {
        if (refresh) {
            // A failed refresh also shows the error status with its retry; a failed later page
            // only ends load-more and keeps the rows already shown.
            mSwipeLoadLayout.finishRefresh(false);
            loadHelper.showLoadError();
        } else {
            mSwipeLoadLayout.finishLoadMore(false);
        }
    }
}
