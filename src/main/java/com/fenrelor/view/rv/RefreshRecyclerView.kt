/*
 * Combines a RefreshView and a NoDataRecyclerView from one inflated layout, exposing
 * pull-to-refresh, load-more and empty-state control as one view. initView runs during
 * construction and assigns the lateinit fields, so every other member depends on it having
 * finished. Callers report results through finishRefreshOrLoad or updateEmptyState, which pick the
 * refresh or load-more path by RefreshView.isRefreshing.
 */
package com.fenrelor.view.rv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.R
import com.fenrelor.view.NoDataView
import com.fenrelor.view.RefreshView

/**
 * - Package:com.fenrelor.view.rv
 */
class RefreshRecyclerView(private val context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
	private lateinit var mRefreshView: RefreshView
	private lateinit var mNoDateRecyclerView: NoDataRecyclerView
	/**
	 * Same instance as the inner list's noDataView, kept here so the empty-state toggles can reach
	 * it directly.
	 */
	private lateinit var mNoDataView: NoDataView

	init {
		initView()
	}

	fun addGridDecoration(spanCunt: Int, interval: Int, isIncludeEdge: Boolean) {
		mNoDateRecyclerView.addGridDecoration(spanCunt, interval, isIncludeEdge)
	}

	/**
	 * 关闭刷新与加载
	 */
	fun finishRefreshOrLoad() {
		// When no refresh is running, the call is treated as the end of a load-more and the page
		// index steps back by one, e.g. from 3 to 2.
		if (mRefreshView.isRefreshing) {
			mRefreshView.finishRefresh()
		} else {
			mRefreshView.finishLoadMore()
			mRefreshView.pageIndex = pageIndex - 1
		}
	}
	/**
	 * finishLoading runs first with the item count. A refresh that returns 0 items then shows the
	 * placeholder and disables load-more, while any non-empty refresh or any load-more hides it
	 * and enables load-more.
	 */
	fun updateEmptyState(dataSize: Int) {
		mRefreshView.finishLoading(dataSize)
		if (mRefreshView.isRefreshing) {
			//处于刷新状态
			if (dataSize == 0) {
				mNoDataView.visibility = VISIBLE
				setEnableLoadMore(false)
			} else {
				mNoDataView.visibility = GONE
				setEnableLoadMore(true)
			}
		} else {
			mNoDataView.visibility = GONE
			setEnableLoadMore(true)
		}
	}

	fun initView() {
		inflate(context, R.layout.layout_refresh_recycler_view, this)
		mRefreshView = findViewById(R.id.refresh_view)
		mNoDateRecyclerView = findViewById(R.id.no_data_recycler_view)
		mNoDataView = mNoDateRecyclerView.noDataView
	}

	val isRefreshing: Boolean
		get() = mRefreshView.isRefreshing
	val noDataView: NoDataView
		get() = mNoDataView
	var pageIndex: Int
		get() = mRefreshView.pageIndex
		set(pageIndex) {
			mRefreshView.pageIndex = pageIndex
		}
	val refreshView: RefreshView
		get() = mRefreshView


	fun setAdapter(adapter: RecyclerView.Adapter<*>) {
		mNoDateRecyclerView.setAdapter(adapter)
	}

	fun setEnableLoadMore(enableLoadMore: Boolean) {
		mRefreshView.setEnableLoadMore(enableLoadMore)
	}

	fun setEnableRefresh(enableRefresh: Boolean) {
		mRefreshView.setEnableRefresh(enableRefresh)
	}

	fun setEnableRefreshLoadMore(enableRefreshLoadMore: Boolean) {
		mRefreshView.setEnableRefreshLoadMore(enableRefreshLoadMore)
	}

	fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
		mNoDateRecyclerView.setLayoutManager(layout)
	}

	fun setNoDataIcon(drawable: Int) {
		mNoDateRecyclerView.setNoDataIcon(drawable)
	}

	fun setNoDataText(hint: String) {
		mNoDateRecyclerView.setNoDataText(hint)
	}

	fun setNoDataTextColor(@ColorRes color: Int) {
		mNoDateRecyclerView.setNoDataTextColor(color)
	}

	/**
	 * Unlike NoDataRecyclerView.setNoDataVisible, this shows or hides the whole list container,
	 * placeholder included.
	 */
	fun setNoDataVisible(visible: Int) {
		mNoDateRecyclerView.visibility = visible
	}

	fun setOnRefreshListener(refreshListener: RefreshView.OnRefreshListener) {
		mRefreshView.setOnRefreshListener(refreshListener)
	}
}
