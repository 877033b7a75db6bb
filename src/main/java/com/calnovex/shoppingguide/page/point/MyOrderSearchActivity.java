/*
 * Runs the order-number search page: a title bar, a clearable input with a search button, and
 * loading and network-error views. The search itself is handled by a MyOrderSearchPresenter, which
 * gets this activity as its OrderSearchView and reaches the input, search button, loading view and
 * progress text through the getters here. getLayoutId names the layout, and initPresenter creates
 * the presenter. initView fills the title bar, wires the back button and the network-settings
 * link, sets up the status bar and then starts the presenter.
 */
package com.calnovex.shoppingguide.page.point;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.page.point.presenter.MyOrderSearchPresenter;
import com.calnovex.shoppingguide.page.point.presenter.OrderSearchPresenter;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.calnovex.shoppingguide.ui.widget.CleanableEditText;
import com.calnovex.shoppingguide.util.intent.IntentUtil;
import com.calnovex.shoppingguide.util.statusbar.StatusBarHelper;

public class MyOrderSearchActivity extends BaseActivity implements OrderSearchView {

    /**
     * Set in initPresenter; initView calls presenter.init() directly, so it must be assigned
     * first.
     */
    private OrderSearchPresenter presenter;

    @Bind(R.id.layout_title_order_search)
    LinearLayout layout_title;
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back; // 左上角的返回按钮
    @Bind(R.id.tv_top_title)
    TextView tv_top_title; // 标题
    @Bind(R.id.view_title_cut_line)
    View view_title_cut_line; // 标题底部的切割线
    @Bind(R.id.edt_order_search_order_no)
    CleanableEditText edt_order_search_order_no;
    @Bind(R.id.linear_order_search_do_search)
    LinearLayout linear_order_search_do_search; // 查询的图标按钮
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView custom_dialog_progress_message;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting; // 网络设置链接
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload; // 网络加载错误的重试按钮

    /**
     * Replaced in initView before it is shown.
     */
    private String title = "Title";

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 标题
        this.title = "订单查询";
        // tv_top_title must already be bound here, or this line throws.
        this.tv_top_title.setText(title);
        // GONE hides the divider under the title and also removes the space it takes in the
        // layout.
        this.view_title_cut_line.setVisibility(View.GONE);

        // 点击左上角
        this.linear_left_back.setOnClickListener(this);

        // Passes the title layout with the flag false to the status-bar helper; what the flag
        // selects is decided in the helper.
        StatusBarHelper.setupStatusBar(this, this.layout_title, false);

        // 绑定网络连接设置
        bindNetSettingClick();

        // Runs last, after the views have their text and listeners. presenter must already come
        // from initPresenter.
        presenter.init();
    }

    @Override
    public CleanableEditText getSearchEditText() {
        return this.edt_order_search_order_no;
    }

    @Override
    public LinearLayout getSearchButtonLayout() {
        return this.linear_order_search_do_search;
    }

    @Override
    public LinearLayout getLoadingView() {
        return this.linearLoading;
    }

    @Override
    public TextView getProgressMessageView() {
        return this.custom_dialog_progress_message;
    }

    @Override
    protected void onEmptyAction() {

    }

    public void bindNetSettingClick() {
        this.tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity itself is the context that opens the network settings.
                IntentUtil.openNetSettings(MyOrderSearchActivity.this);
            }
        });
    }

    @Override
    protected void onRetry() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_search;
    }

    @Override
    public void initPresenter() {
        presenter = new MyOrderSearchPresenter(this);
    }

    /**
     * Closes this activity; used by the back button in onClick.
     */
    public void finishPage() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // In this class only the back button is given this activity as its click listener; any
        // other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.linear_left_back:
                finishPage();
                break;
            default:
                break;
        }
    }
}
