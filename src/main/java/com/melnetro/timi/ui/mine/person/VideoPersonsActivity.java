/*
 * Screen that pairs a paged list of video call partners with the IM conversation list, which is
 * placed as a fragment in fyt_conversations. The list reuses the dividend record row and recycler
 * ids inside its own layout. The SwipeLoadLayout's refresh and load-more call the presenter, which
 * answers with showUsers or showLoadError to replace or append rows and end the swipe action. A
 * StatusViewHelper over the adapter shows the empty and error states, and its retry starts another
 * automatic refresh.
 */
package com.melnetro.timi.ui.mine.person;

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
import com.melnetro.timi.data.VideoPersonInfo;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.chat.rongim.RongIMConversationChatFragment;
import com.melnetro.timi.utils.DateTimeUtils;
import com.melnetro.timi.utils.StatusViewHelper;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.decoration.DividerItemDecoration;
import com.melnetro.timi.widget.refresh.OnRefreshLoadListener;
import com.melnetro.timi.widget.refresh.RefreshLoadController;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

import java.util.List;

/**
 * The message screen of home's message icon: the people I had video calls with, latest call first
 * (avatar, name, when the call ended and how long it was), above my IM conversations.
 */
public class VideoPersonsActivity extends MvpActivity<VideoPersonsPresenter.VideoPersonsView, VideoPersonsPresenter>
        implements VideoPersonsPresenter.VideoPersonsView, OnRefreshLoadListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideoPersonsActivity.class));
    }

    private SwipeLoadLayout mSwipeLoadLayout;
    /**
     * Each row shows a circle-cropped avatar, the nickname, the call's endTime as a date, and
     * videoTime formatted as a duration in the number slot.
     */
    private final BaseQuickAdapter<VideoPersonInfo, BaseViewHolder> adapter = new BaseQuickAdapter<VideoPersonInfo, BaseViewHolder>(R.layout.item_dividend_record) {
        @Override
        protected void convert(BaseViewHolder helper, VideoPersonInfo item) {
            ImageView avatar = helper.getView(R.id.image_avatar);
            ImageLoader.with(mContext).load(item.getHeadPortrait()).placeholder(R.mipmap.register_gender_female)
                    .apply(RequestOptions.circleCropTransform()).into(avatar);
            helper.setText(R.id.text_name, item.getNickName());
            helper.setText(R.id.text_date, DateTimeUtils.formatDate(item.endTime));
            // videoTime is narrowed to int because formatDuration takes an int.
            helper.setText(R.id.text_number, DateTimeUtils.formatDuration((int) item.videoTime));
        }
    };
    private StatusViewHelper loadHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_persons;
    }

    @Override
    protected void initView() {
        ToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.setupTitleRes(this, R.string.video_persons);
        toolbar.setBackGroundColor(ContextCompat.getColor(this, R.color.me_container_bg));
        RecyclerView recycler = findViewById(R.id.recycler_dividend_record);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decoration = new DividerItemDecoration(this);
        decoration.setDivider(1, R.dimen.recharge_history_item_decoration_padding,
                R.dimen.recharge_history_item_decoration_padding, R.color.text_mid_dark);
        decoration.setDividerFlag(true);
        recycler.addItemDecoration(decoration);
        // The retry lambda reads mSwipeLoadLayout only when it runs, after initView has assigned
        // it below.
        loadHelper = new StatusViewHelper(adapter, this, v -> mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout));
        recycler.setAdapter(adapter);
        mSwipeLoadLayout = findViewById(R.id.swipe_load_dividend_record);
        // replace puts this fragment in the container in place of any it held. The commit is
        // asynchronous, so the fragment attaches after initView returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fyt_conversations, new RongIMConversationChatFragment()).commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mSwipeLoadLayout.setOnRefreshLoadListener(this);
        // The listener must be in place before autoRefresh so the first refresh reaches onRefresh
        // and loads page one.
        mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout);
    }

    @NonNull
    @Override
    public VideoPersonsPresenter createPresenter() {
        return new VideoPersonsPresenter(this);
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
    public void showUsers(List<VideoPersonInfo> users, boolean refresh) {
        if (refresh) {
            // A refresh switches the helper to its empty status before replacing all rows; a
            // load-more only appends.
            loadHelper.showEmpty();
            adapter.setNewData(users);
        } else {
            adapter.addData(users);
        }
        // Tells the swipe layout which action finished and how many rows the page held.
        mSwipeLoadLayout.finishLoadMoreWithState(refresh, users.size());
    }

    @Override
    public void showLoadError(boolean refresh) {
        if (refresh) {
            // Only a failed refresh shows the error status; a failed load-more keeps the rows and
            // just stops loading.
            mSwipeLoadLayout.finishRefresh(false);
            loadHelper.showLoadError();
        } else {
            mSwipeLoadLayout.finishLoadMore(false);
        }
    }
}
