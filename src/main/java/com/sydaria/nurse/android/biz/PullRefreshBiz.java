/*
 * Static helpers for a PullToRefreshListView: one sets the hint labels for pulling down and
 * pulling up, and the other installs an inflated empty-state view that shows a given message.
 */
package com.sydaria.nurse.android.biz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydaria.nurse.R;

/**  
 * 列表下拉刷新
 *   
 */
public class PullRefreshBiz {
	// 设置下拉刷新与上拉加载的提示文字
	public static void callService(PullToRefreshListView refresh) {	

		// getLoadingLayoutProxy(true, false) targets only the header (pull-down) layout, and the
		// calls below with (false, true) target only the footer (pull-up) layout, so each label
		// set applies to one end of the list.
		refresh.getLoadingLayoutProxy(true, false).setPullLabel(("下拉刷新..."));// 刚下拉时，显示的提示
		refresh.getLoadingLayoutProxy(true, false).setRefreshingLabel(("正在刷新..."));// 刷新时
		refresh.getLoadingLayoutProxy(true, false).setReleaseLabel(("松开可以刷新..."));// 下来达到一定距离时，显示的提示

		refresh.getLoadingLayoutProxy(false, true).setPullLabel(("加载更多..."));// 刚上拉时，显示的提示
		refresh.getLoadingLayoutProxy(false, true).setRefreshingLabel(("正在加载..."));// 加载时
		refresh.getLoadingLayoutProxy(false, true).setReleaseLabel(("松开加载更多..."));// 上拉达到一定距离时，显示的提示
	}

	// 自定义ListView的空布局
	public static void setEmptyView(Context context, PullToRefreshListView refresh, String emptyTips) {
		// Inflating with the list as parent but attachToRoot false gives the layout its parent's
		// layout params without adding it to the list. setEmptyView then shows it in place of the
		// rows when there is nothing to show.
		View emptyView = LayoutInflater.from(context).inflate(R.layout.list_empty_view, refresh, false);
		TextView textView = (TextView) emptyView.findViewById(R.id.tipTv);
		textView.setText(emptyTips);
		refresh.setEmptyView(emptyView);
	}
}
