/*
 * Connects ModuleSubHotVH to its layout: bind looks up the title container, the title text view
 * and the goods RecyclerView by id and casts each to its field type, and unbind nulls all three
 * fields.
 */
package com.calnovex.shoppingguide.page.list.adapter.vh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1.R;

public class ModuleSubHotVH$$ViewBinder<T extends ModuleSubHotVH>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup throws if its id is absent from the layout, with the field named in the
        // message.
        target.linear_recycler_module_title_base = finder.castView((View) finder.findRequiredView(source, R.id.linear_recycler_module_title_base, "field 'linear_recycler_module_title_base'"),
                R.id.linear_recycler_module_title_base, "field 'linear_recycler_module_title_base'");
        target.tv_recycler_module_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_recycler_module_title, "field 'tv_recycler_module_title'"),
                R.id.tv_recycler_module_title, "field 'tv_recycler_module_title'");
        // The id and the field name differ here: mRecyclerViewHot is the view with id
        // item_recycler_nine_new_module_recycler.
        target.mRecyclerViewHot = finder.castView((View) finder.findRequiredView(source, R.id.item_recycler_nine_new_module_recycler, "field 'mRecyclerViewHot'"),
                R.id.item_recycler_nine_new_module_recycler, "field 'mRecyclerViewHot'");
    }

    @Override
    public void unbind(T target) {
        target.linear_recycler_module_title_base = null;
        target.tv_recycler_module_title = null;
        target.mRecyclerViewHot = null;
    }
}
