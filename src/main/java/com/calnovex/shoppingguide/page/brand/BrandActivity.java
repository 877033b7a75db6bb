/*
 * Hosts the brand screen: a header with back button, title and top image, a custom tab strip, a
 * view pager and a network-error panel. Views are bound into fields, and BrandPresenterImpl
 * receives this activity as its BrandView and reads the widgets back through the getters below.
 * initView inflates the tab indicator, reads the title extra and asks the presenter to load, so
 * initPresenter must already have run. The view pager and floating-button views are held in static
 * fields that are set in onCreate and cleared in onDestroy; only viewPager is public.
 */
package com.calnovex.shoppingguide.page.brand;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.page.brand.presenter.BrandPresenter;
import com.calnovex.shoppingguide.page.brand.presenter.BrandPresenterImpl;
import com.calnovex.shoppingguide.ui.activity.base.BaseFgActivity;
import com.calnovex.shoppingguide.ui.widget.HackyViewPager;
import com.calnovex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.calnovex.shoppingguide.util.common.DisplayUtil;
import com.calnovex.shoppingguide.util.track.EventTrackUtil;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.statusbar.StatusBarHelper;

public class BrandActivity extends BaseFgActivity implements BrandView {

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_brand_top_base)
    LinearLayout linear_brand_top_base;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;

    @Bind(R.id.tab)
    FrameLayout tab;
    private CustomTabLayout tabLayout;

    /**
     * Default value, replaced in initView by the intent_title extra, which becomes null when that
     * extra is absent.
     */
    private String title = "Title";

    private BrandPresenter presenter;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.img_top_bar)
    ImageView img_top_bar;

    /**
     * Public and static, so code elsewhere can reach the pager without an activity reference; it
     * holds a view only between onCreate and onDestroy.
     */
    public static HackyViewPager viewPager;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatBtnToTopLayout;
    private static RelativeLayout floatBtnLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These lookups and the llTitleBar use below rely on super.onCreate having already set the
        // content view and bound the @Bind fields.
        viewPager = findViewById(R.id.viewpager);
        floatBtnNumCurrent = findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = findViewById(R.id.relative_float_btn);

        StatusBarHelper.setupStatusBar(this, llTitleBar, true);
        // The header and top image each grow by the status bar height, e.g. a height of 56 with a
        // status bar of 24 becomes 80. The casts require both views to sit in a RelativeLayout,
        // and the addition assumes a fixed height rather than MATCH_PARENT or WRAP_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusHeight = DisplayUtil.getStatusBarHeight();
            RelativeLayout.LayoutParams topLayoutLp = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
            topLayoutLp.height += statusHeight;
            linear_brand_top_base.setLayoutParams(topLayoutLp);

            RelativeLayout.LayoutParams imgTopBarLp = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
            imgTopBarLp.height += statusHeight;
            img_top_bar.setLayoutParams(imgTopBarLp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static references stops them holding this destroyed activity's views.
        viewPager = null;
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
        floatBtnNumLayout = null;
        floatBtnToTopLayout = null;
        floatBtnLayout = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reports the page again.
        EventTrackUtil.trackPage(getApplicationContext(), "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Inflated with attachToRoot false and then added explicitly, so the indicator keeps the
        // layout params generated from its XML; the CustomTabLayout is then found inside it.
        tab.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15.0F, 15.0F);
        title = intent.getStringExtra("intent_title");

        // presenter is created in initPresenter; if that has not run before initView, this throws
        // NullPointerException.
        presenter.loadData();

        // Back taps go to onClick, where the linear_left_back case finishes the activity.
        linear_left_back.setOnClickListener(this);

        bindNetSettingClick();
    }

    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetSettings(BrandActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                closeActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void initPresenter() {
        presenter = new BrandPresenterImpl(this);
    }


    @Override
    public BaseFgActivity getBaseActivity() {
        return this;
    }

    /**
     * These getters hand bound views to the presenter; getTabLayout returns null until initView
     * has run.
     */
    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TextView getTitleView() {
        return tv_title;
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public ImageView getTopBarImage() {
        return img_top_bar;
    }


}
