/*
 * Shows image files as square grid thumbnails, each with a selection marker. Each thumbnail's size
 * is computed once per holder from the screen width. Bind reflects each entity's isChecked state
 * and loads the file by its absolute path. A tap on the marker passes the row's position to the
 * single registered callback. The adapter never changes isChecked itself, so the selection shown
 * only changes when the data changes and the row is bound again.
 */
package com.fenrelor.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.image.glide.ImageLoadHelper
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.fenrelor.R
import com.fenrelor.entities.VideoToImgEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

class VideoToImgAdapter(dataList: MutableList<VideoToImgEntity>) : BaseAdapter<VideoToImgEntity>(dataList) {
    // 每行三列的图片边长
    private val itemWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f)) / 3
    /**
     * Holds one callback only; a later setOnSelectListener replaces it, and until one is set, taps
     * on the marker do nothing.
     */
    private var listener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = getItemView(parent, R.layout.item_v_2_img_selector)
        return ImgHolder(view)
    }

    fun setOnSelectListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    inner class ImgHolder(itemView: View) : BaseViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.item_img_iv)
        private val selectorView: AppCompatImageView = itemView.findViewById(R.id.selector_iv)
        init {
            // The cast requires the image's parent in item_v_2_img_selector to be a FrameLayout;
            // sizing is done in init because every row uses the same side length.
            val lp = image.layoutParams as FrameLayout.LayoutParams
            lp.height = itemWidth
            lp.width = itemWidth
            image.layoutParams = lp
        }
        override fun bind(position: Int) {
            // 第一行顶部留出间距
            if (position == 0 || position == 1 || position == 2) {
                itemView.setPadding(0, SizeUtils.dp2px(50f), 0, 0)
            } else {
                // Padding is reset for the other rows because holders are recycled, so a holder
                // padded for positions 0 to 2 would otherwise keep the top gap further down the
                // list.
                itemView.setPadding(0, 0,0, 0)
            }
            val imgEntity = items[position]
            selectorView.isSelected = imgEntity.isChecked
            val path = imgEntity.file.absolutePath
            ImageLoadHelper.loadImageNoPlaceholder(path, image)
            // The position is stored in the tag at bind time and read back on click, so the
            // callback receives the position from the holder's latest bind.
            selectorView.tag = position
            selectorView.setOnClickListener {
                val index = it.tag as Int
                listener?.invoke(index)
            }
        }
    }
}
