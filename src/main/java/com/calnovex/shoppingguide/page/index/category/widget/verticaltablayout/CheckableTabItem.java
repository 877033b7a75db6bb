/*
 * An abstract FrameLayout that implements Checkable, so each concrete tab item supplies its own
 * checked-state behaviour.
 */
package com.calnovex.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabItem extends FrameLayout implements Checkable {
	
	public CheckableTabItem(Context context) {
		super(context);
	}

}
