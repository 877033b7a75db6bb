package com.calnovex.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between list items: in a horizontal list (type {@code 10010}) to the right of every
 * item but the last, in any other list below every item. The space is given in dp.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final int TYPE_HORIZONTAL = 10010;

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == TYPE_HORIZONTAL) {
            int position = parent.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
                outRect.right = space;
            }
        } else {
            outRect.bottom = space;
        }
    }
}
