/*
 * Sends one text to many IM recipients in throttled batches, with a per-language translation
 * attached to each message. Callers queue recipients with addUsers or addEntries, register a
 * SendCallback, then call start. start collects every distinct language plus the selfId key into
 * the translations map and requests each one; sending begins only after every request has reported
 * back. Messages go out at most five at a time, and once each message of a batch has answered, the
 * next batch is posted after a delay that grows with the live thread count.
 */
package com.melnetro.timi.utils.internal;

import android.os.Handler;
import android.text.TextUtils;

import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.im.ChatMessageUtils;
import com.melnetro.timi.translate.TranslateModel;
import com.melnetro.timi.utils.ImUtils;

import melnetro.basecode.ui.Logger;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchMessageSender{

    private static final String LOG_TAG = "BatchMessageSender";
    private static final String TARGET_LANGUAGE = "zh-CN";
    private TranslateModel translator;
    private int sentCount;
    /**
     * Size of the batch in flight and how many of its messages have answered; onMessageSent
     * compares the two to know when to schedule the next batch.
     */
    private int batchSize = 0;
    private int batchSent = 0;
    /**
     * Upper bound on messages issued per batch: with 12 recipients the batches are 5, 5 and 2.
     */
    private static int MAX_THREADS = 5;
    /**
     * Denominator for progress: one start step, one per translation key and one per recipient.
     * completedSteps counts the steps reported so far.
     */
    private int totalCount;
    private int completedSteps;

    public interface SendCallback{
        void onProgress(int progress);
        void onStatus(String status);
        void onFinished(boolean isAllSent);
    }

    private SendCallback progressListener;
    public void setProgressListener(SendCallback progressListener) {
        this.progressListener = progressListener;
    }

    public BatchMessageSender(){
        translator = new TranslateModel();
    }

    private List<PendingItem> pending = new ArrayList<PendingItem>();
    /**
     * Keyed by language and by selfId. Each value is the translated text, or null while pending or
     * after a failed request.
     */
    private Map<String,String> translations = new HashMap<String, String>();

    public void addUsers(List<UserInfo> users){
        for(UserInfo user : users){
            // Inserting at index 0 puts later-added entries ahead of earlier ones, so sending runs
            // in reverse of insertion order.
            pending.add(0,new PendingItem(user.getTimiId(),user.getLanguage()));
        }
    }

    public void addEntries(Map<String,String> entries){
        for(Map.Entry<String,String> entry : entries.entrySet()){
            pending.add(0,new PendingItem(entry.getKey(),entry.getValue()));
        }
    }

    private String content;
    private String selfId;
    public void start(String selfId,String content) {
        this.selfId = selfId;
        this.content = content;
        prepareTranslations();
    }

    private void prepareTranslations(){
        translations.put(selfId, null);
        for(PendingItem item : pending){
            translations.put(item.language,null);
        }
        completedSteps =0;
        // With 3 recipients in 2 languages, both different from selfId, the map holds 3 keys, so
        // totalCount is 3+1+3=7. The call below, 3 translation completions and 3 sends bring
        // completedSteps to exactly 7, which is 100.
        totalCount = pending.size()+1+translations.size();
        reportProgress();
        // Reset before the requests go out, because the zh-CN key completes synchronously inside
        // translateTo.
        doneCount =0;
        // translateTo only overwrites keys that already exist, which is not a structural change to
        // the HashMap, so iterating entrySet here stays valid.
        for(Map.Entry<String,String> entry : translations.entrySet()){
            translateTo(entry.getKey());
        }
    }

    private int doneCount;
    private void onTranslationDone(){
        doneCount++;
        reportProgress();
        // Failed requests count too, so sending starts once every key has answered, whether it
        // succeeded or failed.
        if(doneCount ==translations.size()){
            beginSending();
        }
    }

    private void translateTo(final String target){
        // The zh-CN key needs no request: content is stored unchanged.
        if(TARGET_LANGUAGE.equals(target)){
            translations.put(TARGET_LANGUAGE, content);
            onTranslationDone();
        }
        else {
            translator.translate(content, target, TARGET_LANGUAGE, new TranslateModel.OnTranslateListener() {
                @Override
                public void onTranslateSuccess(String result) {
                    translations.put(target, result);
                    onTranslationDone();
                }

                @Override
                public void onTranslateFailed(int errorCode, Throwable errorMessage) {
                    // A failure leaves the entry null. beginSending stops on a null selfId entry,
                    // and recipients whose language entry is null get no extra.
                    Logger.e("InternalHelloTool", errorMessage.getMessage());
                    onTranslationDone();
                }
            });
        }
    }

    private void beginSending() {
        sentCount = 0;
        // The selfId entry becomes the body of every message, so without it nothing is sent and
        // the listener gets onFinished(false).
        if(translations.get(selfId)==null){
            notifyFailure();
        }
        else {
            sendBatch(sentCount);
        }
    }


    private void sendBatch(int offset){
        // offset equals the number of messages already answered, so the batch starts right after
        // them. An offset at or past the list size ends the run; on the first call an empty list
        // does this.
        int thisTimesMax = pending.size() - offset;
        batchSize = (thisTimesMax>MAX_THREADS) ? MAX_THREADS : thisTimesMax;
        if(thisTimesMax<= 0 || batchSize <=0){
            //全部发送完了
            onAllSent();
            return;
        }
        String selfTranslation = translations.get(selfId);
        batchSent = 0;
        int MAX = offset + batchSize;
        Logger.e(LOG_TAG, "Batch Offset:"+offset + " Thread Size:"+ countThreads());
        for(int i = offset ;i<MAX;i++){
            String targetId = pending.get(i).recipientId;
            String targetLanguage = pending.get(i).language;
            String translatedMessage = translations.get(targetLanguage);
            // When the language string equals selfId, the translation would be the same text as
            // the body, so no extra is attached.
            if(selfId.equals(targetLanguage)){
                translatedMessage = null;
            }
            sendTextMessage(targetId, selfTranslation, translatedMessage);
        }
    }

    private void sendTextMessage(String targetId
            , String message
            , String translation) {
        // The body is the selfId translation. The recipient-language translation goes into the
        // extra as JSON, and only when it is non-empty.
        TextMessage textMessage = TextMessage.obtain(message);
        if(!TextUtils.isEmpty(translation))
            textMessage.setExtra(ChatMessageUtils.toTranslationJson(translation));
        // Both success and error go to onMessageSent, so a failed recipient still counts toward
        // finishing the batch.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE,targetId
                , textMessage
                , null
                , null
                , new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        onMessageSent();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode e) {
                        Logger.e(LOG_TAG, "Error code:" + e.getValue()+"  Msg:"+e);
                        onMessageSent();
                    }
                });
        // Runs as soon as the send is issued, not when its callback arrives.
        ImUtils.clearUnreadStatus(targetId);
    }

    private void onMessageSent() {
        // Both counters count answered sends, successful or not. Reaching pending.size() finishes
        // the run before any further batch is scheduled.
        sentCount++;
        batchSent++;
        reportProgress();
        if(sentCount >= pending.size()){
            onAllSent();
        }
        else if(batchSent >= batchSize){
            scheduleBatch(countThreads());
        }
    }

    // Waits longer the more threads are alive before sending the next batch.
    private void scheduleBatch(int threads) {
        System.gc();
        int delay ;
        // A count of 300 threads gives 2000 ms. The status text shows delay/1000 in whole seconds,
        // so 1100 ms shows as 1.
        if(threads<250){
            delay = 1100;
        }
        else if(threads<350){
            delay = 2000;
        }
        else if(threads<450){
            delay = 5000;
        }
        else {
            delay = 10*1000;
        }

        if(progressListener!=null){
            progressListener.onStatus("线程"+threads+"等待"+delay/1000+"s");
        }
        // new Handler() binds to the Looper of the thread running this code, so that thread must
        // have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int threads = countThreads();
                // Above 400 live threads the wait repeats with the fresh count, which then always
                // picks at least 5 s.
                if(threads >400){
                    scheduleBatch(threads);
                }
                else {
                    if(progressListener!=null){
                        progressListener.onStatus(null);
                    }
                    // sentCount doubles as the offset of the next batch.
                    sendBatch(sentCount);
                }
            }
        }, delay);
    }

    private void reportProgress(){
        completedSteps++;
        // completedSteps is incremented first, and the int cast truncates: step 1 of 7 reports 14.
        int p = (int) (100f* completedSteps /totalCount);
        if(progressListener!=null){
            progressListener.onProgress(p);
        }
    }

    private void onAllSent() {
        Logger.e("InternalTool", "发送完成");
        if(progressListener!=null){
            progressListener.onFinished(true);
        }

    }

    private void notifyFailure() {
        if(progressListener!=null){
            progressListener.onFinished(false);
        }
    }



    /**
     * Counts live threads as the size of the map from Thread.getAllStackTraces().
     */
    public static int countThreads(){
        return Thread.getAllStackTraces().size();
    }


}
