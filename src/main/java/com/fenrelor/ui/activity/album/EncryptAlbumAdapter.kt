/*
 * A RecyclerView adapter that shows a list of files as square cells in a three-column grid. Each
 * holder loads the file's image through ImageLoadHelper. For video paths it reads the duration
 * with one MediaMetadataRetriever shared by the adapter, and it shows a GIF badge for GIF paths.
 */
package com.fenrelor.ui.activity.album

import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenrelor.R
import com.fenrelor.app.MainApplication
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.DateUtils

import app.image.glide.ImageLoadHelper
import app.media.hide
import app.media.show
import app.utils.file.FileUtil

import java.io.File

/**
 * 加密相册图片列表适配器
 */
class EncryptAlbumAdapter(dataLis: List<File>) : BaseAdapter<File>(dataLis) {

    // 每行三列：屏幕宽度减去 40dp 后平分
    private val itemWidth: Int =
        (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) / 3


    /**
     * One retriever serves every holder; each video bind calls setDataSource again and reads
     * metadata synchronously during binding.
     */
    private val retriever = MediaMetadataRetriever()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return EncryptAlbumHolder(getItemView(parent, R.layout.item_encrypt_album))
    }

    inner class EncryptAlbumHolder(itemView: View) : BaseViewHolder(itemView) {
        private val coverIv: ImageView = itemView.findViewById(R.id.cover_iv)
        private val videoTv: TextView = itemView.findViewById(R.id.video_tv)
        private val gifTv: TextView = itemView.findViewById(R.id.gif_tv)

        init {
            // Cells are sized once at creation: a 1080 px screen with 40dp at 120 px gives (1080 -
            // 120) / 3 = 320 px per side.
            itemView.layoutParams.width = itemWidth
            itemView.layoutParams.height = itemWidth
        }

        override fun bind(position: Int) {
            val file = items[position]
            ImageLoadHelper.loadImageNoPlaceholder(file.absolutePath, coverIv)
            if (PictureMimeType.isUrlHasVideo(file.absolutePath)) {
                retriever.setDataSource(MainApplication.getInstance(), FileUtil.getFileUri(file.absolutePath))
                // The duration metadata is a millisecond string; if it is absent, the cell shows a
                // duration of 0.
                val duration: Long = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                videoTv.show()
                videoTv.text = DateUtils.formatDurationTime(duration)
            } else {
                videoTv.hide()
            }
            if (PictureMimeType.isGif(file.absolutePath)) {
                gifTv.show()
            } else {
                gifTv.hide()
            }
        }
    }

}
