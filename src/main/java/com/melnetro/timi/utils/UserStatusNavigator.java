/*
 * Decides which screen a user goes to next from two fields of the app-wide UserInfo: status and
 * identProcedure. navigateByProcedure is the central router. The step handlers and result
 * callbacks either move identProcedure forward, mark the user for update and route again with
 * fromMain true, or fall back to a step-specific screen or to closing the current activity. The
 * boolean helpers classify status codes without routing. All methods read the shared user from
 * MyApp and change that object in place.
 */
package com.melnetro.timi.utils;

import android.content.Context;
import android.content.Intent;

import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.config.ConfigAccessor;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.event.UserEvent;
import com.melnetro.timi.ui.auth.VideoAuthActivity;
import com.melnetro.timi.ui.joinservice.JoinServiceActivity;
import com.melnetro.timi.ui.main.MainActivity;
import com.melnetro.timi.ui.mine.auth.AuthenticateActivity;
import com.melnetro.timi.ui.register.auth.FaceAuthActivity;
import com.melnetro.timi.ui.register.country.SetCountryActivity;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

public class UserStatusNavigator {

    /**
     * True for status 2, 4 or 5.
     */
    public static boolean isAuthInProgress(UserInfo userInfo) {
        return isPendingReview(userInfo) ||
            userInfo.getStatus() == 5 ||
            userInfo.getStatus() == 4;
    }

    public static boolean isPendingReview(UserInfo userInfo) {
        return 2 == userInfo.getStatus();
    }

    /**
     * Status 2 and 5 count as finished; status 4 counts as in progress but not finished.
     */
    public static boolean isAuthFinished(UserInfo userInfo){
        return 2 == userInfo.getStatus() ||
                5 == userInfo.getStatus();
    }

    public static boolean needsFaceAuth(UserInfo userInfo){
        return userInfo.getStatus() == 3 ||
                userInfo.getStatus() == 5;
    }

    public static void navigateNext(Context context) {
        navigateByProcedure(context, false);
    }

    /**
     * Procedure 4 with status 0 or 1, or any user with status 4, means verification is under way:
     * from main this opens MainActivity, otherwise it only shows a toast. For status 0 or 1, a
     * screen is picked by procedure, and a procedure not listed keeps the MainActivity intent. Any
     * other status goes to video auth, with bundle_from 1 only for status 5.
     */
    public static void navigateByProcedure(Context context, boolean fromMain) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        Intent intent = null;
        if ((userInfo.getIdentProcedure() == 4
            && (userInfo.getStatus() == 0
            || userInfo.getStatus() == 1))
            || userInfo.getStatus() == 4) {
            if (fromMain) {
                MainActivity.start(context);
            } else {
                ToastUtils.showShort(R.string.register_auth_ing);
            }
            return;
        } else {
            intent = new Intent(context, MainActivity.class);
            if(userInfo.getStatus() == 1
                || userInfo.getStatus() == 0){
                int procedure = userInfo.getIdentProcedure();
                switch (procedure) {
                    case 0:
                    case 1:
                        // navigateNext passes fromMain false, so it sends 1 here; calls from main
                        // send 0.
                        boolean toJoinHome = !fromMain;
                        intent = JoinServiceActivity.createIntent(context, userInfo.getSex(), toJoinHome ? 1 : 0);
                        break;
                    case 2:
                        intent = new Intent(context, FaceAuthActivity.class);
                        break;
                    case 3:
                        intent = new Intent(context, SetCountryActivity.class);
                        break;
                    case 5:
                        intent = new Intent(context, AuthenticateActivity.class);
                        break;
                    default:
                        break;
                }
            } else {
                intent = new Intent(context, VideoAuthActivity.class);
                intent.putExtra("bundle_from", userInfo.getStatus() != 5 ?
                    0 : 1);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Requires the user's sex to match the configured sex, the country to match, and status 0 or
     * 1, since a status above 1 counts as paid. The country check is a substring test on the
     * configured value unless that value is all; for example, a configured value of AE,SA matches
     * the country SA.
     */
    public static boolean needsRealNameAuth(UserInfo userInfo) {
        boolean allowCommit = false;
        boolean needFace = userInfo.getSex().equals(ConfigAccessor.getIdentSex());
        Logger.info(userInfo.getSex() + " sex " + ConfigAccessor.getIdentSex());
        boolean allowRegion = false;
        String commitCountry = ConfigAccessor.getIdentCountry();
        if(commitCountry.equals("all")){
            allowRegion = true;
        } else {
            allowRegion = commitCountry.contains(userInfo.getCountry());
        }
        Logger.info(userInfo.getCountry() + " country " + commitCountry);
        Logger.info("userInfo.getStatus():" + userInfo.getStatus());
        boolean isPaid = userInfo.getStatus() > 1;
        Logger.info("isPaid:" + isPaid);
        allowCommit = needFace && allowRegion && !isPaid;
        Logger.info("是否需要认证：" + allowCommit);
        return allowCommit;
    }

    /**
     * Users with status 2, 4 or 5 only close all activities. Procedures 0 to 2 are set to 2 and
     * routed again, which opens FaceAuthActivity when status is 0 or 1. Otherwise status 3 opens
     * face auth directly, and other statuses do nothing.
     */
    public static void handleFaceAuthStep(Context context) {
        UserInfo user = MyApp.getInstance().getUserInfo();
        if (isAuthInProgress(user)) {
            ActivityUtils.finishAllActivities();
            return;
        }
        if(user.getIdentProcedure() == 1 ||
            user.getIdentProcedure() == 0 ||
            user.getIdentProcedure() == 2) {
            user.setIdentProcedure(2);
            UserSessionHelper.markUserForUpdate(user);
            UserStatusNavigator.navigateByProcedure(context, true);
        } else if(user.getStatus() == 3){
            // 人脸认证
            FaceAuthActivity.start(context);
        }
    }

    /**
     * Procedure 2 or 3 becomes 3 and is routed again, which opens SetCountryActivity when status
     * is 0 or 1; any other procedure opens that screen directly.
     */
    public static void handleCountryStep(Context context) {
        UserInfo user = MyApp.getInstance().getUserInfo();
        if(user.getIdentProcedure() == 2||
            user.getIdentProcedure() == 3) {
            user.setIdentProcedure(3);
            UserSessionHelper.markUserForUpdate(user);
            UserStatusNavigator.navigateByProcedure(context, true);
        } else {
            // 设置国家
            SetCountryActivity.start(context);
        }

    }

    /**
     * Procedure 3 advances to 4. Otherwise the local status becomes 1, a UserEvent goes to
     * EventBus, and the current activity closes.
     */
    public static void onVideoAuthResult(Context context, String faceResult) {
        UserInfo user = MyApp.getInstance().getUserInfo();
        if(user.getIdentProcedure() == 3){
            user.setIdentProcedure(4);
            UserSessionHelper.markUserForUpdate(user);
            // With the procedure now 4 and status 0 or 1, the router opens MainActivity because
            // fromMain is true.
            UserStatusNavigator.navigateByProcedure(context, true);
        } else {
            // Unlike the procedure branch, this path does not call markUserForUpdate.
            user.setStatus(1);
            EventBus.getDefault().post(new UserEvent(user));
            ActivityUtils.finishCurrentActivity();
        }
    }

    /**
     * Procedure 5 becomes 4 and is routed again, which with status 0 or 1 lands on MainActivity.
     * Any other procedure sets status 1, posts a UserEvent and closes the current activity, as
     * onVideoAuthResult does.
     */
    public static void onAuthenticateResult(Context context) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        if (userInfo.getIdentProcedure() == 5 ) {
            userInfo.setIdentProcedure(4);
            UserSessionHelper.markUserForUpdate(userInfo);
            UserStatusNavigator.navigateByProcedure(context, true);
        } else {
            userInfo.setStatus(1);
            EventBus.getDefault().post(new UserEvent(userInfo));
            ActivityUtils.finishCurrentActivity();
        }
    }
}
