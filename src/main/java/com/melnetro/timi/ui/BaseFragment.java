/*
 * Base for fragments that inflate a layout named by the subclass, bind its views with ButterKnife
 * from onCreateView until onDestroyView, and pass loading requests on to the hosting BaseActivity.
 */
package com.melnetro.timi.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: inflates {@link #getLayoutId()}, binds its views and shows loading
 * through the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so it stays null until the fragment is first attached.
     */
    protected Context context;

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view can be destroyed and recreated while the fragment lives, so each onCreateView
        // binds again and each onDestroyView unbinds that view.
        unbinder.unbind();
    }

    public void showLoading() {
        // A host that is not a BaseActivity, or no host at all because getActivity returned null,
        // shows nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
