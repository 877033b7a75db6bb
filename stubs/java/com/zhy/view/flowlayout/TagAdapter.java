package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for hongyang's TagAdapter: supplies the tag views of a {@link TagFlowLayout}.
 * After changing the data, call {@link #notifyDataChanged()} to fill the layout again.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public TagAdapter(T[] data) {
        this.data = new ArrayList<>(Arrays.asList(data));
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) {
            layout.fillTags();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    View createView(FlowLayout parent, int position) {
        return getView(parent, position, getItem(position));
    }
}
