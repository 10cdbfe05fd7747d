/*
 * Sends the chat contact actions (blacklisting, unblacklisting, saving a remark, loading IM user
 * info) to the API on behalf of the signed-in user, and reports each outcome to the attached
 * ChatContract.ChatView. Every request carries myTimiId as the acting user and is tied to the
 * lifecycle given at construction through bindToLifecycle. Each response goes to an ApiObserver
 * whose success and error callbacks first run the base handling and then call one view method
 * through withView.
 */
package com.melnetro.timi.ui.chat;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.IMUserInfoWrapResultInfo;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.ui.mine.profile.ProfilePresenter;

public class ChatPresenter2 extends BasePresenter2<ChatContract.ChatView> implements ChatContract.MessageView {
    /**
     * Read once in the constructor, so an existing presenter does not pick up a later change of
     * the signed-in IM user.
     */
    private String myTimiId;
    private ProfilePresenter profilePresenter;

    public ChatPresenter2(LifecycleOwner lifecycle) {
        super(lifecycle);
        myTimiId = MyApp.getInstance().getRongUserId();
        // The profile presenter uses the same lifecycle and is registered as a child through
        // addChildPresenter.
        profilePresenter = new ProfilePresenter(lifecycle);
        addChildPresenter(profilePresenter);
    }

    /**
     * Success leads to onAddedToBlacklist on the view and an API error leads to
     * onBlacklistAddFailed.
     */
    @Override
    public void addToBlacklist(String targetId) {
        // The trailing 2 is passed to both saveBlackList and deleteBlackList; keep the two calls in
        // step.
        api.saveBlackList(myTimiId, targetId, 2)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        withView(ChatContract.ChatView::onAddedToBlacklist);
                    }

                    @Override
                    public void onError(int cresultode, String resultMsg) {
                        super.onError(cresultode, resultMsg);
                        withView(ChatContract.ChatView::onBlacklistAddFailed);
                    }
                });
    }

    /**
     * Reverses addToBlacklist through deleteBlackList; results arrive as onRemovedFromBlacklist or
     * onBlacklistRemoveFailed.
     */
    @Override
    public void removeFromBlacklist(String targetUid) {
        api.deleteBlackList(myTimiId, targetUid, 2)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        withView(ChatContract.ChatView::onRemovedFromBlacklist);
                    }

                    @Override
                    public void onError(int cresultode, String resultMsg) {
                        super.onError(cresultode, resultMsg);
                        withView(ChatContract.ChatView::onBlacklistRemoveFailed);
                    }
                });
    }

    /**
     * The remark that was sent is handed back in onRemarkSaved, so the view can apply it locally
     * without rereading its input field. No trimming or empty check happens here;
     * ChatOptionActivity does that before calling.
     */
    @Override
    public void setRemark(String targetUid, String remark) {
        api.updateUserRemark(myTimiId, targetUid, remark)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        withView(view -> view.onRemarkSaved(remark));
                    }

                    @Override
                    public void onError(int cresultode, String resultMsg) {
                        super.onError(cresultode, resultMsg);
                        withView(ChatContract.ChatView::onRemarkFailed);
                    }

                });
    }

    /**
     * Only the userIm member of the response wrapper reaches the view. On failure the view gets
     * onUserInfoLoadFailed, which ChatOptionActivity's implementation answers by closing the
     * screen.
     */
    @Override
    public void loadUserInfo(String targetUid, boolean isCache) {
        api.queryUserIm(myTimiId, targetUid)
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<IMUserInfoWrapResultInfo>() {
                    @Override
                    public void onSuccess(IMUserInfoWrapResultInfo userInfoResultWrapper) {
                        super.onSuccess(userInfoResultWrapper);
                        withView(view -> view.showUserInfo(userInfoResultWrapper.userIm));
                    }

                    @Override
                    public void onError(int resultCode, String resultMsg) {
                        super.onError(resultCode, resultMsg);
                        withView(ChatContract.ChatView::onUserInfoLoadFailed);
                    }
                });
    }

}
