/*
 * Shows a titled, pull-to-refresh goods list with float buttons and loading and network-error
 * views. A GatherGoodsPresenterImpl drives it through the GatherGoodsView getters. initPresenter
 * creates the presenter. initView reads the title extra and wires refresh, the back button and the
 * network-settings link. loadData initializes the presenter and requests data only while the list
 * has no adapter. A pull-to-refresh later calls requestData again with a different code. initTag
 * builds pageTag from the intent_tag extra.
 */
package com.calnovex.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.page.index.nine.presenter.GatherGoodsPresenter;
import com.calnovex.shoppingguide.page.index.nine.presenter.GatherGoodsPresenterImpl;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.statusbar.StatusBarHelper;

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, GatherGoodsView {

    private GatherGoodsPresenter presenter;
    /**
     * Only a default; initView overwrites it with the intent_title extra, which is null when that
     * extra is missing.
     */
    private String title = "Title";

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;


    //浮动按钮
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    //网络错误处理啊
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    @Override
    public void initView(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Passing this works because BaseActivity acts as the click listener; taps land in onClick
        // below.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        setNetSettingClick();

        StatusBarHelper.setupStatusBar(this, ll_title_bar, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public void onRefresh() {
        // A refresh asks for data with a different code than the first load in loadData; the
        // presenter decides what each code means.
        presenter.requestData(70001);
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
        // Must run before loadData or onRefresh, since both call the presenter directly.
        presenter = new GatherGoodsPresenterImpl(this);
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    protected void loadData() {
        // A list that already has an adapter has been loaded, so this guard stops init and the
        // first request from running again.
        if (recyclerGoodsList.getAdapter() == null) {
            // The presenter is initialized before its first requestData call.
            presenter.init();
            presenter.requestData(70002);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; taps on any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.linear_left_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void initTag() {
        // Example: an intent_tag of "sale" gives a pageTag of "_sale"; a missing extra gives
        // "_null", because string concatenation turns null into "null".
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    public void setNetSettingClick() {
        // Tapping the settings text in the network-error view hands this activity to
        // IntentUtil.openNetSettings.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetSettings(NineGatherGoodsListActivity.this);
            }
        });
    }
}
