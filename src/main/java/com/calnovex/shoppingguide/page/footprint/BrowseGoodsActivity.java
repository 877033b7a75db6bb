/*
 * Lists the names of previously browsed goods, as the navigator returns them, in a plain one-line
 * list with an empty-state view.
 */
package com.calnovex.shoppingguide.page.footprint;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.ui.activity.base.BaseActivity;
import com.calnovex.shoppingguide.util.intent.GoodsDetailNavigator;
import com.dataoke.shoppingguide.app1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹: the goods opened before, newest first.
 */
public class BrowseGoodsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse_goods;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        // Only the names are kept, in the order getBrowsedGoods returns them.
        for (IntentGoodsDetailBean goods : GoodsDetailNavigator.getBrowsedGoods(this)) {
            names.add(goods.getGoodsName());
        }
        ListView list = findViewById(R.id.list_browse_goods);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // ListView shows this view in place of the list whenever the names list has no entries.
        list.setEmptyView(findViewById(R.id.tv_browse_goods_empty));
    }
}
