/*
 * Fills and clears the single view field of ModuleEmptyVH: bind looks up frame_empty_base in the
 * item view and casts it, and unbind sets it back to null.
 */
package com.calnovex.shoppingguide.page.list.adapter.vh;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1.R;

public class ModuleEmptyVH$$ViewBinder<T extends ModuleEmptyVH>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the layout.
        target.frame_empty_base = finder.castView((View) finder.findRequiredView(source, R.id.frame_empty_base, "field 'frame_empty_base'"),
                R.id.frame_empty_base, "field 'frame_empty_base'");
    }

    @Override
    public void unbind(T target) {
        target.frame_empty_base = null;
    }
}
