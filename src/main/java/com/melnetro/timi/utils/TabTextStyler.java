/*
 * Tab-selection listener that restyles tab titles: the selected tab's title gets a bold typeface
 * and the selected text appearance, while a deselected one returns to normal weight and the normal
 * appearance. The constructor uses post to defer styling of the initially selected tab, since the
 * listener alone only reacts to later changes. The caller must register the instance on the
 * TabLayout for selection changes to arrive.
 */
package com.melnetro.timi.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.melnetro.timi.R;

public class TabTextStyler implements TabLayout.OnTabSelectedListener {

    private Context context;
    private TabLayout tabLayout;
    private int normalStyleRes, selectedStyleRes;

    public TabTextStyler(TabLayout tabLayout) {
        // Defaults to the home tab text appearances with tab 0 initially selected.
        this(tabLayout, R.style.HomeTabTextAppearance_Selected, R.style.HomeTabTextAppearance, 0);
    }

    public TabTextStyler(TabLayout tabLayout, int selectedStyleRes, int normalStyleRes, int initSelectedPosition) {
        this.context = tabLayout.getContext();
        this.tabLayout = tabLayout;
        this.selectedStyleRes = selectedStyleRes;
        this.normalStyleRes = normalStyleRes;
        this.tabLayout.post(() -> applyInitialSelection(initSelectedPosition));
    }

    private void applyInitialSelection(int initSelectedPosition) {
        Activity activity = ActivityUtils.getActivity(tabLayout);
        // The deferred call does nothing once the view has no activity or its activity is
        // finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        setTabTextStyle(initSelectedPosition, selectedStyleRes, true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTabTextStyle(tab.getPosition(), selectedStyleRes, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabTextStyle(tab.getPosition(), normalStyleRes, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void setTabTextStyle(int position, int style, boolean isBold) {
        // Relies on the TabLayout's internal structure: the first child holds the tab views, and
        // each tab view keeps its title TextView at child index 1.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(position);
        TextView titleTextView = (TextView) tabView.getChildAt(1);
        // Weight is set on the typeface separately from the span, so bold follows isBold whatever
        // the style resource says.
        titleTextView.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
        SpannableString ss = new SpannableString(titleTextView.getText());
        TextAppearanceSpan span = new TextAppearanceSpan(context, style);
        // The span covers the whole current title, from index 0 to its length.
        ss.setSpan(span, 0, titleTextView.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleTextView.setText(ss);
    }
}
