package com.calnovex.shoppingguide.page.brand.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.brand.BrandCategoryListFragment;
import com.calnovex.shoppingguide.page.brand.BrandView;
import com.calnovex.shoppingguide.page.brand.bean.BrandCategoryBean;
import com.calnovex.shoppingguide.util.log.LogUtil;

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
        view.getErrorReloadButton().setOnClickListener(v -> loadData());
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("brand/categories"));
        ApiClient.getService(ApiClient.BASE_URL).getBrandCategories(NetworkParams.buildParams(params, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.getErrorReloadLayout().setVisibility(View.GONE);
                    showCategories(response.getData());
                }, throwable -> {
                    LogUtil.error("BrandPresenterImpl--HTTP_ERROR->" + throwable);
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                });
    }

    private void showCategories(final List<BrandCategoryBean> categories) {
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getBaseActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BrandCategoryBean category = categories.get(position);
                return BrandCategoryListFragment.newInstance(category.getId(), category.getName(), position, category.getPic(), "brand");
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        view.getTabLayout().setViewPager(view.getViewPager());
    }
}
