/*
 * Subclasses supply only the layout id and override the empty hooks they need. The bound views and
 * the intent field are ready before the first hook runs, and the views are unbound in onDestroy.
 * onRetry, onEmptyAction and onClick are empty defaults that nothing here calls.
 */
package com.calnovex.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the plain screens: sets the layout, binds it, then runs the hooks in order:
 * initTag, initPresenter, initView, loadData.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    protected String pageTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        intent = getIntent();
        initTag();
        initPresenter();
        initView(savedInstanceState);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy releases the bound view references along with the
        // screen.
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    protected void initTag() {
    }

    public void initPresenter() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    protected void loadData() {
    }

    protected void onRetry() {
    }

    protected void onEmptyAction() {
    }

    @Override
    public void onClick(View view) {
    }
}
