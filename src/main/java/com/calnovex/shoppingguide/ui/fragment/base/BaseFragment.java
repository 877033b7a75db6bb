package com.calnovex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the pages that live inside a pager. The root is inflated by inflateRootView, bound,
 * the presenter is created, then initView sets the views up; lazyLoad runs once the page is both
 * prepared and visible.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Activity activity;
    protected boolean isPrepared;
    protected boolean isVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateRootView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initPresenter();
        initView();
        isPrepared = true;
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisible == isVisibleToUser || !isPrepared) {
            return;
        }
        // The flag is set before onVisible and cleared after onInvisible, so both see the page as shown.
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            onInvisible();
            isVisible = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isVisible = false;
        ButterKnife.unbind(this);
    }

    protected abstract void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void initPresenter() {
    }

    protected void initView() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    public void onNewIntent(Intent intent) {
    }
}
