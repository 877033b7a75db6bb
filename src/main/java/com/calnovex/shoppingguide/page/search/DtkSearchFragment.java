/*
 * Hosts a search screen with hot, category and history tag areas plus a related-word list. It
 * hands all of these views to a DtkSearchPresenterImpl through the DtkSearchFragmentView
 * accessors. ButterKnife fills the fields in onCreateView and clears them in onDestroyView.
 * initView wires the back button, marks the fragment prepared and calls lazyLoad; the first
 * lazyLoad call that finds the fragment visible and prepared loads data and binds presenter events
 * once. Each onResume tells the presenter the page is shown, and setKeyword fills the search bar
 * and starts a search.
 */
package com.calnovex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.calnovex.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.ui.widget.CleanableEditText;
import com.calnovex.shoppingguide.util.helper.KeyboardUtil;
import com.xckj.stat.sdk.core.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        OnItemClickListener, DtkSearchFragmentView {

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    private static String TAG = DtkSearchFragment.class.getSimpleName();

    /**
     * Set after the first lazyLoad that loads, and never reset here, so loadData and bindEvents
     * run once per fragment instance.
     */
    private boolean dataLoaded = false;
    private DtkSearchPresenter presenter;

    /**
     * Stores categoryTag under "category_tag"; passing it through arguments lets Android recreate
     * the fragment with the same tag.
     */
    public static DtkSearchFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the loading in lazyLoad, this runs on every resume; it needs initPresenter to
        // have run first.
        presenter.onPageShow();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The page-end statistic is recorded only while isVisible is set; the matching onPageStart
        // is in onStart.
        if (isVisible) {
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            // Example: the first visible-and-prepared call loads data and binds events. A later
            // call after the fragment becomes visible again skips both, because dataLoaded is
            // true.
            if (!dataLoaded) {
                presenter.loadData();
                presenter.bindEvents();
                dataLoaded = true;
            }
        }
    }

    @Override
    protected void initView() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check covers a click after unbind; the keyboard is hidden before the
                // host activity is finished.
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });

        // isPrepared must be set before lazyLoad runs. If the fragment is not yet visible, the
        // call does nothing and loading waits for a later lazyLoad.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // The presenter must exist before onResume, lazyLoad and setKeyword, which all call it
        // without a null check.
        presenter = new DtkSearchPresenterImpl(this);
    }

    public String getKeywordText() {
        // Returns the edit field's text trimmed; the null check allows calls after unbind.
        return edtSearchKeyword != null ? ("" + edtSearchKeyword.getText().toString()).trim() : "";
    }


    /*以下ui操作*/
    @Override
    public Activity requireHostActivity() {
        return activity;
    }

    @Override
    public Intent getIntent() {
        // Gives the presenter the intent that started the host activity; this assumes activity is
        // set.
        return activity.getIntent();
    }

    @Override
    public CleanableEditText getSearchEdit() {
        // These accessors hand the bound views to the presenter and return null once onDestroyView
        // has run.
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getSearchTvBackLayout() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getKeywordView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconLayout() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getWordRelativeLayout() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeWordList() {
        return list_relative_search_word;
    }

    /*以上UI操作*/


    public void setKeyword(String keyword) {
        // Null or empty keywords return early without touching the views or the presenter.
        if (keyword == null || keyword.equals("") || keyword.length() <= 0) {
            return;
        }

        // The keyword becomes a Goods_Search_Hot_New with act 1 and the keyword as both name and
        // description.
        Goods_Search_Hot_New goodsSearchHotNew = new Goods_Search_Hot_New();
        goodsSearchHotNew.setAct(1);
        goodsSearchHotNew.setName(keyword);
        goodsSearchHotNew.setDescribe(keyword);

        edtSearchKeyword.setText(keyword);
        tvSearchKeyword.setText(keyword);
        // Puts the caret after the last character, e.g. position 5 for "shoes". Both views must be
        // bound, since they are used without null checks.
        edtSearchKeyword.setSelection(keyword.length());

        presenter.searchKeyword(goodsSearchHotNew);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view returned by the superclass.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the page-start statistic is recorded here; no clipboard check runs on this screen.
        StatAgent.onPageStart(TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super leaves every bound field null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
