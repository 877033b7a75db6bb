package com.calnovex.shoppingguide.page.index.home.presenter;

import android.content.Context;

import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.BaseResponse;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The 首页 tab's presenter.
 */
public class HomePresenter {

    /**
     * The server's hot keywords, loaded when 首页 shows; other tabs read them.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    public static void loadHotSearch(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("r", NetworkParams.encodeRoute("search/hot"));
        ApiClient.getService(ApiClient.BASE_URL).getHotSearch(NetworkParams.buildParams(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void accept(BaseResponse<List<Goods_Search_Hot_New>> response) {
                        if (response.getData() != null) {
                            hotSearchList = response.getData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("HomePresenter-hotSearch-HTTP_ERROR->" + throwable);
                    }
                });
    }
}
