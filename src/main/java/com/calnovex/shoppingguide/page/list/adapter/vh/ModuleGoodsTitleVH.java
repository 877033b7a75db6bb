/*
 * Shows a module title row in a RecyclerView list and paints the title text with a horizontal
 * two-color gradient. The constructor binds the two view fields; bindTitle sets the text at once
 * and defers the gradient to the next global layout, when the text view has a measured width. The
 * layout listener removes itself on its first call, so each bindTitle call paints once. The
 * constructor must run before bindTitle, because bindTitle uses the bound text view.
 */
package com.calnovex.shoppingguide.page.list.adapter.vh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.page.index.nine.bean.NineNewListDataBean;
import com.calnovex.shoppingguide.util.log.LogUtil;

/**
 * Description : 模块-标题视图
 */
public class ModuleGoodsTitleVH extends RecyclerView.ViewHolder {
    private Activity activity;
    private Context appContext;
    @Bind(R.id.linear_recycler_module_title_base)
    LinearLayout linear_recycler_module_title_base; // 标题布局
    @Bind(R.id.tv_recycler_module_title)
    TextView tv_recycler_module_title; // 标题


    public ModuleGoodsTitleVH(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    /**
     * Each call adds a new one-shot listener, so a recycled holder gets a gradient sized to its
     * current text width.
     */
    public void bindTitle(NineNewListDataBean module) {
        final String title = module.getTitle();
        tv_recycler_module_title.setText(title);
        tv_recycler_module_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { // 布局完成后再取宽度
            @Override
            public void onGlobalLayout() {
                // Removed first so the shader is built once per bindTitle, not on every later
                // layout pass.
                tv_recycler_module_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = tv_recycler_module_title.getWidth();
                int height = tv_recycler_module_title.getHeight();
                LogUtil.log("RecNineNewNavigationAdapter---tvTitle-width-->" + width);
                final String COLOR_START = "#873CFE"; // #873CFE
                final String COLOR_END = "#FD295E"; // #FD295E
                // Both colors are non-empty constants, so the gradient branch runs; the
                // solid-color branch would only apply if COLOR_END were empty.
                if (!TextUtils.isEmpty(COLOR_START)) {
                    final int COLOR_START_INT = Color.parseColor(COLOR_START);
                    if (!TextUtils.isEmpty(COLOR_END)) {
                        final int COLOR_END_INT = Color.parseColor(COLOR_END);
                        // The gradient runs along x from 0 to the view's width: for a 300 px wide
                        // title, the start color sits at x=0 and the end color at x=300, and
                        // REPEAT restarts it past that.
                        LinearGradient lg = new LinearGradient(0, 0, width, 0, COLOR_START_INT,
                                COLOR_END_INT, Shader.TileMode.REPEAT);
                        tv_recycler_module_title.getPaint().setShader(lg); // 渐变色
                        // Setting the text again makes the view redraw with the new shader.
                        tv_recycler_module_title.setText(title);
                    } else {
                        tv_recycler_module_title.setTextColor(COLOR_START_INT);
                    }
                }
            }
        });
    }

}
