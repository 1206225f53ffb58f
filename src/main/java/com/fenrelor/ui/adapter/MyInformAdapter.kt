/*
 * Shows notification rows, each with a wallpaper thumbnail, a status label and a time. The
 * thumbnail URL comes from OssImageUtil.buildResizedUrl with itemSize. The status text and color
 * come from static helpers on MyInformActivity, so the list and that activity share one status
 * mapping.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.OssImageUtil
import app.image.glide.ImageLoadHelper
import com.fenrelor.R
import com.fenrelor.entities.MyInformEntity
import com.fenrelor.ui.activity.wallpaper.MyInformActivity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import com.blankj.utilcode.util.SizeUtils

/**
 * @desc 我的通知
 */
class MyInformAdapter(dataList: MutableList<MyInformEntity>) : BaseAdapter<MyInformEntity>(dataList) {

    // Thumbnail size in px used when building the resized image URL
    private val itemSize: Int = SizeUtils.dp2px(70f)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = getItemView(parent, R.layout.item_my_inform)
        return MyInformHolder(view)
    }

    inner class MyInformHolder(itemView: View) : BaseViewHolder(itemView) {
        private val wallpaperView: ImageView = itemView.findViewById(R.id.item_wallpaper_iv)
        private val statusView: TextView = itemView.findViewById(R.id.item_status_tv)
        private val timeView: TextView = itemView.findViewById(R.id.item_time_tv)

        override fun bind(position: Int) {
            val item = getItem(position)
            // No placeholder is used, so a recycled row may briefly show its previous image until
            // the new load completes.
            ImageLoadHelper.loadImageNoPlaceholder(OssImageUtil.buildResizedUrl(item.wpUrl, itemSize), wallpaperView)
            statusView.text = MyInformActivity.statusText(item)
            statusView.setTextColor(MyInformActivity.stateColor(item.state))
            // createTime is inserted into the my_inform_time format string using the item view's
            // context.
            timeView.text = itemView.context.getString(R.string.my_inform_time, item.createTime)
        }
    }
}
