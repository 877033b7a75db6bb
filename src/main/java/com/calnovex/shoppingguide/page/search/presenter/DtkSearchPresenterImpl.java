/*
 * Drives the search page. loadData sets the box's hint from the intent, requests the hot words and
 * categories, and shows the history. bindEvents wires the search icon, the keyboard key, the
 * related-word lookup and the clearing of the history. Each text change asks the server for
 * related words, and tapping a tag or a related word puts it in the box and searches it. Each
 * search goes through AllSearchPresenter.search, which records the history, and then onPageShow
 * redraws the history tags. Every request goes through request, which runs it on an IO thread and
 * delivers the data on the main thread.
 */
package com.calnovex.shoppingguide.page.search.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovex.shoppingguide.data.store.SearchHistoryStore;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.ApiService;
import com.calnovex.shoppingguide.network.BaseResponse;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.search.DtkSearchFragmentView;
import com.calnovex.shoppingguide.util.intent.IntentNavigator;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.dataoke.shoppingguide.app1.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DtkSearchPresenterImpl implements DtkSearchPresenter {

    private final DtkSearchFragmentView view;

    public DtkSearchPresenterImpl(DtkSearchFragmentView view) {
        this.view = view;
    }

    @Override
    public void onPageShow() {
        showTags(view.getHistoryListLayout(), view.getHistoryFlowLayout(), SearchHistoryStore.get(view.requireHostActivity()));
    }

    @Override
    public void loadData() {
        // The keyword from the intent only sets the box's hint; it is not searched.
        Goods_Search_Hot_New hint = (Goods_Search_Hot_New) view.getIntent().getSerializableExtra(IntentNavigator.EXTRA_KEYWORD);
        if (hint != null && !TextUtils.isEmpty(hint.getName())) {
            view.getSearchEdit().setHint(hint.getName());
        }
        ApiService service = ApiClient.getService(ApiClient.BASE_URL);
        // Hot words arrive as keyword objects, and only their names become tags.
        request(service.getHotSearch(params("search/hot", new HashMap<String, Object>())), hotList -> {
            List<String> names = new ArrayList<>();
            for (Goods_Search_Hot_New hot : hotList) {
                names.add(hot.getName());
            }
            showTags(view.getHotListLayout(), view.getHotFlowLayout(), names);
        });
        request(service.getSearchCategories(params("search/cates", new HashMap<String, Object>())),
                names -> showTags(view.getCategoryListLayout(), view.getCategoryFlowLayout(), names));
        // The history is stored locally, so it shows at once while the two requests are still
        // running.
        onPageShow();
    }

    @Override
    public void bindEvents() {
        view.getRightIconLayout().setOnClickListener(v -> searchKeyword(AllSearchPresenter.keywordOf(view.getSearchEdit().getText().toString())));
        view.getSearchEdit().setOnEditorActionListener(AllSearchPresenter.searchKeyListener(this::searchKeyword));
        view.getSearchEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit, including clearing the box, is looked up with its trimmed text.
                loadRelativeWords(s.toString().trim());
            }
        });
        view.getRelativeWordList().setOnItemClickListener((parent, v, position, id) -> searchName((String) parent.getItemAtPosition(position)));
        // After clearing, onPageShow redraws the history from the store, which hides the now-empty
        // block.
        view.getClearHistoryLayout().setOnClickListener(v -> {
            SearchHistoryStore.clear(view.requireHostActivity());
            onPageShow();
        });
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New keyword) {
        AllSearchPresenter.search(view.requireHostActivity(), keyword);
        // Redraws the history so that the keyword just added appears among the history tags.
        onPageShow();
    }

    private void searchName(String name) {
        view.getSearchEdit().setText(name);
        // Puts the cursor at the end of the filled-in text.
        view.getSearchEdit().setSelection(name.length());
        searchKeyword(AllSearchPresenter.keywordOf(name));
    }

    private void loadRelativeWords(final String keyword) {
        // Empty text hides the related-word block without sending a request.
        if (keyword.isEmpty()) {
            view.getWordRelativeLayout().setVisibility(View.GONE);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        request(ApiClient.getService(ApiClient.BASE_URL).getSearchWords(params("search/words", params)), words -> {
            // An answer for text that has changed since is dropped.
            if (keyword.equals(view.getSearchEdit().getText().toString().trim())) {
                view.getRelativeWordList().setAdapter(new ArrayAdapter<>(view.requireHostActivity(), R.layout.item_search_word, words));
                view.getWordRelativeLayout().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void showTags(LinearLayout block, TagFlowLayout flowLayout, final List<String> names) {
        // A block with no names is hidden, but its flow layout still gets an empty adapter.
        block.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        flowLayout.setAdapter(new TagAdapter<String>(names) {
            @Override
            public View getView(FlowLayout parent, int position, String name) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(name);
                return tag;
            }
        });
        // The listener uses the same names list as the adapter, so a position maps to the tapped
        // tag's name; returning true marks the click as handled.
        flowLayout.setOnTagClickListener((tag, position, parent) -> {
            searchName(names.get(position));
            return true;
        });
    }

    /**
     * Adds the encoded route as "r" to the given map, changing it in place, then builds the final
     * request parameters with the host activity.
     */
    private Map<String, String> params(String route, Map<String, Object> params) {
        params.put("r", NetworkParams.encodeRoute(route));
        return NetworkParams.buildParams(params, view.requireHostActivity());
    }

    /** Hands the data of an answer to onData while the views are bound; a failure leaves its block hidden. */
    private <T> void request(Observable<BaseResponse<T>> call, final Consumer<T> onData) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Only the data is checked, not isOk, so any answer that carries data is
                    // shown.
                    if (response.getData() != null && view.getSearchEdit() != null) {
                        onData.accept(response.getData());
                    }
                }, throwable -> LogUtil.error("DtkSearchPresenter-HTTP_ERROR->" + throwable));
    }
}
