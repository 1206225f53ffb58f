/*
 * Shows the details of one photo size, passed in as a parcelable "entity" extra, and lets the user
 * get a source image from the album or the camera. Both paths ask for a single image without
 * cropping. Both report through the shared pictureCallback, which forwards the image path to
 * CropActivity via activityResultLauncher. Callers can use start or put the same "entity" extra
 * themselves.
 */
package com.fenrelor.ui.activity.photo

import android.content.Context
import android.content.Intent
import app.listener.AlbumSelectListener
import app.picture.select.PictureSelectHelper
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.databinding.ActivityPhotoDescribeBinding
import com.fenrelor.entities.PhotoSizeEntity
import com.blankj.utilcode.util.StringUtils

class PhotoDescribeActivity : BasePhotoActivity<ActivityPhotoDescribeBinding>() {

    override fun initAfterViews() {
        // If the extra is missing, the unit text is left as laid out. Otherwise the format string
        // gets unitStr, the size as w*h (for example 295*413) and dayinStr, in that order.
        intent.getParcelableExtra<PhotoSizeEntity>("entity")?.apply {
            binding.unitTv.text = StringUtils.getString(
                R.string.photo_describe_unit_info,
                unitStr,
                "$w*$h",
                dayinStr
            )
        }
        bindClickListeners()
    }

    override fun createBinding() = ActivityPhotoDescribeBinding.inflate(layoutInflater)

    private fun bindClickListeners() {
        binding.bottomBtnView.setOnLeftClickListener { onAlbumClick() }
        binding.bottomBtnView.setOnRightClickListener { onCameraClick() }
    }

    /**
     * Shared by the album and camera paths so both end in the same crop flow. A null media result
     * launches nothing.
     */
    private val pictureCallback = object : AlbumSelectListener() {
        override fun onMediaResult(media: LocalMedia?) {
            super.onMediaResult(media)
            // The picked image is handed to the crop screen
            media?.apply {
                activityResultLauncher.launch(Intent(this@PhotoDescribeActivity, CropActivity::class.java).apply {
                    putExtra("imgPath", path)
                })
            }
        }
    }

    private fun onAlbumClick() {
        PictureSelectHelper.checkPrivacyThenSelect(
            this,
            R.string.permission_album_certificate_hint,
            pictureCallback,
            maxSelectNum = 1,
            enableCrop = false
        )
    }

    private fun onCameraClick() {
        PictureSelectHelper.checkPrivacyThenCapture(
            this,
            R.string.permission_camera_certificate_hint,
            pictureCallback,
            enableCrop = false
        )
    }

    companion object {
        fun start(context: Context, entity: PhotoSizeEntity) {
            context.startActivity(Intent(context, PhotoDescribeActivity::class.java).apply {
                putExtra("entity", entity)
            })
        }
    }
}
