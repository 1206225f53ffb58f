/*
 * Shows wallpapers in one audit state chosen by categoryId. Each onLoadMore sends reqParams plus a
 * one-entry stateList to auditWallpapers, and a tapped item opens CheckWallpaperActivity instead
 * of the preview screen.
 */
package com.fenrelor.ui.fragment.wallPaper

import android.view.View

import com.fenrelor.entities.WallpaperEntity
import com.fenrelor.ui.activity.wallpaper.CheckWallpaperActivity

import app.net.api.WallpaperRepository
import app.net.callback.EntityCallback

import org.json.JSONArray
import org.json.JSONObject

/**
 * 审核壁纸列表
 **/
class CheckWallpaperFragment : BaseWallPaperFragment() {

    override fun getListType(): Int= 3

    override fun onLoadMore() {
        super.onLoadMore()
        loadCheckList()
    }

    override fun onItemClick(view: View?, position: Int) {
        val activity = activity ?: return
        val wp = mAdapter.getItem(position)
        CheckWallpaperActivity.start(activity, wp.wpId)
    }

    /**
     * 加载审核壁纸
     */
    private fun loadCheckList() {
        // The state is categoryId plus one, so "0" requests state 1 and "2" requests state 3; a
        // non-numeric id makes parseInt throw NumberFormatException.
        val body: JSONObject = reqParams()
            .put("stateList", JSONArray().put(Integer.parseInt(mCategoryId) + 1))
        WallpaperRepository
            .getInstance()
            .auditWallpapers(body.toString())
            .subscribe(object : EntityCallback<List<WallpaperEntity>>() {
                override fun onFailure(code: Int, message: String?) {
                    onLoadFailed(message)
                }

                override fun onSuccess(entity: List<WallpaperEntity>?) {
                    addWallpapers(entity)
                }
            })
    }

    companion object {}

}
