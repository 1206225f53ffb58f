/*
 * Shows picked media as square grid cells, each with a delete badge and a size label, on top of
 * BaseMoveAdapter. Rows whose view type is 1 become the add cell and show an icon instead of
 * media. The adapter is its own click listener for the delete badges: a click removes the item and
 * then reports it to ImageItemClickListener. setLimit and setSelectedPosition each store a value
 * and redraw every row, because the size labels and the highlight depend on them.
 */
package com.fenrelor.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.media.getPercentOfSize
import app.util.AppUtil
import app.utils.file.FileUtil
import app.image.glide.ImageLoadHelper
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.ui.adapter.base.BaseMoveAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * 图片拼接适配器
 *
 */
class ImageJoinAdapter(dataList: MutableList<LocalMedia>) : BaseMoveAdapter<LocalMedia>(dataList), View.OnClickListener {


    /**
     * Three square cells per row. With ScreenUtils.getScreenWidth() = 1080 and SizeUtils.dp2px(60f) = 180, itemWidth is 300.
     */
    val itemWidth: Int = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)) / 3

    /**
     * Passed to getPercentOfSize when the size label is built.
     */
    private var limit = 50

    /**
     * A full refresh is used because every size label is computed from limit.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setLimit(limit: Int) {
        this.limit = limit
        notifyDataSetChanged()
    }

    /**
     * -1 matches no adapter position, so no cell is highlighted until setSelectedPosition is
     * called.
     */
    private var selectedPosition = -1

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    private var listener: ImageItemClickListener? = null

    fun setListener(listener: ImageItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = getItemView(parent, R.layout.item_image_join)
        return ImageJoinHolder(view)
    }

    /**
     * Reports Int.MAX_VALUE to BaseMoveAdapter as the maximum item count.
     */
    override fun getMaxCount(): Int {
        return Int.MAX_VALUE
    }

    inner class ImageJoinHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The cast requires the root of item_image_join to be a CardView. Otherwise holder
         * creation throws ClassCastException.
         */
        private val cardView: CardView = itemView as CardView
        private val imageView: ImageView = itemView.findViewById(R.id.item_image_iv)
        private val delView: ImageView = itemView.findViewById(R.id.item_del_iv)
        private val sizeTv: TextView = itemView.findViewById(R.id.item_size_tv)

        /**
         * Runs once per holder, making the cell itemWidth square (300x300 with the example above).
         */
        init {
            itemView.layoutParams = itemView.layoutParams.apply {
                width = itemWidth
                height = itemWidth
            }
        }

        override fun bind(position: Int) {
            // The add cell hides the size label and the delete badge, so a stale tag on the hidden
            // badge cannot be clicked.
            if (getItemViewType(position) == 1) {
                imageView.setImageResource(R.mipmap.ic_image_join_add)
                sizeTv.visibility = View.GONE
                delView.visibility = View.GONE
            } else {
                val data = getItem(position)
                ImageLoadHelper.loadImageNoPlaceholder(AppUtil.getUploadPath(data), imageView)
                sizeTv.visibility = View.VISIBLE
                delView.visibility = View.VISIBLE

                // The tag tells onClick which item to remove. It is refreshed on every bind
                // because holders are reused.
                delView.tag = position
                delView.setOnClickListener(this@ImageJoinAdapter)

                sizeTv.text = FileUtil.formatSize(data.size)
                // The label shows getPercentOfSize(limit) formatted by FileUtil.formatSize.
                sizeTv.text = FileUtil.formatSize(data.getPercentOfSize(limit))

                // Selected cells get the blue card color and an image SizeUtils.dp2px(4f) smaller than
                // itemWidth. Others get transparent at full width. Both branches reset the size
                // because holders are reused.
                if (selectedPosition == position) {
                    cardView.setCardBackgroundColor(AppUtil.getColor(R.color.blue_00_color))
                    setImageSize(itemWidth - SizeUtils.dp2px(4f))
                } else {
                    cardView.setCardBackgroundColor(AppUtil.getColor(R.color.transparent_color))
                    setImageSize(itemWidth)
                }
            }

        }

        /**
         * Sets both dimensions to keep the image square. For example, 300 minus dp2px(4f) = 12
         * gives 288.
         */
        fun setImageSize(size: Int) {
            imageView.layoutParams = imageView.layoutParams.apply {
                width = size
                height = size
            }
        }
    }


    interface ImageItemClickListener {
        fun onItemClick(position: Int, view: View)
    }

    /**
     * The item is removed before the listener is called, so the listener sees a list that no
     * longer holds it but receives the removed position. A null view is ignored.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            val position = v.tag as Int
            removeItemAndRefresh(position)
            listener?.onItemClick(position, v)
        }
    }

}
