package com.calnovex.shoppingguide.network;

import com.calnovex.shoppingguide.model.NormGoodsBean;
import com.calnovex.shoppingguide.model.RushBuyRoundBean;
import com.calnovex.shoppingguide.model.TodayHomeBean;
import com.calnovex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.calnovex.shoppingguide.page.brand.bean.BrandBean;
import com.calnovex.shoppingguide.page.brand.bean.BrandCategoryBean;
import com.calnovex.shoppingguide.page.favorite.bean.CollectGoodsBean;
import com.calnovex.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.calnovex.shoppingguide.page.index.home.bean.HomeAdBean;
import com.calnovex.shoppingguide.page.index.home.bean.HomeTabBean;
import com.calnovex.shoppingguide.page.index.nine.bean.GatherGoodsBean;
import com.calnovex.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.calnovex.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.calnovex.shoppingguide.page.personal.msg.MessageBean;
import com.calnovex.shoppingguide.page.point.bean.OrderBean;
import com.calnovex.shoppingguide.page.point.bean.SignStateBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The app's backend: every call is GET "api" with the route in param "r"
 * (NetworkParams.encodeRoute) and the params of NetworkParams.buildParams.
 */
public interface ApiService {

    /** Route "goods/detail" (param "id"): the goods with the address of its page. */
    @GET("api")
    Observable<BaseResponse<NormGoodsBean>> getGoodsDetail(@QueryMap Map<String, String> params);

    /** Route "search/hot": the hot keywords. */
    @GET("api")
    Observable<BaseResponse<List<Goods_Search_Hot_New>>> getHotSearch(@QueryMap Map<String, String> params);

    /** Route "ddq/rounds": the 咚咚抢 rounds. */
    @GET("api")
    Observable<BaseResponse<List<RushBuyRoundBean>>> getDdqRounds(@QueryMap Map<String, String> params);

    /** Route "ddq/goods" (params round, page): the goods of a round. */
    @GET("api")
    Observable<BaseResponse<List<NormGoodsBean>>> getDdqGoods(@QueryMap Map<String, String> params);

    /** Route "list/cates": the level-1 categories with their level-2 children. */
    @GET("api")
    Observable<ResponseCategoryProNew> getCategoryList(@QueryMap Map<String, String> params);

    /** Route "search/words" (param "keyword"): the related words. */
    @GET("api")
    Observable<BaseResponse<List<String>>> getSearchWords(@QueryMap Map<String, String> params);

    /** Route "search/cates": the search categories. */
    @GET("api")
    Observable<BaseResponse<List<String>>> getSearchCategories(@QueryMap Map<String, String> params);

    /** Route "user/login" (param "name"): data is the token. */
    @GET("api")
    Observable<BaseResponse<String>> login(@QueryMap Map<String, String> params);

    /** Route "home/tabs": the categories of 首页's tabs. */
    @GET("api")
    Observable<BaseResponse<List<HomeTabBean>>> getHomeTabs(@QueryMap Map<String, String> params);

    /** Route "home/ads": the float ads of 首页. */
    @GET("api")
    Observable<BaseResponse<List<HomeAdBean>>> getHomeAds(@QueryMap Map<String, String> params);

    /** Routes "sign/state" and "sign/in" (signs the user in for today): the sign-in state. */
    @GET("api")
    Observable<BaseResponse<SignStateBean>> getSignState(@QueryMap Map<String, String> params);

    /** Route "msg/list": the user's messages, which it marks read. */
    @GET("api")
    Observable<BaseResponse<List<MessageBean>>> getMessages(@QueryMap Map<String, String> params);

    /** Route "msg/unread": the number of the user's unread messages. */
    @GET("api")
    Observable<BaseResponse<Integer>> getUnreadCount(@QueryMap Map<String, String> params);

    /** Route "today/home": the 今日 tab's classifies, search keyword and float ad. */
    @GET("api")
    Observable<BaseResponse<TodayHomeBean>> getTodayHome(@QueryMap Map<String, String> params);

    /** Route "nine/index": the 9.9 tab's navigation entries and tabs. */
    @GET("api")
    Observable<BaseResponse<NineIndexBean>> getNineIndex(@QueryMap Map<String, String> params);

    /** Route "nine/gather" (params tag, page): a page of the goods with the tag, and their total. */
    @GET("api")
    Observable<BaseResponse<GatherGoodsBean>> getNineGather(@QueryMap Map<String, String> params);

    /** Route "goods/modules" (params source, id, title, page): the modules of a goods-list page. */
    @GET("api")
    Observable<BaseResponse<java.util.List<NineNewListDataBean>>> getGoodsModules(@QueryMap Map<String, String> params);

    /** Route "collect/list": the user's favourite goods (with "expired"). */
    @GET("api")
    Observable<BaseResponse<List<CollectGoodsBean>>> getCollectList(@QueryMap Map<String, String> params);

    /** Route "collect/delete" (param "ids", comma separated): removes them, answers the rest. */
    @GET("api")
    Observable<BaseResponse<List<CollectGoodsBean>>> deleteCollect(@QueryMap Map<String, String> params);

    /** Route "brand/categories": the brand categories, each with its background image address. */
    @GET("api")
    Observable<BaseResponse<List<BrandCategoryBean>>> getBrandCategories(@QueryMap Map<String, String> params);

    /** Route "brand/list" (param "cid"): the brands of a category with their goods. */
    @GET("api")
    Observable<BaseResponse<List<BrandBean>>> getBrandList(@QueryMap Map<String, String> params);

    /** Route "order/search" (param "order_no"): the order of that number. */
    @GET("api")
    Observable<BaseResponse<OrderBean>> searchOrder(@QueryMap Map<String, String> params);

    /** Route "order/list" (params status, page; the user's token): the user's orders of that status (0 = all). */
    @GET("api")
    Observable<BaseResponse<List<OrderBean>>> getOrderList(@QueryMap Map<String, String> params);

}
