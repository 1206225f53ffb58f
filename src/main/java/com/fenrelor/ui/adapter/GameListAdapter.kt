/*
 * Shows a list of game logos. Each logo is given a fixed width derived once from the screen width
 * when the adapter is constructed.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.image.glide.ImageLoadHelper
import com.fenrelor.R
import com.fenrelor.entities.GameListEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class GameListAdapter(dataList: MutableList<GameListEntity>) : BaseAdapter<GameListEntity>(dataList) {

    /**
     * Integer division. With ScreenUtils.getScreenWidth() = 1080 and SizeUtils.dp2px(45f) = 135, each item is 472.
     */
    private val itemWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45f)) / 2

    /**
     * Every row uses the same layout and holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = getItemView(parent, R.layout.item_game_list)
        return GameListHolder(view)
    }


    inner class GameListHolder(itemView: View) : BaseViewHolder(itemView) {

        private val logoView: ImageView = itemView.findViewById(R.id.item_logo_iv)


        override fun bind(position: Int) {
            val item = getItem(position)
            // The width is applied on every bind so each holder, new or reused, carries the shared
            // itemWidth. The layout's own height is left unchanged.
            logoView.layoutParams.width = itemWidth
            ImageLoadHelper.loadRoundedImage(item.logoImg, logoView, 0, 0)
        }

    }
}
