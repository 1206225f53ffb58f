/*
 * Lets the user pick a background colour for the cropped photo, then passes rendered bitmaps on to
 * the share screen. On setup it decodes the image at CropActivity.cropImagePath, sizes the frame
 * to PhotoSizeActivity.selectedSize, and fetches the colour list, painting the first colour as the
 * initial background. Tapping a colour repaints photoIv and moves the adapter's indicator. Share
 * snapshots photoIv and photoFl into companion fields that other classes can read. onDestroy
 * recycles and clears those fields, so the bitmaps stay usable only while this activity exists.
 */
package com.fenrelor.ui.activity.photo

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenrelor.databinding.ActivityPhotoBackgroundBinding
import com.fenrelor.entities.PhotoBackgroundEntity
import com.fenrelor.ui.adapter.base.BaseAdapter

import app.net.api.PhotoApi
import app.net.callback.EntityCallback
import app.util.AlbumCipherUtil
import app.util.ToastUtil

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils

/**
 * 选择图片背景
 */
class PhotoBackgroundActivity : BasePhotoActivity<ActivityPhotoBackgroundBinding>(),
    BaseAdapter.OnItemClickListener {

    companion object {
        /**
         * Both fields can be read from anywhere but are assigned only here: onShareClick sets them
         * and onDestroy recycles them and sets them back to null.
         */
        var backgroundBitmap: Bitmap? = null
            private set
        var frameBitmap: Bitmap? = null
            private set
    }

    private val adapter by lazy { PhotoBackgroundAdapter(ArrayList()) }

    override fun createBinding(): ActivityPhotoBackgroundBinding {
        return ActivityPhotoBackgroundBinding.inflate(layoutInflater)
    }

    private fun onSizeClick(activity: PhotoBackgroundActivity, view: View) {
        activity.startActivity(Intent(activity, PhotoSizeActivity::class.java))
    }

    private fun onShareClick(activity: PhotoBackgroundActivity, view: View) {
        // view2Bitmap captures what is currently drawn, so the chosen background colour and the
        // frame size are part of the resulting bitmaps.
        backgroundBitmap = ImageUtils.view2Bitmap(activity.binding.photoIv)
        frameBitmap = ImageUtils.view2Bitmap(activity.binding.photoFl)
        activity.startActivity(Intent(activity, PhotoShareActivity::class.java))
    }

    private fun onDescribeClick(view: View) {
        ActivityUtils.finishToActivity(PhotoDescribeActivity::class.java, false)
    }

    private fun loadBackground() {
        val imgPath = CropActivity.cropImagePath
        if (imgPath != null) {
            // The decrypt result is treated as Base64 text, and its decoded bytes are turned into
            // the bitmap.
            val decryptCode = AlbumCipherUtil.decrypt(imgPath)
            val imgBuffer = EncodeUtils.base64Decode(decryptCode)
            val bitmap = BitmapFactory.decodeByteArray(imgBuffer, 0, imgBuffer.size)
            // The selected w and h are used as raw pixel layout sizes, so a w of 295 gives a frame
            // 295 pixels wide.
            binding.photoFl.layoutParams.width = PhotoSizeActivity.selectedSize.w
            binding.photoFl.layoutParams.height = PhotoSizeActivity.selectedSize.h
            binding.photoIv.setImageBitmap(bitmap)
        }
    }

    private fun bindClicks() {
        binding.bottomBtnView.setOnLeftClickListener { view ->
            onSizeClick(this@PhotoBackgroundActivity, view)
        }
        binding.bottomBtnView.setOnRightClickListener { view ->
            onShareClick(this@PhotoBackgroundActivity, view)
        }
        backImageView?.setOnClickListener { view ->
            onDescribeClick(view)
        }
    }

    private fun loadColors() {
        PhotoApi.backgroundList.subscribe(object :
            EntityCallback<List<PhotoBackgroundEntity>>() {
            override fun onSuccess(list: List<PhotoBackgroundEntity>?) {
                if (list != null) {
                    // The adapter starts with its selectedPosition at 0, so painting item 0 here
                    // matches the indicator it shows.
                    adapter.replaceItems(list)
                    if (list.isNotEmpty()) {
                        val initItem = list[0]
                        // parseColor accepts forms such as #RRGGBB and throws
                        // IllegalArgumentException on text it cannot parse.
                        binding.photoIv.setBackgroundColor(Color.parseColor(initItem.colorValue))
                    }
                }
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtil.showToast(message)
            }
        })
    }

    override val isBackButtonHidden: Boolean get() {
        return !super.isBackButtonHidden
    }

    override fun onItemClick(view: View, position: Int) {
        // getItem uses the adapter position directly, so the colour applied is always the one
        // whose swatch was tapped.
        val item = adapter.getItem(position)
        binding.photoIv.setBackgroundColor(Color.parseColor(item.colorValue))
        // Moves the indicator after repainting the background, so both show the same item.
        adapter.setSelectedPosition(position)
    }

    override fun initAfterViews() {
        adapter.setOnItemClickListener(this)
        binding.colorRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.colorRv.adapter = adapter

        // The image and frame size are applied synchronously, while loadColors returns later
        // through its callback, so the first background colour appears after the request finishes.
        loadBackground()

        bindClicks()
        loadColors()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Recycling frees the pixel memory, so any holder of the old reference must not draw it
        // afterwards; setting the fields to null makes that visible to readers.
        backgroundBitmap?.recycle()
        backgroundBitmap = null
        frameBitmap?.recycle()
        frameBitmap = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.finishToActivity(PhotoDescribeActivity::class.java, false)
        }
        return super.onKeyDown(keyCode, event)
    }
}
