/*
 * Sends the user's feedback text to the server, together with fields from the current user's
 * profile and details of the device from Build. It tells the view when the call succeeds. The
 * request is composed with bindToLifecycle using the LifecycleOwner given to the constructor,
 * which the activity passes as itself. submit returns right after subscribing, and the result
 * arrives later through the ApiObserver.
 */
package com.melnetro.timi.ui.set.feedback;

import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.im.ChatMessageUtils;
import com.melnetro.timi.utils.ChannelInfoManager;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class FeedbackPresenterImpl extends BasePresenter2<FeedbackContract.FeedbackView> implements FeedbackContract.FeedbackPresenter {

    /**
     * Fetched once when the presenter is created. Each submit reads the nickname, id and sex from
     * this same reference.
     */
    private UserInfo userInfo = MyApp.getInstance().getUserInfo();

    public FeedbackPresenterImpl(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public void submit(String content) {
        // Arguments are positional in saveCoupleBack's order. The app version, channel, device
        // model, OS release and SDK level all travel as strings.
        api.saveCoupleBack(
                userInfo.getNickName(),
                userInfo.getTimiId(),
                userInfo.getSex(),
                content,
                AppCountInfoManage.getVersionName(),
                ChannelInfoManager.getBuriedPointChannel(),
                "1",
                Build.MODEL,
                Build.VERSION.RELEASE,
                String.valueOf(Build.VERSION.SDK_INT)
        )
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        super.onSuccess(v);
                        // Only this callback calls the view's onSubmitSuccess, because the
                        // observer overrides onSuccess alone. A failed request therefore never
                        // closes the screen from this class.
                        FeedbackPresenterImpl.this.ifViewAttached(FeedbackContract.FeedbackView::onSubmitSuccess);
                    }
                });
        afterSubmit(content);
    }

    private void afterSubmit(String content) {
    }

    private void sendMessage4(String targetId, String textToShow, String textToSend) {
        TextMessage message = TextMessage.obtain(textToShow);
        message.setExtra(ChatMessageUtils.toTranslationJson(textToSend));
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,targetId,message, null,null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });

    }
}
