/*
 * Loads the rush-buy rounds, then builds one list page per round in a ViewPager and keeps a title
 * indicator in step with it in both directions. Loading shows the loading layout. On failure, the
 * loading layout is hidden and the error layout is shown, and its button calls loadData again.
 */
package com.calnovex.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calnovex.shoppingguide.ui.adapter.FragmentListPagerAdapter;
import com.calnovex.shoppingguide.model.RushBuyRoundBean;
import com.calnovex.shoppingguide.network.ApiClient;
import com.calnovex.shoppingguide.network.NetworkParams;
import com.calnovex.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.calnovex.shoppingguide.page.index.ddq.IndexDdqView;
import com.calnovex.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.calnovex.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 咚咚抢: 取场次, 每个场次一页
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

	private final IndexDdqView view;

	public IndexDdqPresenterImpl(IndexDdqView view) {
		this.view = view;
	}

	@Override
	public void loadData() {
		view.getLinearErrorReload().setVisibility(View.GONE);
		view.getLinearLoading().setVisibility(View.VISIBLE);
		Map<String, Object> params = new HashMap<>();
		params.put("r", NetworkParams.encodeRoute("ddq/rounds"));
		ApiClient.getService(ApiClient.BASE_URL).getDdqRounds(NetworkParams.buildParams(params, view.getDisplayActivity()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					// An ok answer with null data is handled as an error.
					if (response.isOk() && response.getData() != null) {
						showRounds(response.getData());
					} else {
						showError(response.getMsg());
					}
				}, throwable -> showError(throwable.toString()));
	}

	private void showRounds(final List<RushBuyRoundBean> rounds) {
		view.getLinearLoading().setVisibility(View.GONE);
		List<String> titles = new ArrayList<>();
		List<String> subTitles = new ArrayList<>();
		// Each indicator item takes its title from the round's display text and its subtitle from
		// the round's status, in round order, so index i names page i.
		for (RushBuyRoundBean round : rounds) {
			titles.add(round.getRound_show());
			subTitles.add(round.getStatus());
		}
		final RecyclerIndicatorView indicator = view.getRecIndicator();
		final ViewPager viewpager = view.getViewpager();
		indicator.setTitles(titles, subTitles);
		// Tapping an indicator item moves the pager, and a page change selects the matching
		// indicator item.
		indicator.setOnItemSelectedListener(position -> viewpager.setCurrentItem(position));
		viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setSelectedItem(position);
			}
		});
		List<Fragment> pages = new ArrayList<>();
		for (int i = 0; i < rounds.size(); i++) {
			// Each page gets its round and that round's index.
			pages.add(IndexDdqNewListFragment.newInstance(rounds.get(i), i));
		}
		viewpager.setAdapter(new FragmentListPagerAdapter(view.getPageFragmentManager(), pages, null));
		// Highlights the first round to match the pager's starting page.
		indicator.setSelectedItem(0);
	}

	private void showError(String msg) {
		LogUtil.error("IndexDdqPresenterImpl--rounds failed->" + msg);
		view.getLinearLoading().setVisibility(View.GONE);
		view.getLinearErrorReload().setVisibility(View.VISIBLE);
		// The reload listener is set each time an error is shown, replacing any earlier one.
		view.getBtnErrorReload().setOnClickListener(v -> loadData());
	}
}
