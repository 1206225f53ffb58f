/*
 * Lists the user's own or collected wallpapers depending on the categoryId argument. "0" sends the
 * shared reqParams body to getMyWallpapers, and any other value sends a body without classList to
 * getCollectedWallpapers. After each successful load, the optional EmptyStateListener learns
 * whether that batch was null or empty.
 */
package com.fenrelor.ui.fragment.wallPaper

import android.view.View

import com.fenrelor.R
import com.fenrelor.entities.WallpaperEntity

import app.net.api.WallpaperRepository
import app.net.callback.EntityCallback

import org.json.JSONObject

/**
 * 我的收藏列表fragment
 */
class CenterPersonFragment : BaseWallPaperFragment() {

    override fun getListType(): Int = 2

    interface EmptyStateListener {
        /**
         * 空数据状态变化回调
         *
         * @param isDataEmpty 数据集合是否为空
         */
        fun onEmptyStateChanged(isDataEmpty: Boolean)
    }

    private var stateListener: EmptyStateListener? = null

    fun setEmptyStateListener(listener: EmptyStateListener) {
        stateListener = listener
    }

    override fun onLoadMore() {
        super.onLoadMore()
        //获取数据
        if (mCategoryId == "0") {
            loadMyWallpapers()
        } else {
            loadCollectedWallpapers()
        }
    }

    private fun loadCollectedWallpapers() {
        // Built by hand rather than by reqParams, so this request carries the noWpId exclusion
        // list but no classList.
        val bodyJO: JSONObject = JSONObject()
            .put("noWpId", noWpIdArray)
            .put("size", 15)
            .put("time_sort", "desc")
        WallpaperRepository
            .getInstance()
            .getCollectedWallpapers(bodyJO.toString())
            .subscribe(object : EntityCallback<List<WallpaperEntity>>() {
                override fun onFailure(code: Int, message: String?) {
                    onLoadFailed(message)
                }

                override fun onSuccess(entity: List<WallpaperEntity>?) {
                    addWallpapers(entity)
                    // Reports on the current batch only: a later empty page reports true even if
                    // earlier pages filled the list.
                    stateListener?.onEmptyStateChanged(entity == null || entity.isEmpty())
                }
            })
    }

    private fun loadMyWallpapers() {
        WallpaperRepository
            .getInstance()
            .getMyWallpapers(reqParams().toString())
            .subscribe(object : EntityCallback<List<WallpaperEntity>>() {
                override fun onFailure(code: Int, message: String?) {
                    onLoadFailed(message)
                }

                override fun onSuccess(entity: List<WallpaperEntity>?) {
                    addWallpapers(entity)
                    stateListener?.onEmptyStateChanged(entity == null || entity.isEmpty())
                }
            })
    }

    override fun initData(view: View) {
        super.initData(view)
        // 把已设置的多选回调同步给适配器
        listener = listener
        if (mCategoryId == "0") {
            // Runs after super.initData so it replaces the default no-data text set there.
            mRecyclerView.setNoDataText(getString(R.string.wallPaper_collect_no_data))
        }
    }

    fun setCheckable(checkable : Boolean) {
        if (isAdded) {
            // Like setEditable, it does nothing until the fragment is added.
            mAdapter.setSingleSelect(checkable)
        }
    }

    companion object {}

}
