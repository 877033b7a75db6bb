/*
 * Connects ModuleGoodsTitleVH to its layout: bind finds the title container and the title text
 * view by id and casts each to its field type, and unbind nulls both fields.
 */
package com.calnovex.shoppingguide.page.list.adapter.vh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1.R;

public class ModuleGoodsTitleVH$$ViewBinder<T extends ModuleGoodsTitleVH>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup throws if its id is absent, naming the field in the message, so a layout
        // without both views fails at bind time rather than later.
        target.linear_recycler_module_title_base = finder.castView((View) finder.findRequiredView(source, R.id.linear_recycler_module_title_base, "field 'linear_recycler_module_title_base'"),
                R.id.linear_recycler_module_title_base, "field 'linear_recycler_module_title_base'");
        target.tv_recycler_module_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_recycler_module_title, "field 'tv_recycler_module_title'"),
                R.id.tv_recycler_module_title, "field 'tv_recycler_module_title'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the holder's references to the item's views.
        target.linear_recycler_module_title_base = null;
        target.tv_recycler_module_title = null;
    }
}
