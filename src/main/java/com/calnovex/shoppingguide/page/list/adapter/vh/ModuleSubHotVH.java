/*
 * Shows a module of hot goods as a title row over a horizontal RecyclerView. bind stores the
 * module, takes its goods list, turns off nested scrolling, then calls bindTitle and
 * setupGoodsList in that order. bindTitle paints the title with a two-color gradient once the text
 * view has been laid out. setupGoodsList builds the adapter for the first non-empty list and
 * afterwards only passes new lists to it. Tapping a goods item opens its detail page through
 * GoodsDetailNavigator.
 */
package com.calnovex.shoppingguide.page.list.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.model.IntentGoodsDetailBean;
import com.calnovex.shoppingguide.model.NormGoodsBean;
import com.calnovex.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.calnovex.shoppingguide.page.list.adapter.RecAPISubListHotNewAdapter;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.intent.GoodsDetailNavigator;
import com.calnovex.shoppingguide.util.recycler.SpaceItemDecoration;

import java.util.List;

/**
 * Description : 模块-热门商品视图
 */
public final class ModuleSubHotVH extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    private Activity activity;
    private Context appContext;
    /**
     * Built once per holder and reused across binds, so setupGoodsList can remove and re-add the
     * same instance without stacking decorations.
     */
    private SpaceItemDecoration spaceDecoration;

    @Bind(R.id.linear_recycler_module_title_base)
    LinearLayout linear_recycler_module_title_base; // 标题布局
    @Bind(R.id.tv_recycler_module_title)
    TextView tv_recycler_module_title; // 标题
    @Bind(R.id.item_recycler_nine_new_module_recycler)
    RecyclerView mRecyclerViewHot;

    private NineNewListDataBean listData; // 数据
    private LinearLayoutManager layoutManager;
    private List<NormGoodsBean> goodsList;
    /**
     * Null until the first non-empty list; once set, it decides whether setupGoodsList calls
     * updateData or builds a new adapter.
     */
    private RecAPISubListHotNewAdapter adapter;
    /**
     * Stored in a field and read by the deferred layout listener, so if bind runs again before
     * that listener fires, the newer title is the one written.
     */
    private String title;


    public ModuleSubHotVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        appContext = activity.getApplicationContext();
        this.activity = activity;
        spaceDecoration = new SpaceItemDecoration(appContext, 10010, 7);
    }

    /**
     * Reads listData, so bind must assign listData before calling this.
     */
    private void bindTitle() {
        title = listData.getTitle();
        tv_recycler_module_title.setText(title);
        tv_recycler_module_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { // 布局完成后再取宽度
            @Override
            public void onGlobalLayout() {
                // Removed on first call so the shader is built once per bind, not on every later
                // layout pass.
                tv_recycler_module_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = tv_recycler_module_title.getWidth();
                int height = tv_recycler_module_title.getHeight();
                LogUtil.log("RecNineNewNavigationAdapter---tvTitle-width-->" + width);
                final String COLOR_START = "#873CFE"; // #873CFE
                final String COLOR_END = "#FD295E"; // #FD295E
                if (!TextUtils.isEmpty(COLOR_START)) {
                    final int COLOR_START_INT = Color.parseColor(COLOR_START);
                    if (!TextUtils.isEmpty(COLOR_END)) {
                        final int COLOR_END_INT = Color.parseColor(COLOR_END);
                        // Example: a 300 px wide title gets the start color at x=0 and the end
                        // color at x=300, and REPEAT restarts the gradient past that width.
                        LinearGradient lg = new LinearGradient(0, 0, width, 0, COLOR_START_INT,
                                COLOR_END_INT, Shader.TileMode.REPEAT);
                        tv_recycler_module_title.getPaint().setShader(lg); // 渐变色
                        tv_recycler_module_title.setText(title);
                    } else {
                        tv_recycler_module_title.setTextColor(COLOR_START_INT);
                    }
                }
            }
        });
    }

    private void setupGoodsList() {
        // goodsList must be non-null. An empty list only empties an existing adapter.
        if (goodsList.size() > 0) {
            // Each non-empty bind replaces the layout manager with a new horizontal one.
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerViewHot.setLayoutManager(layoutManager);
            // Removing before adding keeps exactly one copy of spaceDecoration attached after
            // repeated binds; removing one that is not attached does nothing.
            mRecyclerViewHot.removeItemDecoration(spaceDecoration);
            mRecyclerViewHot.addItemDecoration(spaceDecoration);
            if (adapter != null) {
                adapter.updateData(goodsList);
            } else {
                // Only for the first non-empty list: the adapter, its click listener and the touch
                // listener are set up once per holder.
                adapter = new RecAPISubListHotNewAdapter(activity, goodsList);
                adapter.setOnGoodsClickListener(new RecAPISubListHotNewAdapter.OnGoodsClickListener() {
                    @Override
                    public void onGoodsClick(View view, int position) {
                        IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
                        // The item is read from the adapter at click time, so it comes from the
                        // list that updateData last supplied.
                        intentGoodsDetailBean.setId(adapter.getItem(position).getId());
                        intentGoodsDetailBean.setFromType(20011);
                        intentGoodsDetailBean.setGoodsName(adapter.getItem(position).getTitle());
                        GoodsDetailNavigator.openGoodsDetail(activity, intentGoodsDetailBean);
                    }
                });
                mRecyclerViewHot.setAdapter(adapter);
                // Reached only when the adapter is first created, so one touch listener is added
                // per holder; calling it elsewhere would add another listener on each call.
                setupTouchInterception();
            }
        } else if (adapter != null) {
            adapter.updateData(goodsList);
        }
    }

    public void setupTouchInterception() {
        mRecyclerViewHot.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning false means onTouchEvent below is never called, and touches go to the
                // RecyclerView's normal handling.
                return false;  // 不拦截触摸事件
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    /**
     * module and its list must be non-null, because setupGoodsList calls size() on the list.
     */
    public void bind(NineNewListDataBean module) {
        listData = module;
        goodsList = module.getList();
        // With nested scrolling off, the horizontal row does not pass its scrolls on to a
        // scrolling parent.
        mRecyclerViewHot.setNestedScrollingEnabled(false);  // 关闭嵌套滑动
        bindTitle();
        setupGoodsList();
    }

    /**
     * Goods taps are handled by the adapter's OnGoodsClickListener set in setupGoodsList, not
     * here.
     */
    @Override
    public void onClick(View view) {
    }


}
