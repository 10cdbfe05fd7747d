/*
 * Shows a panel that works through a list of users in batches of at most five, counts how many are
 * processed, and paces each next batch by the thread count reported by BatchMessageSender.
 * addBatchFrom picks the next slice of users. Each per-user outcome ends in onFriendProcessed,
 * which bumps the shared counters, refreshes the progress text and then either finishes or, once a
 * batch is used up, calls waitThenContinue to delay before the next addBatchFrom. finishAdding
 * hides the running panel and notifies the AddBatchListener. The fields index, batchCount and
 * completedInBatch are shared state across all of these steps.
 */
package com.melnetro.timi.utils.internal;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.rong.RongMessageCallback;
import com.melnetro.timi.utils.ImUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class InternalAddFriendView extends FrameLayout {

    /**
     * Upper bound on users handled per batch; the last batch may be smaller, e.g. 12 users split
     * as 5, 5 and 2.
     */
    private static final int BATCH_SIZE = 5;
    private TextView progressText;
    private TextView threadText;
    private TextView waitText;
    private ProgressBar progressBar;
    private RelativeLayout panel;
    private ImageView addButton;
    private int batchCount = 0;// 每一批的次数
    private int completedInBatch = 0;// 该批中，完成的次数
    private int index = 0; // 总完成的次数
    /**
     * Users to process in order; index points at the next one, and the progress text shows index
     * over this list's size.
     */
    private List<UserInfo> users;
    /**
     * Rong user id read once from MyApp when the view is constructed.
     */
    private String selfTimiId;
    /**
     * Notified when a run finishes or when the friend-request call succeeds; it may be null, and
     * each caller checks for that.
     */
    private AddBatchListener batchListener;

    // 跳过该用户，不做处理
    private void onAddSkipped(String fromTimiId, String fromNickname, String fromLang) {
    }

    /**
     * Callback for the end of a run, registered through setOnAddBatchListener.
     */
    public interface AddBatchListener {

        void onComplete();
    }

    public void setOnAddBatchListener(AddBatchListener listener) {
        this.batchListener = listener;
    }

    public InternalAddFriendView(@NonNull Context context) {
        this(context, null);
    }

    public InternalAddFriendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InternalAddFriendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation and view lookup must happen here, because every other method dereferences the
        // views found in initViews.
        initViews(context);
    }

    private void initViews(Context context) {
        this.users = new ArrayList<>();
        this.selfTimiId = MyApp.getInstance().getRongUserId();
        // attachToRoot is true, so the layout's children are added to this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_internal_add_friend, this, true);
        this.addButton = findViewById(R.id.iv_internal_add_friend);
        this.progressBar = findViewById(R.id.pb_internal_add_friend);
        this.panel = findViewById(R.id.rl_internal_add_friend);
        this.progressText = findViewById(R.id.tv_internal_add_friend_progress);
        this.threadText = findViewById(R.id.tv_internal_add_friend_thread);
        this.waitText = findViewById(R.id.tv_internal_add_friend_wait);
        // A click resets the user list and shows the spinner through resetAndStart.
        this.addButton.setOnClickListener(this::onAddClick);
    }

    private void onAddClick(View view) {
        resetAndStart();
    }

    private void requestAddFriends() {
        String rongUserId = MyApp.getInstance().getRongUserId();
        // Runs on the schedulers from RxSchedulers; on success the listener's onComplete fires,
        // and on error only the base ApiObserver handling runs.
        ApiClient.getApi()
                .disposeFriendRequests(3, rongUserId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        if (batchListener != null) {
                            batchListener.onComplete();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                    }
                });
    }

    private void resetAndStart() {
        // Empties the list so the progress total reads zero; index and the batch counters keep
        // their values.
        users.clear();
        // Hides the add button and shows the progress bar.
        setLoadingVisible(true);
    }

    /**
     * Called once per user outcome, success and error alike, so a failed send still advances the
     * run instead of stalling it.
     */
    private void onFriendProcessed() {
        index++;
        completedInBatch++;

        updateProgress(index, -1, -1); // 更新index的进度

        // The end test comes before the batch test so the last batch never triggers a wait; e.g.
        // with 7 users the seventh callback finishes even though completedInBatch has reached its
        // batchCount of 2.
        if (index >= users.size()) {
            finishAdding();
        } else {
            // index< users.size()，表示还是继续在完成
            if (completedInBatch >= batchCount) {
                // 进入等待
                waitThenContinue(BatchMessageSender.countThreads());
            }
        }
    }

    private void addBatchFrom(int startIndex) {
        // Users left from startIndex, which batchCount caps at BATCH_SIZE; e.g. 12 users from
        // index 10 gives right 2 and batchCount 2.
        int right = users.size() - startIndex;
        // 打算发送的次数
        batchCount = (right <= BATCH_SIZE) ? right : BATCH_SIZE;
        // When startIndex is at or past the end, right is zero or negative, so the run finishes
        // instead of starting an empty batch.
        if (right <= 0 || batchCount <= 0) {
            finishAdding();
            return;
        }
        // Reset before the loop so onFriendProcessed counts this batch from zero against the new
        // batchCount.
        completedInBatch = 0;
        int endIndex = startIndex + batchCount;
        // Visits exactly batchCount users, from startIndex up to but not including endIndex.
        for (int i = startIndex; i < endIndex; i++) {
            UserInfo user = users.get(i);
            String fromNickname = user.getNickName();
            String fromTimiId = user.getTimiId();

            String fromLang = user.getLanguage();

            // The arguments go in id, nickname, language order here, whereas addFriend takes
            // nickname, id, language.
            onAddSkipped(fromTimiId, fromNickname, fromLang);
        }
    }

    /**
     * Maps the thread count to a wait before the next batch: below 200 it waits 1100 ms, below 300
     * it waits 2000 ms, below 400 it waits 5000 ms, otherwise 10000 ms; e.g. 250 threads gives
     * 2000 ms.
     */
    private void waitThenContinue(int threadCount) {
        int delay;
        if (threadCount < 200) {
            delay = 1100;
        } else if (threadCount < 300) {
            delay = 2000;
        } else if (threadCount < 400) {
            delay = 5000;
        } else {
            delay = 10000;
        }
        // Shows the thread count and the delay in whole seconds, so 1100 ms displays as 1s.
        updateProgress(index, threadCount, delay);
        // Only a request for garbage collection; the runtime may ignore it.
        System.gc();
        // new Handler() binds to the calling thread's Looper, so this has to run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int tc = BatchMessageSender.countThreads();
                // After the delay the count is read again; above 400 the wait repeats, always in
                // the 10000 ms tier, while exactly 400 or less resumes the batches at the current
                // index.
                if (tc > 400) {
                    waitThenContinue(tc);
                } else {
                    addBatchFrom(index);
                }
            }
        }, delay);
    }

    /**
     * Sends a new-friend message and advances progress on both success and error, so each user
     * counts toward index once its send resolves.
     */
    private void addFriend(String fromNickname, String fromTimiId, String fromLang) {

        ImUtils.sendNewFriendMessage(fromNickname, fromTimiId, fromLang, new RongMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                onFriendProcessed();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
                onFriendProcessed();
            }
        });
    }

    private void finishAdding() {
        // Hides the running panel, shows the add button, and resets the progress text to 0 with a
        // thread count of 0.
        setRunningVisible(false);
        if (batchListener != null) {
            batchListener.onComplete();
        }
    }

    private void setLoadingVisible(boolean visible) {
        // The loading state and the running state both toggle the add button, which stays hidden
        // while either one is active.
        addButton.setVisibility(visible ? View.INVISIBLE : VISIBLE);
        progressBar.setVisibility(visible ? VISIBLE : View.INVISIBLE);
    }

    private void setRunningVisible(boolean visible) {
        addButton.setVisibility(visible ? View.INVISIBLE : VISIBLE);
        panel.setVisibility(visible ? VISIBLE : View.INVISIBLE);
        // Passing index 0 rewrites the progress text as 0 over the list size, and a delay of 0
        // sets the wait text to 0s.
        updateProgress(0, visible ? BatchMessageSender.countThreads() : 0, 0);
    }


    /**
     * The index parameter shadows the field. A negative threadCount or delay leaves that text
     * unchanged, which lets onFriendProcessed update only the progress by passing -1, -1.
     */
    private void updateProgress(int index, int threadCount, int delay) {
        progressText.setText(index + "/" + users.size());
        if (threadCount >= 0) {
            threadText.setText(String.valueOf(threadCount));
        }
        if (delay >= 0) {
            waitText.setText((delay / 1000) + "s");
        }
    }


}
