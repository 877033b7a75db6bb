/*
 * Ties the eleven view fields of MyOrderSearchActivity to views found under a source, and clears
 * them. bind fetches each id with findRequiredView, which fails if the id is absent, and casts it
 * to the field's type. unbind sets all eleven fields back to null. The activity reads these fields
 * in initView and through its OrderSearchView getters, so they must be bound before then.
 */
package com.calnovex.shoppingguide.page.point;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1.R;
import com.calnovex.shoppingguide.ui.widget.CleanableEditText;

public class MyOrderSearchActivity$$ViewBinder<T extends MyOrderSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses the id named in the activity's @Bind annotation; the quoted text only
    // labels the error if that id is missing.
    view = finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'");
    target.linear_left_back = finder.castView(view, R.id.linear_left_back, "field 'linear_left_back'");
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'tv_top_title'");
    target.tv_top_title = finder.castView(view, R.id.tv_top_title, "field 'tv_top_title'");
    view = finder.findRequiredView(source, R.id.view_title_cut_line, "field 'view_title_cut_line'");
    // No cast here, because the field is declared as a plain View.
    target.view_title_cut_line = view;
    view = finder.findRequiredView(source, R.id.edt_order_search_order_no, "field 'edt_order_search_order_no'");
    target.edt_order_search_order_no = finder.castView(view, R.id.edt_order_search_order_no, "field 'edt_order_search_order_no'");
    view = finder.findRequiredView(source, R.id.linear_order_search_do_search, "field 'linear_order_search_do_search'");
    target.linear_order_search_do_search = finder.castView(view, R.id.linear_order_search_do_search, "field 'linear_order_search_do_search'");
    view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
    target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
    view = finder.findRequiredView(source, R.id.custom_dialog_progress_message, "field 'custom_dialog_progress_message'");
    target.custom_dialog_progress_message = finder.castView(view, R.id.custom_dialog_progress_message, "field 'custom_dialog_progress_message'");
    view = finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'");
    target.linearErrorReload = finder.castView(view, R.id.linear_net_error_reload, "field 'linearErrorReload'");
    view = finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
    target.tvNetErrorGoNetSetting = finder.castView(view, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
    view = finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'");
    target.btnErrorReload = finder.castView(view, R.id.btn_net_error_reload, "field 'btnErrorReload'");
    // The field name differs from its id: layout_title is found under layout_title_order_search.
    view = finder.findRequiredView(source, R.id.layout_title_order_search, "field 'layout_title'");
    target.layout_title = finder.castView(view, R.id.layout_title_order_search, "field 'layout_title'");
  }

  @Override
  public void unbind(T target) {
    // Afterwards every getter of the activity that returns a bound view gives null.
    target.linear_left_back = null;
    target.tv_top_title = null;
    target.view_title_cut_line = null;
    target.edt_order_search_order_no = null;
    target.linear_order_search_do_search = null;
    target.linearLoading = null;
    target.custom_dialog_progress_message = null;
    target.linearErrorReload = null;
    target.tvNetErrorGoNetSetting = null;
    target.btnErrorReload = null;
    target.layout_title = null;
  }
}
