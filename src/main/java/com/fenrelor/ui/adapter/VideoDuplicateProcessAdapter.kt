/*
 * Lists the videos queued for de-duplication, one row per VideoDuplicateProcessEntity. Each row
 * shows a cover, name, creation time and duration, taken from the local media when it is present
 * and from the network URL otherwise. A numeric status picks what the cover overlay shows: a
 * progress percentage, a failure text, a finished icon or a waiting text. Spacing and strings are
 * resolved lazily, once per adapter.
 */
package com.fenrelor.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.fenrelor.R
import com.fenrelor.entities.VideoDuplicateProcessEntity

import app.image.glide.ImageLoadHelper
import app.media.hide as gone
import app.media.show as visible
import com.luck.picture.lib.tools.DateUtils

/**
 * 去重-进度adapter
 */
class VideoDuplicateProcessAdapter :
    BaseQuickAdapter<VideoDuplicateProcessEntity, QuickViewHolder>() {

    /**
     * Extra bottom padding given only to the final row, so the last item sits well above whatever
     * lies at the bottom of the list.
     */
    private val lastItemSpacing by lazy { SizeUtils.dp2px(86f) }

    private val itemSpacing by lazy { SizeUtils.dp2px(6f) }

    private val horizontalPadding by lazy { SizeUtils.dp2px(20f) }

    /**
     * Any "..." is stripped from the string because the progress percentage is appended on its own
     * line.
     */
    private val downloadingText by lazy { StringUtils.getString(R.string.downloading).replace("...", "") }

    private val processingText by lazy { StringUtils.getString(R.string.processing) }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_video_duplicate_process, parent)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: VideoDuplicateProcessEntity?) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        item ?: return
        val mainCl: RelativeLayout = holder.getView(R.id.item_main_rl)

        val videoCoverIv = holder.getView<FrameLayout>(R.id.item_cover_include)
            .findViewById<AppCompatImageView>(R.id.video_cover_iv)
        val videoProgressIv = holder.getView<FrameLayout>(R.id.item_cover_include)
            .findViewById<AppCompatImageView>(R.id.video_player_iv)
        val videoProgressTv = holder.getView<FrameLayout>(R.id.item_cover_include)
            .findViewById<AppCompatTextView>(R.id.video_progress_tv)

        // Only the row at index items.size - 1 gets lastItemSpacing; with three items, only
        // position 2 does.
        val bottomSpacing = if (position == items.size - 1) {
            lastItemSpacing
        } else {
            itemSpacing
        }

        mainCl.setPadding(horizontalPadding, itemSpacing, horizontalPadding, bottomSpacing)

        if (item.localMedia != null) {
            ImageLoadHelper.loadImageNoPlaceholder(item.localMedia!!.realPath, videoCoverIv)
            holder.setText(R.id.item_name_tv, item.localMedia!!.fileName)
            // dateAddedTime is treated as seconds and multiplied by 1000 to get the milliseconds
            // TimeUtils expects.
            holder.setText(R.id.item_create_time_tv, TimeUtils.millis2String(item.localMedia!!.dateAddedTime * 1000))
            holder.setText(R.id.item_duration_tv, DateUtils.formatDurationTime(item.localMedia!!.duration))
        } else {
            ImageLoadHelper.loadImageNoPlaceholder(item.networkUrl, videoCoverIv)
            holder.setText(R.id.item_name_tv, item.networkUrl)
            // Placeholder values for network items, since no local metadata exists for them.
            holder.setText(R.id.item_create_time_tv, "0000-00-00 00:00:00")
            holder.setText(R.id.item_duration_tv, "00:00")
        }

        // Each branch sets the visibility of both overlay views, because holders are reused and
        // may still show a previous row's state.
        when (item.status) {
            // 1: downloading, 4: processing
            1, 4 -> {
                // For example, status 4 with progress 37 renders the processing text, then "37%"
                // on the next line.
                val showText = if (item.status == 1) downloadingText else processingText
                videoProgressTv.setTextColor(ColorUtils.getColor(R.color.white_ff_color))
                videoProgressTv.text =
                    "${showText}\n${item.progress}%"
                videoProgressTv.visible()
                videoProgressIv.gone()
            }

            // 3: download failed, 6: processing failed
            3, 6 -> {
                videoProgressIv.gone()
                videoProgressTv.setTextColor(ColorUtils.getColor(R.color.red_ff_color))
                videoProgressTv.setText(
                    if (item.status == 3) R.string.download_fail else R.string.video_duplicate_process_fail
                )
                videoProgressTv.visible()
            }

            // Status 5 hides the text and shows only the image overlay.
            5 -> {
                videoProgressTv.gone()
                videoProgressIv.visible()
            }

            else -> {
                videoProgressIv.gone()
                videoProgressTv.visible()
                videoProgressTv.setTextColor(ColorUtils.getColor(R.color.white_ff_color))
                videoProgressTv.setText(R.string.waiting)
            }
        }
    }

}
