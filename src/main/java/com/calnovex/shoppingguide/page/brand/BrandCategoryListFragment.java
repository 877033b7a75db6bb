/*
 * Shows one page of a brand category: a background image loaded from the page URL, a
 * pull-to-refresh list and loading and error panels. newInstance packs page id, name, index, URL
 * and stat source into arguments, and initView unpacks them, loads the image and tries the first
 * load. That load waits until the fragment is both visible and prepared, and only starts while the
 * list has no adapter; pull-to-refresh loads again. BrandListPresenterImpl takes this fragment as
 * its BrandListView and reaches the views and page values through the getters.
 */
package com.calnovex.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.page.brand.presenter.BrandListPresenter;
import com.calnovex.shoppingguide.page.brand.presenter.BrandListPresenterImpl;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.stat.event.click.ClickStatUploader;
import com.calnovex.shoppingguide.util.intent.IntentUtil;

/**
 * Description : 品牌分类列表Fragment
 */
public class BrandCategoryListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, BrandListView {

    @Bind(R.id.img_brand_bac)
    ImageView img_brand_bac;
    @Bind(R.id.recycler_brand_bac)
    RecyclerView recycler_brand_bac;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerList;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /*------------------------------------------ 数据 ------------------------------------------*/
    private String pageName, pageStatId;
    private int pageId, pageIndex;
    String pageUrl;
    private BrandListPresenter presenter;

    /**
     * Static, so all instances share it: it is 1 after any instance's onResume and 0 after any
     * instance's onPause, reflecting whichever ran last.
     */
    public static int pageVisibleFlag = 0;

    /*-----------------------------------------------------------------------------------------*/

    public static BrandCategoryListFragment newInstance(int pageId, String pageName, int pageIndex, String pageUrl, String pageFromStat) {
        Bundle args = new Bundle();
        args.putInt("page_id", pageId);
        args.putString("page_name", pageName);
        args.putInt("page_index", pageIndex);
        args.putString("page_url", pageUrl);
        // Stored with putSerializable but read back in initView with getString, which works
        // because the value is a String.
        args.putSerializable("page_from_stat", pageFromStat);
        BrandCategoryListFragment fragment = new BrandCategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this call, which needs the view produced by
        // super.onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
    }

    @Override
    protected void initView() {
        // Missing arguments fall back to page id -1 and page index 1; missing strings stay null.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        // The stat id gets pageIndex + 1 as text, e.g. index 0 gives "1" and the default index 1
        // gives "2".
        pageStatId = ClickStatUploader.buildStatId(false, getArguments().getString("page_from_stat"), "" + (pageIndex + 1));
        pageUrl = getArguments().getString("page_url");
        // The placeholder drawable shows in the background image until the image at pageUrl
        // arrives.
        Glide.with(getActivity())
                .load(pageUrl)
                .placeholder(R.drawable.icon_brand_item_bac1)
                .into(img_brand_bac);
        // isPrepared must be set before lazyLoad, or the call below would skip loading even when
        // the fragment is already visible.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);

        bindNetSettingClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intentData) {
    }

    protected void onPrepareLoad() {
        if (isVisible) {
            // 当前fragment可见
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug("BrandCategoryListFragment-lazyLoad-isVisible-->" + isVisible);
        if (isVisible && isPrepared) {
            try {
                // The load only starts while the list has no adapter, so once the presenter has
                // set one, later calls skip it; an exception is swallowed and, if the adapter is
                // still null, a later lazyLoad call tries again.
                if (recyclerList.getAdapter() == null && activity != null) {
                    presenter.prepare();
                    // The first load passes 70004, while onRefresh passes 70001.
                    presenter.loadData(70004);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisible) {
            // 当前fragment可见
            LogUtil.debug("BrandCategoryListFragment--onVisible--pageName-->" + pageName);

            // If pageName was lost, the id, name and index are read again from the arguments;
            // pageStatId and pageUrl are not restored here.
            if (pageName == null) {
                pageId = getArguments().getInt("page_id", -1);
                pageName = getArguments().getString("page_name");
                pageIndex = getArguments().getInt("page_index", 1);
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new BrandListPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerList() {
        return recyclerList;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getPageStatId() {
        return pageStatId;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public ImageView getBacImage() {
        return img_brand_bac;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public RecyclerView getRecycler() {
        return recycler_brand_bac;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.openNetSettings(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        pageVisibleFlag = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisibleFlag = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, so getters such as getRecyclerList return
        // null until the view is created again.
        ButterKnife.unbind(this);
    }

    private int loadCount = 0;

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads directly, without the prepare call and adapter check that
        // lazyLoad uses.
        presenter.loadData(70001);
    }

    @Override
    public void onItemClick(int position) {

    }
}
