/*
 * Every request carries the signed-in user's Rong id from MyApp, is bound to the screen's
 * lifecycle with bindToLifecycle, and reports back through withView. Only loadPage tells the view
 * about a failure. markRead, deleteNotice and deleteAll override only onSuccess, so their errors
 * go no further than ApiObserver's own handling and the view keeps its current state.
 */
package com.melnetro.timi.ui.chat.system;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.data.SystemMessageInfo;
import com.melnetro.timi.data.SystemMessageWrapInfo;
import com.melnetro.timi.rx.ApiObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages, marks read and deletes the signed-in user's system notices on the server.
 */
public class SystemMessagePresenterImpl extends BasePresenter2<SystemMessageContract.SystemMessageView>
        implements SystemMessageContract.SystemMessagePresenter {
    /**
     * Sent as the page limit and also handed to showMessages, so the view can compare the returned
     * count with it: 20 asked and 13 returned means there is no next page.
     */
    private static final int PAGE_SIZE = 20;

    public SystemMessagePresenterImpl(SystemMessageActivity activity) {
        super(activity);
    }

    /**
     * A page shorter than PAGE_SIZE is the last one.
     */
    @Override
    public void loadPage(int pageNo) {
        api.queryMessageList(PAGE_SIZE, pageNo, MyApp.getInstance().getRongUserId())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<SystemMessageWrapInfo>() {
                    @Override
                    public void onSuccess(SystemMessageWrapInfo info) {
                        // A null wrapper or a null list becomes an empty list, so the view never
                        // gets null; an empty page is shorter than 20 and so counts as the last
                        // one.
                        List<SystemMessageInfo> list = info == null || info.messages == null ? new ArrayList<>() : info.messages;
                        withView(view -> view.showMessages(list, PAGE_SIZE));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The default error handling runs first, then the view switches to its
                        // load-error state.
                        super.onError(code, msg);
                        withView(SystemMessageContract.SystemMessageView::showLoadError);
                    }
                });
    }

    @Override
    public void markRead(Long item) {
        api.updateMessageRead(item, MyApp.getInstance().getRongUserId())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        // The view gets back the id it passed, so it can find the row to update.
                        withView(view -> view.showNoticeRead(item));
                    }
                });
    }

    @Override
    public void deleteNotice(Long item) {
        api.deleteMessage(item, MyApp.getInstance().getRongUserId())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        withView(view -> view.showNoticeRemoved(item));
                    }
                });
    }

    /**
     * Without a notice id the server deletes all of the user's notices.
     */
    @Override
    public void deleteAll() {
        api.deleteMessage(null, MyApp.getInstance().getRongUserId())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        withView(SystemMessageContract.SystemMessageView::showEmpty);
                    }
                });
    }
}
