/*
 * Presenter for the home screen. The constructor builds profile, wallet, pay product, settings and
 * video call order presenters on the same lifecycle owner and hands them to the base class as
 * children. Contract methods owned by those roles are forwarded to the matching child. Home video
 * loading, order status, user sync and official event config call the api directly, with RxJava
 * schedulers applied. Results reach the view through withView.
 */
package com.melnetro.timi.ui.main;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.timi.rx.ApiObserver;
import com.melnetro.timi.rx.RxSchedulers;
import com.melnetro.timi.app.AppCache;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.HomeResultWrapBean;
import com.melnetro.timi.data.MineWalletWrapInfo;
import com.melnetro.timi.data.OfficialEventInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.e.official.OfficialEventUtils;
import com.melnetro.timi.base.BasePresenter2;
import com.melnetro.timi.ui.main.HomeContract.HomeContractPresenter;
import com.melnetro.timi.ui.chat.video.VideoCallOrderPresenter;
import com.melnetro.timi.ui.main.HomeContract.HomeContractView;
import com.melnetro.timi.ui.main.home.ProfilePresenter;
import com.melnetro.timi.ui.mine.settings.SettingsPresenter;
import com.melnetro.timi.ui.mine.wallet.WalletPresenter;
import com.melnetro.timi.ui.pay.PayProductPresenterImpl;
import com.melnetro.timi.utils.UserSessionHelper;

import io.reactivex.subjects.PublishSubject;

public class HomePresenter extends BasePresenter2<HomeContractView> implements HomeContractPresenter {

    public static final int TYPE_DEFAULT = 1;
    protected static final int PAGE_SIZE = 2;
    protected static final long MAX_TIMESTAMP = 9999999999999L;
    private static final String TAG = "HomePresenter";

    private ProfilePresenter profilePresenter;
    private WalletPresenter walletPresenter;
    private PayProductPresenterImpl productPresenter;
    private SettingsPresenter settingsPresenter;
    private VideoCallOrderPresenter orderPresenter;

    public HomePresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);

        profilePresenter = new ProfilePresenter(lifecycleOwner);
        walletPresenter = new WalletPresenter(lifecycleOwner);
        productPresenter = new PayProductPresenterImpl(lifecycleOwner);
        settingsPresenter = new SettingsPresenter(lifecycleOwner);

        // The order presenter is registered in a separate addChildPresenter call, after the four
        // presenters above.
        addChildPresenter(profilePresenter, walletPresenter, productPresenter, settingsPresenter);
        orderPresenter = new VideoCallOrderPresenter(lifecycleOwner);
        addChildPresenter(orderPresenter);
    }

    @Override
    public void setRemark(String userId, String newUserName) {

    }

    @Override
    public void loadUserInfo(String userId, boolean ignoreLifecycle) {
        profilePresenter.loadUserInfo(userId, ignoreLifecycle);
    }

    @Override
    public void checkVersion(String currentVersion, String packageName) {

    }

    @Override
    public void loadHomeVideos(int type, final long timestamp) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // With no cached user an empty id is sent. The page size passed is the literal 10.
        api.queryHomePageList(userInfo == null ? "" : userInfo.getTimiId(), 10, type, timestamp)
                .compose(RxSchedulers.applySchedulers(lifecycleOwner))

                .subscribe(new ApiObserver<HomeResultWrapBean>(){
                    @Override
                    public void onSuccess(HomeResultWrapBean resultWrapBean) {
                        super.onSuccess(resultWrapBean);
                        withView(view -> {
                            // The request's own timestamp is passed back as maxTimestamp.
                            view.showHomeVideos(resultWrapBean, timestamp);
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failure shows the load error view after ApiObserver's default error
                        // handling.
                        withView(view -> view.showLoadError());
                    }
                });

    }

    @Override
    public void loadWallet() {
        walletPresenter.loadWallet();
    }

    @Override
    public PublishSubject<MineWalletWrapInfo> walletObservable() {
        return walletPresenter.walletObservable();
    }

    @Override
    public void loadProduct(boolean refresh) {
        productPresenter.loadProduct(refresh);
    }

    @Override
    public void setUserLanguage(String language, boolean showLoading) {
        settingsPresenter.setUserLanguage(language, showLoading);
    }

    @Override
    public void createVideoCallOrder(String targetTimiId,String videoSource) {
        orderPresenter.createVideoCallOrder(targetTimiId, videoSource);
    }

    @Override
    public void setOrderStatus(int orderStatus) {
        // The view hears of the status only after the server confirms it.
        api.setUserOrderStatus(MyApp.getInstance().getRongUserId(), orderStatus)
                .compose(applySchedulers())
                .subscribe(new ApiObserver<Void>(){
                    @Override
                    public void onSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        withView(view -> {
                            view.onOrderStatusChanged(orderStatus);
                        });
                    }
                });

    }

    @Override
    public void syncUserInfo() {
        final UserInfo userInfo = MyApp.getInstance().getUserInfo();

        // Client info is filled into the cached UserInfo object itself, and that same object is
        // uploaded and later marked.
        UserSessionHelper.fillClientInfo(userInfo);

        api.updateUser(userInfo)
                .compose(RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe(new ApiObserver<Void>(){
                    @Override
                    public void onSuccess(Void aVoid) {
                        // super.onSuccess is not called here, unlike loadHomeVideos.
                        UserSessionHelper.markUserForUpdate(userInfo);
                    }

                    // A failed sync is dropped without telling the view.
                    @Override
                    public void onError(int status, String message) {

                    }
                });
    }

    @Override
    public void loadOfficialConfig() {
        // Requires a cached user: unlike loadHomeVideos, there is no null check before reading the
        // language.
        String languageCode = MyApp.getInstance().getUserInfo().getLanguage();
        api.queryActivity(languageCode)
                .compose(RxSchedulers.applySchedulers(lifecycleOwner))
                .subscribe(new ApiObserver<String>(){
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // Any exception thrown while caching or finding the event is caught and
                        // printed, so a malformed config does not reach the observer's error path.
                        try {
                            onOfficialConfigLoaded(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int status, String message) {

                    }
                });
    }

    private void onOfficialConfigLoaded(String json) {
        // 缓存配置
        AppCache.saveOfficialEventJson(json);

        // 通知界面展示官方活动
        OfficialEventInfo eventInfo = OfficialEventUtils.findActiveEvent("st_02");
        // The view is told only when findActiveEvent returns an event for the "st_02" key.
        // Otherwise the config is cached with no view call.
        if (eventInfo != null) {
            withView(view -> {
                view.showOfficialEvent(eventInfo);
            });
        }
    }
}
