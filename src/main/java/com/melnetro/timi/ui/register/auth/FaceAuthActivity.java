/*
 * Face-photo step of registration. Tapping the face image requests media permissions and opens
 * VideoRecordActivity in photo mode. The captured image comes back as a CopyableItem over
 * EventBus, which is shown and enables the commit button. Commit passes that image's path to the
 * presenter's uploadPicture. Paths delivered to showPaths go on to uploadImage, and goToNextStep
 * hands off to UserStatusNavigator.handleCountryStep. The activity is subscribed to EventBus from
 * initView until onDestroy.
 */
package com.melnetro.timi.ui.register.auth;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.melnetro.timi.R;
import com.melnetro.timi.event.CopyableItem;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.videorecord.VideoRecordActivity;
import com.melnetro.timi.utils.ActivityViewHelper;
import com.melnetro.timi.utils.PermissionHelper;
import com.melnetro.timi.utils.UserStatusNavigator;
import com.melnetro.timi.widget.ToolbarView;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.ui.ToastUtils;

public class FaceAuthActivity extends MvpActivity implements AuthContract.AuthView {

    @BindView(R.id.img_face)
    ImageView mImgFace;
    @BindView(R.id.img_camera)
    ImageView mImgCamera;
    @BindView(R.id.card_view)
    CardView mCardView;
    @BindView(R.id.txt_commit)
    TextView mTxtCommit;
    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;
    @BindView(R.id.image_auth_example)
    ImageView mImgAuthExample;

    /**
     * Null until an EventBus image event arrives; nextStep reads its imagePath.
     */
    private CopyableItem selectedImage;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FaceAuthActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_auth;
    }

    @Override
    protected void initListener() {
        // do nothing
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onGenerateImage can fire only while
        // the activity is alive.
        EventBus.getDefault().register(this);

        // nextInt(100) gives 0 to 99, half even and half odd, so each example image is picked with
        // equal chance; for example, 42 shows example1 and 7 shows example2.
        if (new Random().nextInt(100) % 2 == 0) {
            mImgAuthExample.setImageResource(R.mipmap.bg_auth_example1);
        } else {
            mImgAuthExample.setImageResource(R.mipmap.bg_auth_example2);
        }
    }

    @Override
    protected void initData() {
        ActivityViewHelper.setStatusBarColor(this, R.color.register_gender_bg);
        mToolbarView.setupTitleRes(this, 0);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Returns an AuthPresenterImpl, which nextStep and showPaths rely on when they cast
        // presenter.
        return newPresenter();
    }

    @OnClick(R.id.img_face)
    public void goSelectFace() {
        PermissionHelper permissionHelper = new PermissionHelper(this);
        permissionHelper.setPermissions(PermissionHelper.getAllMediaPermissions());
        // The callback receives whether the requested permissions were granted.
        permissionHelper.requestPermissions(this::openRecorder);
    }

    private void openRecorder(boolean granted) {
        // Opens the video recorder with 0 once the permissions are granted.
        if (!granted) {
            // A denied request ends silently, with no message to the user.
            return;
        }
        VideoRecordActivity.start(this, VideoRecordActivity.MODE_PHOTO);
    }

    @OnClick(R.id.txt_commit)
    public void nextStep() {
        ((AuthPresenterImpl) presenter).uploadPicture(selectedImage.imagePath);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @NonNull
    public AuthPresenterImpl newPresenter() {
        return new AuthPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the view updates below can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenerateImage(CopyableItem copyableItem) {
        // Kept so that a later tap on commit uploads this exact image.
        selectedImage = copyableItem;
        // Hides the camera hint so the loaded photo shows in its place.
        mImgCamera.setVisibility(View.GONE);
        ImageLoader.with(this).load(selectedImage.imagePath).centerCrop().into(mImgFace);
        mTxtCommit.setEnabled(true);
    }

    /**
     * Only the first path is used for the ident image; any further paths are ignored.
     */
    @Override
    public void showPaths(List<String> paths) {
        ((AuthPresenterImpl) presenter).uploadImage(paths.get(0));
    }

    @Override
    public void showEmpty() {
        // Reports an upload error as a short toast; the screen stays open for another try.
        ToastUtils.showShort(R.string.file_upload_error);
    }

    @Override
    public void goToNextStep() {
        // Leaves the next screen to UserStatusNavigator's country-step handling.
        UserStatusNavigator.handleCountryStep(this);
    }
}
