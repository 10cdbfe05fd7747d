/*
 * Callers go through start(), which packs the URL and the title into the intent. onCreate binds
 * the views, titles the toolbar, builds a WebView with a plain WebViewClient, adds it to the
 * container and loads the URL. onDestroy detaches and destroys that WebView before the activity
 * itself is torn down.
 */
package com.melnetro.timi.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnetro.timi.R;
import com.melnetro.timi.ui.BaseActivity;
import com.melnetro.timi.widget.ToolbarView;

/**
 * Shows a web page (extra bundle_url) under a toolbar titled with bundle_title. The WebView is
 * created here and hosted by the container, so it can be torn down with the screen.
 */
public class WebActivity extends BaseActivity {

    private static final String BUNDLE_URL = "bundle_url";
    private static final String BUNDLE_TITLE = "bundle_title";

    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;

    private WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(BUNDLE_URL, url);
        intent.putExtra(BUNDLE_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        mToolbarView.setupTitle(this, getIntent().getStringExtra(BUNDLE_TITLE), true, true);
        webView = new WebView(this);
        // Because a WebViewClient is set, pages the user navigates to load inside this view
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        mContainer.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(getIntent().getStringExtra(BUNDLE_URL));
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached first so a destroyed view never stays in the hierarchy, and it
        // is destroyed before super finishes the screen.
        mContainer.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
