/*
 * Combines a PageRefreshView with a NoDataRecyclerView and decides whether the list or the empty
 * placeholder is visible after each load. Callers register a PageRefreshListener, fetch the
 * requested page, then report its item count through finishWithCount, or call
 * finishOnPageVisibleChanged to abandon the pending load; most other methods forward to the
 * refresh view.
 */
package com.fenrelor.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import binding.RefreshRecyclerBinding
import com.fenrelor.view.list.refresh.PageRefreshView
import extensions.hide
import extensions.show

/**
 * 刷新列表
 */
class RefreshRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private val mBinding: RefreshRecyclerBinding by lazy {
        RefreshRecyclerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setOnPageRefreshListener(pageRefreshListener: PageRefreshView.PageRefreshListener?) {
        mBinding.refreshView.setOnPageRefreshListener(pageRefreshListener)
    }

    /**
     * Ends the running refresh or load-more; after a load-more the page index drops back by one so
     * the same page is requested again.
     */
    fun finishOnPageVisibleChanged() {
        mBinding.refreshView.finishCurrentLoad()
    }

    /**
     * The placeholder shows only when a refresh brings 0 items; a load-more with 0 items keeps the
     * list visible with what it already holds.
     */
    fun finishWithCount(count: Int) {
        mBinding.refreshView.finishWithCount(count)
        if (mBinding.refreshView.isRefreshing() && count == 0) {
            hide(mBinding.noDataRecyclerView.getRecyclerView())
            show(mBinding.noDataRecyclerView.getNoDataView())
        } else {
            show(mBinding.noDataRecyclerView.getRecyclerView())
            hide(mBinding.noDataRecyclerView.getNoDataView())
        }
    }

    fun isRefreshing(): Boolean {
        return mBinding.refreshView.isRefreshing()
    }

    fun getNoDataView(): NoDataView {
        return mBinding.noDataRecyclerView.getNoDataView()
    }

    fun getPageIndex(): Int {
        return mBinding.refreshView.getPageIndex()
    }

    /**
     * Returns the wrapper, not the inner RecyclerView; use its getRecyclerView for that.
     */
    fun getRecyclerView(): NoDataRecyclerView {
        return mBinding.noDataRecyclerView
    }

    fun getRefreshView(): PageRefreshView {
        return mBinding.refreshView
    }

    fun setEnableLoadMore(enabled: Boolean) {
        mBinding.refreshView.b(enabled)
    }

    fun setEnableRefresh(enabled: Boolean) {
        mBinding.refreshView.L(enabled)
    }

    fun setEnableRefreshLoadMore(enabled: Boolean) {
        mBinding.refreshView.setEnableRefreshLoadMore(enabled)
    }

    fun setPageIndex(pageIndex: Int) {
        mBinding.refreshView.setPageIndex(pageIndex)
    }

    companion object {}

}
