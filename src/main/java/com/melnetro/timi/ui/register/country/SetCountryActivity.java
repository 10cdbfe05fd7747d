/*
 * Country step of registration. initData loads all regions and preselects the one matching
 * RegionManager's country code. Tapping the flag opens RegionActivity with that list and takes
 * back the chosen Region. Commit writes the region's locale into the app's UserInfo and marks it
 * for update. It then opens AuthenticateActivity when UserStatusNavigator.needsRealNameAuth says
 * so, or asks the presenter to send the country, whose success returns through onCountrySet.
 * selectedRegion is shared by all of these and may be null.
 */
package com.melnetro.timi.ui.register.country;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.Region;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.image.ImageLoader;
import com.melnetro.timi.ui.MvpActivity;
import com.melnetro.timi.ui.mine.auth.AuthenticateActivity;
import com.melnetro.timi.ui.region.RegionActivity;
import com.melnetro.timi.utils.RegionManager;
import com.melnetro.timi.utils.UserSessionHelper;
import com.melnetro.timi.utils.UserStatusNavigator;
import com.melnetro.timi.widget.ToolbarView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 设置国家
 */
public class SetCountryActivity extends MvpActivity implements SetCountryContract.SetCountryView {

    /**
     * Request code for the region picker, checked again in onActivityResult.
     */
    private static final int REGION_REQUEST_CODE = 1;

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.img_country)
    CircleImageView mImgCountry;
    @BindView(R.id.txt_commit)
    TextView mTxtCommit;

    private ArrayList<Region> regions;
    /**
     * May be null; commit and updateCountryView both skip their work in that case.
     */
    private Region selectedRegion;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SetCountryActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_country;
    }

    @Override
    protected void initListener() {
        // do nothing.
    }

    @Override
    protected void initView() {
        mToolbar.setupTitleRes(this, 0);
        mToolbar.setBackGroundColor(ContextCompat.getColor(this, R.color.me_container_bg));
    }

    @Override
    protected void initData() {
        String countryCode = RegionManager.getCountryCode();
        regions = RegionManager.getAllRegions(getApplicationContext());
        // Looks up the stored country code in the freshly loaded list to decide the preselection.
        selectedRegion = RegionManager.findRegion(regions, countryCode);

        // With no match the flag and button keep their layout state.
        updateCountryView();
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @OnClick(R.id.img_country)
    public void selectCountry() {
        Intent intent = new Intent(SetCountryActivity.this, RegionActivity.class);
        // The picker receives the same list loaded in initData.
        intent.putParcelableArrayListExtra("regions", regions);
        // The result comes back to onActivityResult under REGION_REQUEST_CODE.
        startActivityForResult(intent, REGION_REQUEST_CODE);
    }

    @OnClick(R.id.txt_commit)
    public void commit() {
        // A tap with no region selected does nothing.
        if (selectedRegion != null) {
            UserInfo userInfo = MyApp.getInstance().getUserInfo();
            // The locale string is what is stored as the country, and the same string is sent to
            // the presenter.
            userInfo.setCountry(selectedRegion.getLocale());
            UserSessionHelper.markUserForUpdate(userInfo);

            // When real-name auth is needed the presenter is not called here, so onCountrySet does
            // not fire from this screen.
            if (UserStatusNavigator.needsRealNameAuth(userInfo)) {
                AuthenticateActivity.start(this);
            } else {
                ((SetCountryPresenterImpl) presenter).setCountry(selectedRegion.getLocale());
            }
        }
    }

    @NonNull
    public SetCountryPresenterImpl newPresenter() {
        return new SetCountryPresenterImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or missing data keeps the current selection.
        if (resultCode != RESULT_OK || data == null) return;

        if (requestCode == REGION_REQUEST_CODE) {
            // If the "region" extra is absent this becomes null, and commit then does nothing
            // until another pick.
            selectedRegion = data.getParcelableExtra("region");
            updateCountryView();
        }
    }

    private void updateCountryView() {
        if (selectedRegion != null) {
            // The button is only ever enabled here; a later null selection leaves it enabled.
            mTxtCommit.setText(R.string.OK);
            mTxtCommit.setEnabled(true);
            ImageLoader.with(this).load(selectedRegion.getFlag()).centerCrop().into(mImgCountry);
        }
    }

    @Override
    public void onCountrySet(String countryCode) {
        // Passes the saved code on to UserStatusNavigator to choose the next screen.
        UserStatusNavigator.onVideoAuthResult(this, countryCode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
