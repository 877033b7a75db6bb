/*
 * Subclasses supply the layout id and override the empty hooks they need. The intent field and the
 * bound views are set before initPresenter, so every hook can use them. onDestroy unbinds the
 * views after the framework's own teardown. Unlike BaseActivity, this class has no page-tag hook,
 * and wiring events is its own step between setting up the views and loading the data.
 */
package com.calnovex.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the screens that host fragment pages: sets the layout, binds it, then runs
 * initPresenter, initView, initEvents and initData.
 */
public abstract class BaseFgActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        intent = getIntent();
        initPresenter();
        initView(savedInstanceState);
        initEvents();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    protected void initEvents() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View view) {
    }
}
