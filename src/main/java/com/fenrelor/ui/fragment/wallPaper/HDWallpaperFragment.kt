/*
 * Lists the wallpapers of one category. Each onLoadMore passes mCategoryId to reqParams, so
 * classList holds that id, and sends the body to queryWallpapers. Results go to addWallpapers and
 * failures to onLoadFailed.
 */
package com.fenrelor.ui.fragment.wallPaper

import com.fenrelor.R
import com.fenrelor.entities.WallpaperEntity

import app.net.api.WallpaperRepository
import app.net.callback.EntityCallback

import org.json.JSONObject

/**
 * 高清分辨率 壁纸列表fragment
 */
class HDWallpaperFragment : BaseWallPaperFragment() {

    override fun getListType(): Int = 1

    override fun getLayoutId(): Int = R.layout.fragment_wall_paper

    override fun onLoadMore() {
        super.onLoadMore()
        //获取数据
        loadHdWallpapers()
    }

    /**
     * 加载分类的高清背景列表
     */
    private fun loadHdWallpapers() {
        //获取壁纸列表数据

        //获取数据
        val body: JSONObject = reqParams(mCategoryId)

        WallpaperRepository.getInstance()
            .queryWallpapers(body.toString())
            .subscribe(object : EntityCallback<List<WallpaperEntity>>() {
                override fun onFailure(code : Int ,errMsg: String?) {
                    onLoadFailed(errMsg)
                }

                override fun onSuccess(entity: List<WallpaperEntity>?) {
                    // No empty-state callback here; an empty batch only updates the list's own
                    // empty state.
                    addWallpapers(entity)
                }
            })
    }

}
