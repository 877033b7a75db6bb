/*
 * Shows the search results for one keyword. start puts the keyword into the intent, and onCreate
 * shows it as the title and adds a goods list fragment with the search source.
 */
package com.calnovex.shoppingguide.page.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.calnovex.shoppingguide.page.list.GoodsListPageFragment;
import com.dataoke.shoppingguide.app1.R;

/**
 * The goods whose title contains the keyword.
 */
public class SearchResultActivity extends AppCompatActivity {

    public static final String EXTRA_KEYWORD = "keyword";

    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        ((TextView) findViewById(R.id.tv_search_result_title)).setText(keyword);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, so adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_search_result, GoodsListPageFragment.newInstance(GoodsListPageFragment.SOURCE_SEARCH, keyword, keyword))
                    .commit();
        }
    }
}
