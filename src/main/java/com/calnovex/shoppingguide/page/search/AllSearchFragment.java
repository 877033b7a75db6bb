/*
 * Shows a search bar, hands its views to an AllSearchPresenter, and offers to search text found on
 * the clipboard. ButterKnife binds the fields in onCreateView and clears them in onDestroyView.
 * initView wires the back button, marks the fragment prepared and calls lazyLoad, which asks the
 * presenter to load data once the fragment is both visible and prepared. setKeyword and the
 * clipboard dialog both wrap a keyword in a Goods_Search_Hot_New and pass it to the presenter. The
 * resumed flag ties onStart, onResume and onInvisible together, so the clipboard is checked on
 * start and on later resumes.
 */
package com.calnovex.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.data.store.SearchClipboardCache;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.calnovex.shoppingguide.page.search.presenter.SearchPresenter;
import com.calnovex.shoppingguide.ui.fragment.base.BaseFragment;
import com.calnovex.shoppingguide.ui.widget.CleanableEditText;
import com.calnovex.shoppingguide.ui.widget.dialog.ConfirmDialog;
import com.calnovex.shoppingguide.util.helper.ClipboardUtil;
import com.calnovex.shoppingguide.util.helper.KeyboardUtil;
import com.xckj.stat.sdk.core.StatAgent;

public class AllSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        OnItemClickListener, SearchFragmentView {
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
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    private static String TAG = AllSearchFragment.class.getSimpleName();

    /**
     * Set true in onStart after its clipboard check and false in onInvisible, so onResume checks
     * the clipboard only between those two events.
     */
    private boolean resumed = false;

    private SearchPresenter presenter;

    /**
     * categoryTag is stored in the arguments under "category_tag"; using arguments with the
     * default constructor lets Android recreate the fragment with the same tag.
     */
    public static AllSearchFragment newInstance(String categoryTag) {
        Bundle args = new Bundle();
        args.putString("category_tag", categoryTag);
        AllSearchFragment fragment = new AllSearchFragment();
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
        // On the first start, onStart has already checked and saved the clipboard text. This
        // second check therefore finds the cached keyword equal to the clipboard and shows no
        // further dialog.
        if (resumed) {
            checkClipboard();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The page-end statistic pairs with StatAgent.onPageStart in onStart; resetting resumed
        // makes onResume skip the clipboard check until onStart runs again.
        if (isVisible) {
            StatAgent.onPageEnd();
        }
        resumed = false;
    }

    @Override
    protected void lazyLoad() {
        // No loaded flag guards this, so loadData runs again on every lazyLoad call that finds
        // both flags true.
        if (isVisible && isPrepared) {
            presenter.loadData();
        }
    }

    @Override
    protected void initView() {
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check covers a click arriving after unbind has cleared the field; the
                // keyboard is hidden before the host activity is finished.
                if (edtSearchKeyword != null) {
                    KeyboardUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });

        // isPrepared must be set before lazyLoad, or its check fails and nothing loads now; if the
        // fragment is not yet visible, this call does nothing.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // The presenter must exist before lazyLoad or setKeyword run, because both call it without
        // a null check.
        presenter = new AllSearchPresenter(this);
    }

    public String getKeywordText() {
        // Returns the edit field's text trimmed; the null check lets callers use this after
        // onDestroyView.
        return edtSearchKeyword != null ? ("" + edtSearchKeyword.getText().toString()).trim() : "";
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity requireHostActivity() {
        return activity;
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The presenter reaches the bound views through these accessors, which return null once
     * onDestroyView has run.
     */
    @Override
    public CleanableEditText getSearchEdit() {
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
        return linearRightIconSearchAll;
    }

    public void setKeyword(String keyword) {
        // Null or empty keywords return early without touching the views or the presenter; for
        // example "shoes" continues but an empty string stops here.
        if (keyword == null || keyword.equals("") || keyword.length() <= 0) {
            return;
        }

        // Wrapped the same way as in the clipboard dialog: act 1, with the keyword as both name
        // and description.
        Goods_Search_Hot_New goodsSearchHotNew = new Goods_Search_Hot_New();
        goodsSearchHotNew.setAct(1);
        goodsSearchHotNew.setName(keyword);
        goodsSearchHotNew.setDescribe(keyword);

        edtSearchKeyword.setText(keyword);
        tvSearchKeyword.setText(keyword);
        // Setting the selection to keyword.length() puts the caret after the last character, e.g.
        // position 5 for "shoes". Both views must be bound, since they are used without null
        // checks.
        edtSearchKeyword.setSelection(keyword.length());

        presenter.searchKeyword(goodsSearchHotNew);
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
        // The clipboard is checked before resumed is set. The onResume that follows then relies on
        // the saved keyword to avoid showing a second dialog.
        checkClipboard();
        resumed = true;
        StatAgent.onPageStart(TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound field is null, which the back handler and getKeywordText
        // check for.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检测剪切板
     */
    private void checkClipboard() {
        String keyword = SearchClipboardCache.getLastClipboardKeyword();
        String clipKeyword = ClipboardUtil.getClipboardText();
        // A dialog appears only when the clipboard holds non-null, non-empty text that differs
        // from the last saved keyword. Saving it right after means the same text is offered once:
        // copying "shoes" and returning twice prompts only the first time.
        if (!keyword.equals(clipKeyword) && clipKeyword != null && !clipKeyword.equals("")) {
            showSearchDialog(clipKeyword);
            // 保存历史记录，避免重复
            SearchClipboardCache.saveClipboardKeyword(clipKeyword);
        }
    }

    /**
     * 确认搜索Dialog
     */

    private void showSearchDialog(final String keyword) {
        // Returns when there is no host activity, because the dialog builder needs one.
        if (activity == null) {
            return;
        }

        String showKeyword = "" + keyword + "";
        SpannableString sp = new SpannableString(showKeyword);
        ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor(""));
        sp.setSpan(highlightSpan, 6, showKeyword.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The confirm dialog carries the highlighted message, a positive button that starts a
        // search and a negative button that only dismisses.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
        builder.setMessage(sp);
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog is dismissed first, and the keyword goes to searchClipboardKeyword
                // rather than searchKeyword. The presenter is null-checked here, unlike in
                // setKeyword.
                dialogInterface.dismiss();
                Goods_Search_Hot_New goodsSearchHotNew = new Goods_Search_Hot_New();
                goodsSearchHotNew.setAct(1);
                goodsSearchHotNew.setName(keyword);
                goodsSearchHotNew.setDescribe(keyword);
                if (presenter != null) {
                    presenter.searchClipboardKeyword(goodsSearchHotNew);
                }
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }
}
