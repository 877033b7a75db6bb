/*
 * Runs the plain keyword search and holds static helpers that DtkSearchPresenterImpl also uses. A
 * keyword comes from the search box through the search icon or the keyboard's search key and is
 * wrapped by keywordOf. search then trims its name, stores it in the history and opens
 * SearchResultActivity. searchClipboardKeyword also puts the keyword into the box first.
 */
package com.calnovex.shoppingguide.page.search.presenter;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calnovex.shoppingguide.data.store.SearchHistoryStore;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.page.search.SearchFragmentView;
import com.calnovex.shoppingguide.page.search.SearchResultActivity;

public class AllSearchPresenter implements SearchPresenter {

    /**
     * Callback for searchKeyListener, so that each presenter can pass its own searchKeyword.
     */
    interface Search {
        void searchKeyword(Goods_Search_Hot_New keyword);
    }

    private final SearchFragmentView view;

    public AllSearchPresenter(SearchFragmentView view) {
        this.view = view;
    }

    /** Adds the keyword to the history and opens its results; an empty keyword does nothing. */
    static void search(Activity activity, Goods_Search_Hot_New keyword) {
        // A null name is treated as empty; "  shoes " becomes "shoes".
        String name = keyword.getName() == null ? "" : keyword.getName().trim();
        if (!name.isEmpty()) {
            SearchHistoryStore.add(activity, name);
            SearchResultActivity.start(activity, name);
        }
    }

    static Goods_Search_Hot_New keywordOf(String name) {
        Goods_Search_Hot_New keyword = new Goods_Search_Hot_New();
        // Both name and describe carry the typed text untrimmed; search trims the name later.
        keyword.setAct(1);
        keyword.setName(name);
        keyword.setDescribe(name);
        return keyword;
    }

    /** The keyboard's search key searches the box's text. */
    static TextView.OnEditorActionListener searchKeyListener(Search search) {
        return (v, actionId, event) -> {
            // Other editor actions return false, so their default handling still runs.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search.searchKeyword(keywordOf(v.getText().toString()));
            return true;
        };
    }

    @Override
    public void loadData() {
        view.getRightIconLayout().setOnClickListener(v -> searchKeyword(keywordOf(view.getSearchEdit().getText().toString())));
        view.getSearchEdit().setOnEditorActionListener(searchKeyListener(this::searchKeyword));
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New keyword) {
        search(view.requireHostActivity(), keyword);
    }

    @Override
    public void searchClipboardKeyword(Goods_Search_Hot_New keyword) {
        view.getSearchEdit().setText(keyword.getName());
        searchKeyword(keyword);
    }
}
