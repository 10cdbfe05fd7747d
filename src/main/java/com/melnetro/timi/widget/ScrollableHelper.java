/*
 * Holds one ScrollableContainer and, on each call, asks it for its current scrollable view. It
 * uses that view to tell whether it is scrolled to its top, or to fling it. Both public checks
 * dispatch on the view's type: AdapterView, ScrollView, RecyclerView or WebView for the top check,
 * and AbsListView, ScrollView, RecyclerView or WebView for flinging. Because the container is
 * queried each time, it may return a different view on each call. setCurrentScrollableContainer
 * must be called before isScrolledToTop, which throws otherwise.
 */
package com.melnetro.timi.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollableHelper {
    /**
     * Implemented by the owner of the scrollable view; returning null makes isScrolledToTop throw
     * and flingContent do nothing.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;
    /**
     * Read once when the helper is created; it decides between fling and smoothScrollBy for list
     * views.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.currentContainer = scrollableContainer;
    }

    private View getCurrentScrollableView() {
        View scrollableView = null;
        if (currentContainer == null) {
            return null;
        }
        scrollableView = currentContainer.getScrollableView();
        return scrollableView;
    }

    /**
     * Throws NullPointerException when there is no container or it returns null, and
     * IllegalStateException for any view type not tested below.
     */
    public boolean isScrolledToTop() {
        boolean result = false;
        View scrollableView = getCurrentScrollableView();
        if (scrollableView == null) {
            throw new NullPointerException("You should call ScrollableHelper.setCurrentScrollableContainer() to set ScrollableContainer.");
        }
        // AdapterView is tested first, so list-type views such as ListView take this branch.
        if (scrollableView instanceof AdapterView) {
            result = isAdapterViewAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            result = isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            result = isRecyclerViewAtTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            result = isWebViewAtTop((WebView) scrollableView);
        } else {
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
        return result;
    }

    /**
     * Only a LinearLayoutManager or one of its subclasses is handled; any other layout manager, or
     * none, reports not at top.
     */
    private boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager;
        boolean result = false;
        if (recyclerView != null &&
                (manager = recyclerView.getLayoutManager()) instanceof LinearLayoutManager) {
            int pos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            View view = recyclerView.getChildAt(0);
            // An empty list counts as at top; otherwise the first visible item must be position 0
            // with its top exactly at 0.
            if (view == null ||
                    (pos == 0 && view.getTop() == 0)) {
                result = true;
            }
        }
        return result;
    }

    private boolean isAdapterViewAtTop(AdapterView adapterView) {
        boolean result = false;
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View firstVisibleChildView = adapterView.getChildAt(0);
            // An empty adapter view counts as at top; otherwise item 0 must be first visible and
            // its top must be exactly 0.
            if (firstVisibleChildView == null ||
                    (firstVisiblePosition == 0 && firstVisibleChildView.getTop() == 0)) {
                result = true;
            }
        }
        return result;
    }

    private boolean isScrollViewAtTop(ScrollView scrollView) {
        boolean result = false;
        if (scrollView != null) {
            // Any offset of zero or less counts as top, so a negative scroll value also reads as
            // at top.
            if (scrollView.getScrollY() <= 0) {
                result = true;
            }
        }
        return result;
    }

    private boolean isWebViewAtTop(WebView webView) {
        boolean result = false;
        if (webView != null) {
            if (webView.getScrollY() <= 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Does nothing when there is no container, no view, or an unlisted view type. velocityY drives
     * every case except list views below Lollipop, which scroll distanceY over duration ms
     * instead; the lint suppression covers AbsListView.fling, which is guarded by the SDK check.
     */
    @SuppressLint("NewApi")
    public void flingContent(final int velocityY, int distanceY, int duration) {
        View scrollableView = getCurrentScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocityY);
            } else {
                absListView.smoothScrollBy(distanceY, duration);
            }
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            scrollView.fling(velocityY);
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            // Horizontal velocity is 0, so only a vertical fling happens.
            recyclerView.fling(0, velocityY);
        } else if (scrollableView instanceof WebView) {
            WebView webView = (WebView) scrollableView;
            webView.flingScroll(0, velocityY);
        }
    }
}
