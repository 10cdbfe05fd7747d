/*
 * Binds AboutUsActivity's views and click handlers. The constructor looks each id up in the given
 * root view, stores the matches in the activity's fields and attaches listeners that call the
 * activity's handler methods. Views that carry listeners are also kept in this object's fields.
 * unbind uses them to detach the listeners, nulls the activity's fields, and allows only one call
 * per binding.
 */
package com.melnetro.timi.ui.set.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.timi.R;
import com.melnetro.timi.widget.ToolbarView;

public class AboutUsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind nulls it first, and a second unbind call detects that.
     */
    private AboutUsActivity target;
    private View lytCurrentVersionView;
    private View lytContractView;
    private View lytServiceEmailView;
    private View textLogoutView;
    private View imgLogoView;

    @UiThread
    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        // Uses the window's decor view as the search root, so any id inside the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
        this.target = target;

        // A missing view or one of the wrong type raises an error, and the quoted text names the
        // member in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
        target.mImgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'mImgTip'", ImageView.class);
        target.mTxtVersion = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'mTxtVersion'", TextView.class);
        View view;
        // This row both fills a field and takes a click, so one lookup serves both, and the view
        // is kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.lyt_current_version, "field 'mLytCurrentVersion' and method 'checkNewVersion'");
        target.mLytCurrentVersion = Utils.castView(view, R.id.lyt_current_version, "field 'mLytCurrentVersion'", LinearLayout.class);
        lytCurrentVersionView = view;
        // DebouncingOnClickListener calls doClick, which forwards to the activity's handler.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.checkNewVersion();
            }
        });
        view = Utils.findRequiredView(source, R.id.lyt_contract, "field 'mLytContract' and method 'copyEmail'");
        target.mLytContract = Utils.castView(view, R.id.lyt_contract, "field 'mLytContract'", LinearLayout.class);
        lytContractView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.copyEmail();
            }
        });


        target.mTextProtocolPolicy = Utils.findRequiredViewAsType(source, R.id.text_protocol_policy, "field 'mTextProtocolPolicy'", TextView.class);
        // The service email row, logout text and logo get click handlers only and fill no activity
        // field.
        view = Utils.findRequiredView(source, R.id.lyt_service_email, "method 'copyServiceEmail'");
        lytServiceEmailView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.copyServiceEmail();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_logout, "method 'logout'");
        textLogoutView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_logo, "method 'multiClickLogo'");
        imgLogoView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.multiClickLogo();
            }
        });
    }

    @CallSuper
    public void unbind() {
        AboutUsActivity target = this.target;
        // The first unbind sets target to null, so a repeated call throws instead of clearing
        // things twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mImgTip = null;
        target.mTxtVersion = null;
        target.mLytCurrentVersion = null;
        target.mLytContract = null;
        target.mTextProtocolPolicy = null;


        // The anonymous listeners capture the activity, so removing them drops the views'
        // references to it.
        lytCurrentVersionView.setOnClickListener(null);
        lytCurrentVersionView = null;
        lytContractView.setOnClickListener(null);
        lytContractView = null;


        lytServiceEmailView.setOnClickListener(null);
        lytServiceEmailView = null;
        textLogoutView.setOnClickListener(null);
        textLogoutView = null;
        imgLogoView.setOnClickListener(null);
        imgLogoView = null;

    }
}
