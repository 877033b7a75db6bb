/*
 * Browsed goods are kept as one Gson JSON list under a single key in the footprint preferences.
 * openGoodsDetail records the goods before it sends the request, so the goods stays in the
 * footprint even when the request fails. The request runs on the io scheduler, and its result is
 * handled on the main thread, where the returned address is opened with ACTION_VIEW. Errors are
 * only logged.
 */
package com.calnovex.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.model.NormGoodsBean;
import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.BaseResponse;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Opens a goods' page: records the goods in the footprint, then asks the server for the goods'
 * address and views it.
 */
public final class GoodsDetailNavigator {

    private static final String PREFS = "footprint";
    /**
     * Cap on stored records; once it is passed, the oldest entries fall off the end.
     */
    private static final int MAX_RECORDS = 100;

    private GoodsDetailNavigator() {
    }

    public static void openGoodsDetail(final Activity activity, IntentGoodsDetailBean bean) {
        recordBrowsed(activity, bean);
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("goods/detail"));
        params.put("id", bean.getId());
        params.put("from", bean.getFromType());
        ApiClient.getService(ApiClient.BASE_URL).getGoodsDetail(NetworkParams.buildParams(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NormGoodsBean>>() {
                    @Override
                    public void accept(BaseResponse<NormGoodsBean> response) {
                        // A response without data opens nothing and logs nothing.
                        if (response.getData() != null) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getData().getUrl())));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("GoodsDetailNavigator--HTTP_ERROR->" + throwable);
                    }
                });
    }

    /**
     * The goods opened before, newest first.
     */
    public static List<IntentGoodsDetailBean> getBrowsedGoods(Context context) {
        String json = prefs(context).getString("goods", null);
        // When nothing is stored yet, this gives an empty list that can be changed, and
        // recordBrowsed adds to it.
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<IntentGoodsDetailBean>>() {
        }.getType());
    }

    private static void recordBrowsed(Context context, IntentGoodsDetailBean bean) {
        List<IntentGoodsDetailBean> goods = getBrowsedGoods(context);
        // Walking backwards keeps remove(i) from shifting entries that are not yet checked. Every
        // entry with the same id goes, and then the goods goes to the front: with [A, B, C]
        // stored, opening B gives [B, A, C].
        for (int i = goods.size() - 1; i >= 0; i--) {
            if (goods.get(i).getId().equals(bean.getId())) {
                goods.remove(i);
            }
        }
        goods.add(0, bean);
        if (goods.size() > MAX_RECORDS) {
            // subList is a view of the first MAX_RECORDS entries, and serialising it right away
            // writes only those.
            goods = goods.subList(0, MAX_RECORDS);
        }
        prefs(context).edit().putString("goods", new Gson().toJson(goods)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
