/*
 * Extends SmartRefreshLayout with page counting: pull-to-refresh restarts at page 1 and load-more
 * moves to the next page, each reported to a PageRefreshListener. The refreshing flag records
 * which of the two started last, and finishWithCount or finishCurrentLoad reads it to close the
 * matching animation. Load-more starts disabled and is turned on by finishWithCount once data
 * arrives.
 */
package com.fenrelor.view.list.refresh

import android.content.Context
import android.util.AttributeSet
import com.fenrelor.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 分页刷新View
 */
class PageRefreshView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : SmartRefreshLayout(context, attributeSet) {

    private var pageRefreshListener: PageRefreshListener? = null

    private val mRefreshClassicsHeader: ClassicsHeader by lazy {
        ClassicsHeader(context)
    }
    private val mLoadMoreClassicsFooter: ClassicsFooter by lazy {
        ClassicsFooter(context)
    }

    /**
     * Tracks the last started operation rather than the layout's live state, so it keeps its value
     * while idle; starting true makes the first finishWithCount count as a refresh.
     */
    private var refreshing = true
    private var pageIndex = 1

    init {
        setHeaderHeight(80.0f)
        setReboundDuration(150)
        setEnableLoadMoreWhenContentNotFull(false)
        setEnableFooterFollowWhenNoMoreData(true)
        setEnableRefresh(true)
        setEnableLoadMore(false)
        mRefreshClassicsHeader.setProgressResource(R.mipmap.ic_loading)
        setRefreshHeader(mRefreshClassicsHeader)
        // Static field shared by every ClassicsFooter, so each construction rewrites it for all
        // footers in the process.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        mLoadMoreClassicsFooter.setFinishDuration(100)
        mLoadMoreClassicsFooter.setProgressResource(R.mipmap.ic_loading)
        mLoadMoreClassicsFooter.setDrawableMarginRightPx(0)
        setRefreshFooter(mLoadMoreClassicsFooter)
        setOnRefreshListener(RefreshListener())
        setOnLoadMoreListener(LoadMoreListener())
    }

    fun setOnPageRefreshListener(pageRefreshListener: PageRefreshListener?) {
        this.pageRefreshListener = pageRefreshListener
    }

    inner class RefreshListener : OnRefreshListener {
        override fun onRefresh(refreshLayout: RefreshLayout) {
            refreshing = true
            pageIndex = 1
            // Load-more stays off and the no-more-data state is cleared until the refreshed first
            // page reports its count.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.resetNoMoreData()
            pageRefreshListener?.onRefresh(pageIndex)
        }
    }

    inner class LoadMoreListener : OnLoadMoreListener {
        override fun onLoadMore(refreshLayout: RefreshLayout) {
            refreshing = false
            pageIndex += 1
            pageRefreshListener?.onLoadMore(pageIndex)
        }
    }

    fun finishCurrentLoad() {
        if (isRefreshing()) {
            finishRefresh()
        } else {
            finishLoadMore()
            // Undoes the increment from onLoadMore, e.g. page 3 failing returns the index to 2 so
            // the next load-more asks for 3 again.
            pageIndex -= 1
        }
    }

    fun finishWithCount(count: Int) {
        if (refreshing) {
            // Fewer than 15 items marks the last page: a refresh returning 8 ends with no more
            // data, one returning 15 ends normally and leaves load-more possible.
            if (count < 15) {
                finishRefreshWithNoMoreData()
            } else {
                finishRefresh()
            }
        } else {
            if (count < 15) {
                finishLoadMoreWithNoMoreData()
            } else {
                finishLoadMore()
            }
        }
        // False only for a refresh that returned 0 items, while a load-more with 0 passes true.
        setEnableLoadMore(!(refreshing && count == 0))
    }

    interface PageRefreshListener {

        fun onRefresh(pageIndex: Int)

        fun onLoadMore(pageIndex: Int)

    }

    fun setRefresh(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    /**
     * RefreshRecyclerView relies on this to pick the empty placeholder, so it returns the flag set
     * by the listeners or setRefresh, not whether an animation is running.
     */
    override fun isRefreshing(): Boolean {
        return refreshing
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun getRefreshClassicsHeader(): ClassicsHeader {
        return mRefreshClassicsHeader
    }

    fun setEnableRefreshLoadMore(enableLoadMoreAndRefresh: Boolean) {
        setEnableRefresh(enableLoadMoreAndRefresh)
        setEnableLoadMore(enableLoadMoreAndRefresh)
    }

}
