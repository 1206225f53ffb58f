/*
 * Shows wallpapers in a list, loading each image through a resized URL sized to a third of the
 * usable screen width. When itemType is 2, each row also shows a review-state label and, if
 * checkable is on, a check box. Check clicks go through onCheckClick. Unless singleSelect is true,
 * it allows at most one checked row by keeping that row's index in selectedPosition, and it
 * reports accepted changes to the OnItemCheckListener. Tapping the label on a rejected row opens a
 * HintDialog with the review explanation, using the Context captured when holders are created.
 */
package com.fenrelor.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.util.AppUtil
import app.util.OssImageUtil
import app.util.ToastUtil
import app.image.glide.ImageLoadHelper
import com.fenrelor.R
import com.fenrelor.dialog.HintDialog
import com.fenrelor.entities.WallpaperEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * 功能描述  壁纸列表，itemType 为 2 时显示审核状态与选择框
 */

class WallPaperAdapter(
    dataList: MutableList<WallpaperEntity>,
    private var itemType: Int
) : BaseAdapter<WallpaperEntity>(dataList) {

    /**
     * 控制是否可以多选
     */
    private var singleSelect = false
    /**
     * Shows or hides the check boxes; changing it through setCheckable rebinds every row.
     */
    private var checkable = false

    /**
     * 记录单选的索引
     */
    private var selectedPosition: Int = -1
    /**
     * Gets each accepted check change; it is not called when a click on a second row is refused.
     */
    private var listener: OnItemCheckListener? = null
    /**
     * A third of what remains after subtracting SizeUtils.dp2px(40f) from ScreenUtils.getScreenWidth(); width and height are passed
     * into the resized image URL.
     */
    private val itemWidth: Int = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) / 3
    /**
     * A fixed 210dp height, or 630px at density 3; on a 1080px-wide screen at that density, the
     * width above is (1080 - 120) / 3 = 320px.
     */
    private val itemHeight: Int = SizeUtils.dp2px(210f)
    /**
     * Set from the parent in onCreateViewHolder, so it exists before any row can be clicked;
     * onReasonClick builds the dialog with it.
     */
    private lateinit var mContext: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        mContext = parent.context
        val view = inflateItemView(parent, R.layout.item_wall_paper)
        return WallPaperHolder(view)
    }

    inner class WallPaperHolder(itemView: View) : BaseViewHolder(itemView) {
        val wpImage: ImageView = itemView.findViewById(R.id.item_wallpaper_iv)
        val checkBox: CheckBox = itemView.findViewById(R.id.item_wallpaper_cb)
        val statusText: TextView = itemView.findViewById(R.id.item_check_status_tv)
        val flagNotPass: ImageView = itemView.findViewById(R.id.item_no_pass_iv)
        override fun bind(position: Int) {
            val entity = getItem(position)
            // Asks for the image scaled to the cell size instead of loading the full wallpaper.
            val mUrl = OssImageUtil.buildResizedUrl(entity.wpUrl, itemWidth, itemHeight)
            ImageLoadHelper.loadImageNoPlaceholder(mUrl, wpImage)
            // Only itemType 2 touches the check box and status views; other types leave them as
            // the layout defines them.
            if (itemType == 2) {
                bindState(entity, position)
            }
        }

        private fun bindState(entity: WallpaperEntity, position: Int) {
            if (checkable) {
                checkBox.isChecked = entity.isChecked
                checkBox.visibility = View.VISIBLE
                // Position and entity are captured at bind time. By the time this listener runs,
                // the CheckBox has already toggled itself, so cb.isChecked is the new state.
                checkBox.setOnClickListener {
                    onCheckClick(this@WallPaperAdapter, position, entity, it)
                }
            } else {
                checkBox.visibility = View.GONE
            }
            when (entity.state) {
                // 审核中
                1, 2 -> {
                    statusText.visibility = View.VISIBLE
                    flagNotPass.visibility = View.GONE
                    statusText.text = AppUtil.getString2(R.string.wallPaper_checking)
                    // Rows are recycled, so the reason listener and underline set by the rejected
                    // branch are cleared here.
                    statusText.setOnClickListener(null)
                    statusText.paint.flags = 0
                }
                // 审核未通过
                4, 6 -> {
                    statusText.visibility = View.VISIBLE
                    flagNotPass.visibility = View.VISIBLE
                    statusText.text =
                        AppUtil.getString2(R.string.wallPaper_check_reason)
                    // The underline marks the label as tappable; tapping it opens the reason
                    // dialog.
                    statusText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    statusText.setOnClickListener {
                        onReasonClick(this@WallPaperAdapter, entity, it)
                    }
                }
                else -> {
                    flagNotPass.visibility = View.GONE
                    statusText.visibility = View.GONE
                }
            }
        }

        private fun onCheckClick(
            adapter: WallPaperAdapter,
            position: Int,
            entity: WallpaperEntity,
            it: View
        ) {
            val cb = it as CheckBox
            // When singleSelect is false, only one row may be checked; when it is true, every
            // click is copied straight into the entity.
            if (!adapter.singleSelect) {
                // Example: with row 3 selected, unchecking row 3 resets the index to -1, clears
                // the entity and reports the change.
                if (!cb.isChecked && adapter.selectedPosition == position) {
//                取消选中，当前已经被选中状态，把状态改为未选中
                    adapter.selectedPosition = -1   //重置
                    adapter.items[position].isChecked = false
                    adapter.listener?.onItemChecked(entity, cb)
                    return
                } else if (adapter.selectedPosition != -1 && adapter.selectedPosition != position) {
                    //如果当前不是此次操作的item被选中
                    adapter.items[position].isChecked = false  //重置状态
                    // Example: row 3 is selected and row 5 is clicked. The box has already become
                    // checked, so it is turned back off, a toast explains the limit, and the
                    // listener is not called.
                    cb.isChecked = false
                    ToastUtil.showResToast(R.string.wallpaper_checked_one)
                    return
                }
                // Reached when nothing is selected or this row is the selected one; for example,
                // checking row 3 from -1 stores 3.
                adapter.selectedPosition = if (cb.isChecked) position else -1
            }
            entity.isChecked = cb.isChecked
            adapter.listener?.onItemChecked(entity, cb)
        }

        private fun onReasonClick(
            adapter: WallPaperAdapter,
            entity: WallpaperEntity,
            it: View
        ) {
            HintDialog.create(adapter.mContext)
                .setMessage(entity.reviewExplain)
                .setConfirmTextRes(R.string.wallPaper_my_know)
                .setCancelHidden(true)
                .setTitleRes(R.string.wallpaper_check_failure_title)
                .showDialog()
        }
    }

    fun clearSelection() {
        // Only the index is reset; entities keep their isChecked flags and no rows are rebound.
        selectedPosition = -1
    }

    /**
     * 控制条目是否可多选
     */
    fun setSingleSelect(multiSelect: Boolean) {
        // Passing true lifts the one-row limit in onCheckClick; false restores it.
        this.singleSelect = multiSelect
    }

    fun setListener(listener: OnItemCheckListener?) {
        this.listener = listener
    }

    fun setCheckable(checkable: Boolean) {
        this.checkable = checkable
        // Rebinds all rows so the check boxes appear or disappear together.
        notifyDataSetChanged()
    }

    interface OnItemCheckListener {
        fun onItemChecked(item: WallpaperEntity, view: CheckBox)
    }

}
