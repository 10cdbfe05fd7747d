/*
 * A row of user badge icons built from a user's sex and VIP fields. setUserInfo reads those
 * fields, setFlags turns any nonzero value into true, and updateFlags sets the gender icon and the
 * visibility of the VIP icon. The showGender flag decides whether the gender icon appears at all.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melnetro.timi.R;
import com.melnetro.timi.data.UserInfo;

public class UserFlagLinearLayout extends LinearLayout {

    private ImageView genderView, vipView, officeView;
    /**
     * Defaults to true; a change made through setShowGender takes effect only on the next
     * updateFlags call.
     */
    private boolean showGender = true;

    public UserFlagLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public UserFlagLinearLayout(Context context) {
        this(context, null);
    }

    public UserFlagLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_user_flag, this, true);

        genderView = findViewById(R.id.img_gender);
        vipView = findViewById(R.id.img_vip);
        officeView = findViewById(R.id.img_office);
    }

    public void setUserInfo(UserInfo userInfo){
        setFlags(userInfo.getSex(), userInfo.getVip(), userInfo.getTimiId());
    }

    public void setFlags(int sex, int vip, String my_code) {
        // Any nonzero sex counts as male and any nonzero vip as VIP; 0 gives the female icon and
        // no VIP badge.
        updateFlags(sex != 0, vip != 0, my_code);
    }

    public void updateFlags(boolean isMale, boolean isVip, String my_code) {
        if (showGender){
            // Made visible again on each call, so it undoes an earlier GONE when showGender is
            // switched back on.
            genderView.setVisibility(VISIBLE);
            genderView.setImageResource(isMale ? R.mipmap.ic_common_info_male : R.mipmap.ic_common_info_female);
        } else {
            genderView.setVisibility(GONE);
        }

        // GONE rather than INVISIBLE, so a non-VIP row gives up the badge's space.
        int visibility = isVip ? VISIBLE : GONE;
        vipView.setVisibility(visibility);
    }

    public void setShowGender(boolean showGender) {
        this.showGender = showGender;
    }
}
