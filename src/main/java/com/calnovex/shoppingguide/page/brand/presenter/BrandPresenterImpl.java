/*
 * Fills the brand screen. loadData sets the title from the intent_title extra, fetches
 * brand/categories on an io thread, and hands the list to showCategories on the main thread.
 * showCategories builds one BrandCategoryListFragment and one tab title per category, in answer
 * order, then links the tab layout to the pager.
 */
package com.calnovex.shoppingguide.page.brand.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.calnovex.shoppingguide.ui.adapter.FragmentListPagerAdapter;
import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.brand.BrandCategoryListFragment;
import com.calnovex.shoppingguide.page.brand.BrandView;
import com.calnovex.shoppingguide.page.brand.bean.BrandCategoryBean;
import com.calnovex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BrandPresenterImpl implements BrandPresenter {

    private final BrandView view;

    public BrandPresenterImpl(BrandView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getTitleView().setText(view.getBaseActivity().getIntent().getStringExtra("intent_title"));
        // Reload runs the whole of loadData again, which also resets the title and reassigns this
        // same listener.
        view.getErrorReloadButton().setOnClickListener(v -> loadData());
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("brand/categories"));
        ApiClient.getService(ApiClient.BASE_URL).getBrandCategories(NetworkParams.buildParams(params, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Hidden only on success, so it stays up across a failed reload.
                    view.getErrorReloadLayout().setVisibility(View.GONE);
                    showCategories(response.getData());
                }, throwable -> {
                    LogUtil.error("BrandPresenterImpl--HTTP_ERROR->" + throwable);
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                });
    }

    private void showCategories(final List<BrandCategoryBean> categories) {
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            BrandCategoryBean category = categories.get(i);
            // Each page gets its category's id, name and pic, its index i in the pager, and the
            // source tag "brand".
            pages.add(BrandCategoryListFragment.newInstance(category.getId(), category.getName(), i, category.getPic(), "brand"));
            titles.add(category.getName());
        }
        // A new pager adapter replaces any earlier one on reload. The tab layout is linked only
        // after the pager has its pages.
        view.getViewPager().setAdapter(new FragmentListPagerAdapter(view.getBaseActivity().getSupportFragmentManager(), pages, titles));
        view.getTabLayout().setViewPager(view.getViewPager());
    }
}
