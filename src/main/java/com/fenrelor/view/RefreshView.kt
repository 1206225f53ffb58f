/*
 * A pull-to-refresh layout that tracks paging. The refresh callback resets pageIndex to 1, and the
 * load-more callback increments it before notifying the listener, so the listener sees the page
 * number to fetch. finishLoading then ends whichever action the refreshing flag records.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import com.fenrelor.refreshheader.ClassicsHeader
import com.fenrelor.refreshheader.LoadMoreFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class RefreshView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet
) : SmartRefreshLayout(context, attributeSet) {

    var pageIndex = 1
    private var refreshListener: OnRefreshListener? = null

    /**
     * 是否处于下拉刷新状态，区分加载更多和刷新
     */
    private var refreshing = true

    init {
        //初始化刷新控件
        initRefreshLayout(context)
    }

    fun initRefreshLayout(context: Context) {
        setHeaderHeight(60.0f)
        setRefreshHeader(ClassicsHeader(context))
        setRefreshFooter(LoadMoreFooter(context))
        setEnableFooterFollowWhenNoMoreData(true)
        setEnableAutoLoadMore(true)
        setOnRefreshListener {
            pageIndex = 1
            refreshing = true
            // Clears any earlier no-more-data state, so load-more works again after a refresh.
            it.resetNoMoreData()
            refreshListener?.onRefresh()
        }
        setOnLoadMoreListener {
            refreshing = false
            pageIndex++
            refreshListener?.onLoadMore()
        }
    }

    fun finishLoading(loadSize: Int) {
        if (refreshing) {
            // Fewer than 15 items ends with no more data. For example, a refresh returning 10
            // items stops further loading, while a load-more returning 15 allows another.
            if (loadSize < 15) {
                finishRefreshWithNoMoreData()
            } else {
                finishRefresh()
            }
        } else {
            if (loadSize < 15) {
                finishLoadMoreWithNoMoreData()
            } else {
                finishLoadMore()
            }
        }
    }

    fun setRefresh(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    /**
     * Returns the flag of the last started action, not whether a refresh is in progress right now.
     */
    override fun isRefreshing(): Boolean {
        return refreshing
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.refreshListener = listener
    }

    interface OnRefreshListener {
        fun onRefresh()
        fun onLoadMore()
    }

    fun setEnableRefreshLoadMore(enabled: Boolean) {
        setEnableRefresh(enabled)
        setEnableLoadMore(enabled)
    }
}
