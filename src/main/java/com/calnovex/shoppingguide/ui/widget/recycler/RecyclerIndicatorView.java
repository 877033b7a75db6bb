/*
 * Keeps its own title list, subtitle list and selected index, and shows them through a private
 * adapter that builds each item in code. setTitles replaces the data and rebinds every item, and
 * setSelectedItem moves the highlight and scrolls. A tap goes through setSelectedItem before the
 * listener is told, so the listener sees the strip already updated. The item count follows the
 * titles alone.
 */
package com.calnovex.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of rounds (the snap-up page's time slots): one item per round, its title over
 * its subtitle. Tapping an item selects it; the selected item is highlighted and scrolled to the
 * middle of the strip.
 */
public class RecyclerIndicatorView extends RecyclerView {

    /** Told when the user taps a round. */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Converted to pixels once in the constructor; the item width and the centring offset both use
     * that pixel value.
     */
    private static final int ITEM_WIDTH_DP = 72;
    private static final int COLOR_SELECTED = 0xFFFF2D4B;
    private static final int COLOR_NORMAL = 0xFF333333;

    /**
     * The caller's items are copied into these lists, so the caller may reuse its own lists
     * afterwards. The subtitles may be fewer than the titles.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<String> subTitles = new ArrayList<>();
    private final int itemWidth;
    /**
     * Starts at 0, so the first item is highlighted before any call. A position past the last item
     * highlights none.
     */
    private int selectedPosition;
    private OnItemSelectedListener itemSelectedListener;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // For example, 72 dp at density 3.0 gives 216 px. The cast drops any fraction.
        itemWidth = (int) (ITEM_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new IndicatorAdapter());
    }

    /**
     * A null list counts as empty, so null titles leave the strip with no items.
     */
    public void setTitles(List<String> titles, List<String> subTitles) {
        this.titles.clear();
        this.subTitles.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        if (subTitles != null) {
            this.subTitles.addAll(subTitles);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    /**
     * The offset puts the item's left edge half the spare width in, which centres it: a 1080 px
     * strip with 216 px items gives (1080 - 216) / 2 = 432. Before layout the width is 0, and
     * Math.max turns the negative offset into 0, so the item lands at the left edge. The listener
     * is not told.
     */
    public void setSelectedItem(int position) {
        selectedPosition = position;
        getAdapter().notifyDataSetChanged();
        ((LinearLayoutManager) getLayoutManager())
                .scrollToPositionWithOffset(position, Math.max(0, (getWidth() - itemWidth) / 2));
    }

    private static class ItemHolder extends ViewHolder {
        final TextView title;
        final TextView subTitle;

        ItemHolder(LinearLayout item, TextView title, TextView subTitle) {
            super(item);
            this.title = title;
            this.subTitle = subTitle;
        }
    }

    private class IndicatorAdapter extends Adapter<ItemHolder> {

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT));
            TextView title = new TextView(parent.getContext());
            TextView subTitle = new TextView(parent.getContext());
            title.setGravity(Gravity.CENTER);
            subTitle.setGravity(Gravity.CENTER);
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            item.addView(title);
            item.addView(subTitle);
            final ItemHolder holder = new ItemHolder(item, title, subTitle);
            item.setOnClickListener(v -> {
                // This is read at tap time because a recycled holder may now show another
                // position. NO_POSITION means the item is not bound to a current position, so the
                // tap is ignored.
                int position = holder.getAdapterPosition();
                if (position == NO_POSITION) {
                    return;
                }
                setSelectedItem(position);
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            boolean selected = position == selectedPosition;
            int color = selected ? COLOR_SELECTED : COLOR_NORMAL;
            holder.title.setText(titles.get(position));
            // A missing subtitle shows as blank instead of going past the end of the shorter list.
            holder.subTitle.setText(position < subTitles.size() ? subTitles.get(position) : "");
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 16 : 15);
            holder.title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            holder.title.setTextColor(color);
            holder.subTitle.setTextColor(color);
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
