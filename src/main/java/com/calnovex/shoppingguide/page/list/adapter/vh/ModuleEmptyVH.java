/*
 * Holds the empty-state row of a RecyclerView list; the constructor fills frame_empty_base from
 * the item view, then keeps the activity and its application context.
 */
package com.calnovex.shoppingguide.page.list.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1.R;

/**
 * Description : 模块-空布局视图
 */
public class ModuleEmptyVH extends RecyclerView.ViewHolder {

    private Activity activity;
    private Context appContext;
    @Bind(R.id.frame_empty_base)
    FrameLayout frame_empty_base;

    public ModuleEmptyVH(View itemView, Activity activity) {
        super(itemView);
        // Must run before frame_empty_base is used, since it is the binder that assigns that
        // field.
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

}
