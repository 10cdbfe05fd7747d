/*
 * A banner view that shows a new-version message and an action button that starts an update.
 * setVersionInfo fills the message from the given VersionInfo, binds the button to that same info
 * and makes the banner visible. Each tap records an update count and hands the info to a new
 * VersionUpdater.
 */
package com.melnetro.timi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melnetro.timi.R;
import com.melnetro.timi.data.VersionInfo;
import com.melnetro.timi.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.timi.utils.version.VersionUpdater;

public class UpdateTitle extends LinearLayout {


    private TextView messageView;
    private TextView actionButton;

    public UpdateTitle(Context context) {
        this(context, null);
    }

    public UpdateTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_update_title,this,true);
        messageView = findViewById(R.id.tv_layout_update_title_msg);
        actionButton = findViewById(R.id.tv_layout_update_title_btn);
    }

    public void setVersionInfo(final VersionInfo info) {
        // info must not be null, because its version code is read right away and formatted into
        // the update_new_version_publish string.
        String msg = getContext().getString(R.string.update_new_version_publish,info.getCurrentVersionCode());
        messageView.setText(msg);

        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate(info);
            }
        });

        // The banner is made visible only here, so it appears once it has version info to show.
        setVisibility(VISIBLE);
    }

    private void startUpdate(VersionInfo info) {
        // The count is recorded on every tap, before the updater is created and started.
        AppCountInfoManage.addMiddleVersionUpdateCount();
        VersionUpdater upgrade = new VersionUpdater(getContext());
        upgrade.startUpdate(info);
    }
}
