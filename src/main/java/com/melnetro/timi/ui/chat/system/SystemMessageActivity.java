/*
 * Shows the system message list with pull-to-refresh and load-more paging, driving
 * SystemMessagePresenterImpl and rendering what it returns. The page field is shared state:
 * refresh resets it to 1, load-more increments it, a failed later page rolls it back, and
 * showMessages uses it to choose between replacing and appending. Read and delete events flow from
 * the adapter's subjects to the presenter, whose replies return through showNoticeRead and
 * showNoticeRemoved. The toolbar's right icon asks for confirmation before deleting everything.
 */
package com.melnetro.timi.ui.chat.system;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.SystemMessageInfo;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.utils.DialogUtil;
import com.melnetro.timi.utils.StatusViewHelper;
import com.melnetro.timi.widget.ToolbarView;
import com.melnetro.timi.widget.refresh.OnRefreshLoadListener;
import com.melnetro.timi.widget.refresh.RefreshLoadController;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;

import java.util.List;

public class SystemMessageActivity extends MvpActivity<SystemMessageContract.SystemMessageView, SystemMessagePresenterImpl> implements SystemMessageContract.SystemMessageView {
    /**
     * Marker in message text that buildDiamondText swaps for the diamond image.
     */
    private static final String PLACEHOLDER_TOKEN = "{T}";

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_load_layout)
    SwipeLoadLayout mSwipeLoadLayout;

    private SystemMessageAdapter messageAdapter;
    private StatusViewHelper statusHelper;
    /**
     * 1-based number of the last requested page, shared by the refresh listener, showMessages and
     * showLoadError.
     */
    private int page = 1;

    @NonNull
    @Override
    public SystemMessagePresenterImpl createPresenter() {
        return newPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initView() {
        mToolbar.setupTitleRes(this, R.string.system_message_title);
        mToolbar.setRightIconVisible(true);
        mToolbar.setRightIcon(R.mipmap.system_message_delete);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        messageAdapter = new SystemMessageAdapter();
        // The status helper wraps the adapter and is given the retry handler, so its retry action
        // lands in onRetryClick.
        statusHelper = new StatusViewHelper(messageAdapter, this, this::onRetryClick);
        statusHelper.showLoading();
        mRecyclerView.setAdapter(messageAdapter);
        // The first request uses page 1 while the loading state is shown.
        presenter.loadPage(page);
    }

   private void onRetryClick(View btn) {
        // 点击事件
       mSwipeLoadLayout.autoRefresh(mSwipeLoadLayout);
   }

    private void onDeleteAllClick(View view) {
        DialogUtil.showConfirm(this,
                getString(R.string.system_message_delete_all_confirm),
                this::confirmDeleteAll);
    }

    @Override
    protected void initListener() {
        mToolbar.setRightIconClickListener(this::onDeleteAllClick);
        mSwipeLoadLayout.setOnRefreshLoadListener(new OnRefreshLoadListener() {
            @Override
            public void onRefresh(@NonNull RefreshLoadController controller) {
                page = 1;
                presenter.loadPage(page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLoadController controller) {
                page++;
                presenter.loadPage(page);
            }
        });

        // Row taps reach presenter.markRead and delete taps reach deleteNotice; both subscriptions
        // are kept through addDisposable.
        addDisposable(messageAdapter.getReadSubject()
                .subscribe(presenter::markRead));

        addDisposable(messageAdapter.getDeleteSubject()
                .subscribe(this::onDeleteNotice));
    }

    /**
     * Requests deletion of all messages, then closes the confirmation dialog.
     */
    private void confirmDeleteAll(Dialog dialog) {
        presenter.deleteAll();
        dialog.dismiss();
    }

    private void onDeleteNotice(Long id) throws Exception {
        presenter.deleteNotice(id);
    }

    @NonNull
    public SystemMessagePresenterImpl newPresenter() {
        return new SystemMessagePresenterImpl(this);
    }

    @Override
    public void showMessages(List<SystemMessageInfo> list, int pages) {
        // Page 1 replaces the adapter's data after the status helper's empty state is set; any
        // later page is appended.
        if(page == 1) {
            statusHelper.showEmpty();
            messageAdapter.setNewData(list);
        } else {
            messageAdapter.addData(list);
        }
        // The layout gets this page's item count, the total page count and whether this was a
        // first-page load.
        mSwipeLoadLayout.finishLoadMore(list.size(), pages, page == 1);
    }

    @Override
    public void showLoadError() {
        // Only a later page is rolled back, so the next load-more asks for the failed page again;
        // for example, failing on page 3 leaves page at 2.
        if (page > 1) {
            page--;
            mSwipeLoadLayout.resetLoadState();
        }
        statusHelper.showLoadError();
    }

    @Override
    public void showEmpty() {
        // Empties the list and resets the swipe layout's load state.
        messageAdapter.clearItems();
        mSwipeLoadLayout.resetLoadState();
    }

    @Override
    public void showNoticeRead(Long item) {
        messageAdapter.refreshItem(item);
    }

    @Override
    public void showNoticeRemoved(Long item) {
        messageAdapter.removeItem(item);
    }

    public static SpannableString buildDiamondText(String text) {
        return buildSpannableWithImage(text, PLACEHOLDER_TOKEN, R.mipmap.ic_complete_diamond);
    }

    public static SpannableString buildSpannableWithImage(String text, String token, int ic_complete_diamond) {
        SpannableString spannable = new SpannableString(text);
        // Only the first occurrence of the token is replaced, and text that is empty or lacks the
        // token gets no span. For "Get {T}" the token starts at index 4, so the image spans
        // characters 4 to 7.
        if(!TextUtils.isEmpty(text) && text.contains(token)) {
            int start = text.indexOf(token);
            spannable.setSpan(new ImageSpan(MyApp.getInstance(),
                    ic_complete_diamond, ImageSpan.ALIGN_BASELINE), start , start + token.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
