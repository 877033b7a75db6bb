/*
 * Gives BrandPresenterImpl the activity, whose intent_title extra becomes the title, along with
 * the tab layout, pager and reload widgets it fills.
 */
package com.calnovex.shoppingguide.page.brand;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.ui.activity.base.BaseFgActivity;
import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface BrandView {

    BaseFgActivity getBaseActivity();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    /**
     * Linked to the pager only after the pager has its pages.
     */
    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    TextView getTitleView();

    ImageView getTopBarImage();
}
