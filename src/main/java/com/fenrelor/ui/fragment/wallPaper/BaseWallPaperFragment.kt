/*
 * Shared grid screen for wallpaper lists. initData reads categoryId, sets up a three-column list
 * with a WallPaperAdapter, and calls onLoadMore, which subclasses override to send a request built
 * by reqParams. Results come back through addWallpapers or onLoadFailed. Paging works by
 * exclusion: loaded ids collect in noWpIdArray and are sent as noWpId, so each request skips what
 * is already shown.
 */
package com.fenrelor.ui.fragment.wallPaper

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.fenrelor.R
import com.fenrelor.entities.WallpaperEntity
import com.fenrelor.ui.activity.wallpaper.WallpaperPreviewActivity
import com.fenrelor.ui.adapter.WallPaperAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.fragment.BaseFragment
import com.fenrelor.view.RefreshView
import com.fenrelor.view.rv.RefreshRecyclerView

import app.util.LogUtil
import app.util.ToastUtil

import org.json.JSONArray
import org.json.JSONObject

/**
 * 壁纸列表fragment
 */
abstract class BaseWallPaperFragment : BaseFragment(), BaseAdapter.OnItemClickListener, RefreshView.OnRefreshListener {

    lateinit var mRecyclerView: RefreshRecyclerView

    lateinit var mAdapter: WallPaperAdapter

    lateinit var mCategoryId: String

    var noWpIdArray: JSONArray = JSONArray()

    override fun getLayoutId(): Int {
        return R.layout.fragment_wall_paper
    }

    /**
     * Refresh is disabled in initData, so this stays empty; reloading goes through refreshList
     * instead.
     */
    override fun onRefresh() {

    }

    override fun onLoadMore() {

    }

    override fun onItemClick(view: View?, position: Int) {
        val activity = activity ?: return
        val wp = mAdapter.getItem(position)
        WallpaperPreviewActivity.start(activity, wp.wpId)
    }

    /**
     * 设置参数
     */
    override fun initData(view: View) {
        //获取数据类型
        val arguments = arguments
        // The argument is required: a fragment not built through newInstance throws
        // NullPointerException here.
        mCategoryId = arguments?.getString("categoryId")!!

        mRecyclerView = view.findViewById(R.id.wallpaper_recycler_view)

        mRecyclerView.setLayoutManager(GridLayoutManager(activity, 3))
        //设置数据
        mRecyclerView.addGridDecoration(3, 10, false)
        mRecyclerView.setOnRefreshListener(this)
        mRecyclerView.setEnableRefresh(false)
        mRecyclerView.setNoDataText(getString(R.string.wallPaper_no_data))
        mRecyclerView.setNoDataIcon(R.mipmap.no_data_wallpaper)

        mRecyclerView.noDataView.setNoDataIconVisible(view.visibility)

        mAdapter = WallPaperAdapter(ArrayList(),getListType())
        mRecyclerView.setAdapter(mAdapter)
        mAdapter.setOnItemClickListener(this)

        //获取数据
        noWpIdArray = JSONArray()
        onLoadMore()
    }

    abstract fun getListType(): Int

    /**
     * 数据加载失败时回调 停止刷新
     *
     * @param errMsg 错误信息
     */
    protected fun onLoadFailed(errMsg: String?) {
        LogUtil.logError(BaseFragment.TAG, "壁纸列表获取失败 $errMsg")
        ToastUtil.showToast(errMsg?:"")
        // Stops the indicator so it does not keep spinning after a failed request.
        mRecyclerView.finishRefreshOrLoad()
    }

    /**
     * 构建请求数据
     *
     * @param categoryId 分类id 不为空时加入分类列表
     */
    protected fun reqParams(categoryId: String = ""): JSONObject {
        val jsonArray = JSONArray()
        // The body holds the classList array itself, so the category added below still appears:
        // reqParams("5") sends classList ["5"], while reqParams() sends [].
        val bodyJO: JSONObject = JSONObject()
            .put("noWpId", noWpIdArray)
            .put("size", 15)
            .put("time_sort", "desc")
            .put("classList", jsonArray)

        if (!TextUtils.isEmpty(categoryId)) {
            jsonArray.put(categoryId)
        }
        return bodyJO
    }

    protected fun addWallpapers(wpList: List<WallpaperEntity>?) {
        // A null list is ignored, leaving the empty state and the indicator unchanged.
        if (null != wpList) {
            mRecyclerView.updateEmptyState(wpList.size)
            mAdapter.updateItems(wpList, mRecyclerView.isRefreshing)
            for (wallpaper in wpList) {
                // Recording each id lets the next onLoadMore ask for wallpapers beyond this batch.
                noWpIdArray.put(wallpaper.wpId)
            }
        }
    }

    /**
     * 是否显示多选框
     *
     * @param isEditable true 显示多选框 false 隐藏
     */
    fun setEditable(isEditable: Boolean) {
        if (isAdded) {
            mAdapter.setCheckable(isEditable)
        }
    }

    /**
     * 多选回调
     */
    var listener: WallPaperAdapter.OnItemCheckListener? = null
        set(value) {
            // The value is kept even when the fragment is not added, so a subclass can hand it to
            // the adapter later by assigning it again after initData.
            field = value
            if (isAdded) {
                mAdapter.setListener(value)
            }
        }

    /**
     * 刷新列表
     */
    fun refreshList() {
        if (isAdded) {
            // A fresh exclusion list makes the next request start again from the newest
            // wallpapers, since time_sort is desc.
            noWpIdArray = JSONArray()

            mAdapter.clearSelection()

            mRecyclerView.refreshView.setRefresh(true)
            onLoadMore()


        }
    }


    companion object {
        /**
         * 创建对象
         *
         * @param id 分类id
         */
        fun newInstance(
            fragment: BaseWallPaperFragment,
            id: String
        ): BaseWallPaperFragment {
            // Stores the id under the key initData reads and returns the same instance it was
            // given.
            val bundle = Bundle()
            bundle.putString("categoryId", id)
            fragment.arguments = bundle
            return fragment
        }

    }

}
