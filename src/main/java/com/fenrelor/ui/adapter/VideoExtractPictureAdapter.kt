/*
 * Shows extracted video frames as a three-column grid of square thumbnails, each with a checkbox.
 * Checked frames are stored in selectedImages, keyed by adapter position with the frame's path or
 * URL as the value. bind restores each checkbox from that map. Every click updates the map and
 * posts whether anything is selected to liveData.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.MutableLiveData

import com.fenrelor.R
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class VideoExtractPictureAdapter(dataList: List<String>) :
    BaseAdapter<String>(dataList) {

    // Three square items per row
    private val itemSize = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40.0f)) / 3

    private val selectedImages = mutableMapOf<Int, String>()

    /**
     * Returns the same map typed as read-only, so callers see every later click.
     */
    val selectedImagesMap: Map<Int, String> get() = selectedImages

    /**
     * Each value pairs "any image selected" with a string resource id. The LiveData is created on
     * first access.
     */
    val liveData by lazy { MutableLiveData<Pair<Boolean, Int>>() }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ImgHolder(getItemView(parent, R.layout.item_v_2_img_selector))
    }

    private inner class ImgHolder(itemView: View) : BaseViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.item_img_iv)

        private val checkBox: CheckBox = itemView.findViewById(R.id.selector_cb)

        /**
         * The size is set once per holder, since every cell uses the same itemSize.
         */
        init {
            val params = imageView.layoutParams as FrameLayout.LayoutParams
            params.height = itemSize
            params.width = itemSize
            imageView.layoutParams = params
        }

        private fun onCheckChanged(index: Int, url: String, view: View) {
            if (view is CheckBox) {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state here.
                if (view.isChecked) {
                    selectedImages[index] = url
                } else {
                    selectedImages.remove(index)
                }
                // postValue hands the value to observers on the main thread. It is sent on every
                // click, even when the selection was already non-empty.
                liveData.postValue(selectedImages.isNotEmpty() to R.string.video_download_select_picture)
            }
        }

        override fun bind(position: Int) {
            val item = items[position]
            // The state is restored from the map because a recycled holder still shows the check
            // state of the row it last displayed.
            checkBox.isChecked = selectedImages[position] != null
            Glide.with(imageView.context)
                .load(item)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .into(imageView)
            // The listener is replaced on each bind, so it captures this row's position and item.
            checkBox.setOnClickListener {
                onCheckChanged(position, item, it)
            }
        }
    }
}
