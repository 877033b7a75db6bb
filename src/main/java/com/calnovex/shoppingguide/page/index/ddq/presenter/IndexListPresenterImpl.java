/*
 * Fills one rush-buy round's goods list. init creates the adapter and hooks up scrolling and
 * reload; refresh fetches page 1 of the round's goods. The result either replaces the adapter data
 * or shows the error layout. Each scroll passes the last visible position to updatePosition, which
 * updates the floating counter and the back-to-top button. init must run before refresh completes,
 * since showGoods uses the adapter.
 */
package com.calnovex.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calnovex.shoppingguide.model.NormGoodsBean;
import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.index.ddq.IndexDdqListView;
import com.calnovex.shoppingguide.page.list.adapter.NormGoodsListAdapter;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.dataoke.shoppingguide.app1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 咚咚抢的一个场次: 商品列表, 下拉刷新, 悬浮按钮
 */
public class IndexListPresenterImpl implements IndexListPresenter {

	/**
	 * Given to the adapter as its source type.
	 */
	private static final int FROM_TYPE_DDQ = 20011;
	/**
	 * Only this type shows the loading layout; the reload button passes it.
	 */
	private static final int TYPE_FIRST_LOAD = 70004;

	private final IndexDdqListView view;
	private NormGoodsListAdapter adapter;

	public IndexListPresenterImpl(IndexDdqListView view) {
		this.view = view;
	}

	@Override
	public void init() {
		adapter = new NormGoodsListAdapter(view.getDisplayActivity(), new ArrayList<NormGoodsBean>(), FROM_TYPE_DDQ);
		view.getRecyclerGoodsList().setAdapter(adapter);
		view.getRecyclerGoodsList().addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				updatePosition(view.getLayoutManager().findLastVisibleItemPosition());
			}
		});
		view.getBtnErrorReload().setOnClickListener(v -> refresh(TYPE_FIRST_LOAD));
	}

	@Override
	public void refresh(int type) {
		view.getLinearErrorReload().setVisibility(View.GONE);
		if (type == TYPE_FIRST_LOAD) {
			view.getLinearLoading().setVisibility(View.VISIBLE);
		}
		Map<String, Object> params = new HashMap<>();
		params.put("r", NetworkParams.encodeRoute("ddq/goods"));
		params.put("round", view.getRoundBean().getRound());
		// Always page 1, so each refresh replaces the whole list.
		params.put("page", 1);
		ApiClient.getService(ApiClient.BASE_URL).getDdqGoods(NetworkParams.buildParams(params, view.getDisplayActivity()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					if (response.isOk() && response.getData() != null) {
						showGoods(response.getData());
					} else {
						showError(response.getMsg());
					}
				}, throwable -> showError(throwable.toString()));
	}

	private void showGoods(List<NormGoodsBean> goods) {
		view.getLinearLoading().setVisibility(View.GONE);
		// Stops a pull-to-refresh spinner whether or not one was running.
		view.getSwipeToLoadLayout().setRefreshing(false);
		adapter.setData(goods);
		// The empty view shows exactly when the round has no goods.
		view.getRelativeEmptyBase().setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void showError(String msg) {
		LogUtil.error("IndexListPresenterImpl--goods failed->" + msg);
		view.getLinearLoading().setVisibility(View.GONE);
		view.getSwipeToLoadLayout().setRefreshing(false);
		view.getLinearErrorReload().setVisibility(View.VISIBLE);
	}

	/**
	 * 悬浮按钮: 当前显示的最后一件商品序号/总件数; 只由正在显示的场次更新
	 */
	@Override
	public void updatePosition(int position) {
		// Rounds that are not on screen return early; the view must be a Fragment for this cast.
		if (!((Fragment) view).getUserVisibleHint()) {
			return;
		}
		// Before init there is no adapter, so the total is 0 and the button hides.
		int total = adapter == null ? 0 : adapter.getItemCount();
		// The current number is capped at the total: with 15 items, a last visible position of 19
		// shows 15, and position 4 shows 5.
		view.getRelativeFloatBtn().setVisibility(total > 0 ? View.VISIBLE : View.GONE);
		((TextView) view.getLinearFloatBtnNum().findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(Math.min(position + 1, total)));
		((TextView) view.getLinearFloatBtnNum().findViewById(R.id.tv_float_btn_num_total)).setText(String.valueOf(total));
		// Set on every update; a tap jumps the list back to the first item.
		view.getLinearFloatBtnToTop().setOnClickListener(v -> view.getRecyclerGoodsList().scrollToPosition(0));
	}
}
