package com.calnovex.shoppingguide.page.list;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1.R;

public class GoodsListPageFragment$$ViewBinder<T extends GoodsListPageFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.swipeToLoadLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"),
                R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerView'"),
                R.id.swipe_target, "field 'recyclerView'");
        target.linear_loading = finder.castView((View) finder.findRequiredView(source, R.id.linear_loading, "field 'linear_loading'"),
                R.id.linear_loading, "field 'linear_loading'");
        target.linear_net_error_reload = finder.castView((View) finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linear_net_error_reload'"),
                R.id.linear_net_error_reload, "field 'linear_net_error_reload'");
        target.btn_net_error_reload = finder.castView((View) finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btn_net_error_reload'"),
                R.id.btn_net_error_reload, "field 'btn_net_error_reload'");
        target.tv_net_error_go_net_setting = finder.castView((View) finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tv_net_error_go_net_setting'"),
                R.id.tv_net_error_go_net_setting, "field 'tv_net_error_go_net_setting'");
    }

    @Override
    public void unbind(T target) {
        target.swipeToLoadLayout = null;
        target.recyclerView = null;
        target.linear_loading = null;
        target.linear_net_error_reload = null;
        target.btn_net_error_reload = null;
        target.tv_net_error_go_net_setting = null;
    }
}
