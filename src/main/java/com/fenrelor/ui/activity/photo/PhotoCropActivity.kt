/*
 * Crops a chosen image with the uCrop view and saves the result into the camera directory. The
 * start intent carries the source path under "imgPath". loadImage builds a uCrop intent whose
 * destination is a temporary JPEG in the external cache and hands it to the crop view. A list of
 * sizes is fetched with an extra entry inserted first, and picking an entry sets selectedSize and
 * the crop ratio. Saving asks for confirmation and crops to the temporary file. With a fixed size
 * it scales the file on an IO coroutine; otherwise it moves the file unchanged. The screen
 * finishes after a successful write.
 */
package com.fenrelor.ui.activity.photo

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenrelor.R
import com.fenrelor.databinding.ActivityPhotoCropBinding
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.PageResultEntity
import com.fenrelor.entities.PhotoSizeEntity
import com.fenrelor.ui.adapter.base.BaseAdapter

import app.net.api.PhotoApi
import app.net.callback.EntityCallback
import app.util.ToastUtil
import app.utils.file.PathUtil

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.yalantis.ucrop.UCrop

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 剪切图片
 */
class PhotoCropActivity : BasePhotoActivity<ActivityPhotoCropBinding>(),
    BaseAdapter.OnItemClickListener {

    companion object {
        fun start(context: Context, imgPath: String) {
            val intent = Intent(context, PhotoCropActivity::class.java)
            intent.putExtra("imgPath", imgPath)
            context.startActivity(intent)
        }
    }

    /**
     * Null means the entry at index 0 is chosen; otherwise the entry's w and h set both the crop
     * ratio and the final pixel size.
     */
    private var selectedSize: PhotoSizeEntity? = null

    private val adapter by lazy {
        PhotoCropAdapter(ArrayList())
    }

    override fun createBinding(): ActivityPhotoCropBinding {
        return ActivityPhotoCropBinding.inflate(layoutInflater)
    }

    private fun loadImage() {
        val imgPath = intent.getStringExtra("imgPath")
        if (imgPath != null) {
            val uCrop = UCrop.Options()
            uCrop.setCompressionFormat(Bitmap.CompressFormat.JPEG)
            // Full quality keeps the intermediate crop as close to the source as JPEG allows,
            // because it may be rescaled again before saving.
            uCrop.setCompressionQuality(100)
            uCrop.setFreeStyleCropEnabled(true)
            uCrop.setShowCropGrid(false)
            val tempPath = PathUtil.getExternalCachePath() + "/" + PathUtil.getAppFileName(
                "jpg"
            )
            val sourceUri = Uri.parse(imgPath)
            val destinationUri = Uri.parse("file://$tempPath")
            // The 1:1 ratio applies until the user taps a size entry.
            val uCropIntent = UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1f, 1f)
                .withOptions(uCrop)
                .getIntent(this)
            binding.imgCropView.setImageData(uCropIntent)
        }
    }

    private fun loadSizes() {
        // Requests page 1 with up to 50 entries, so any sizes beyond that page are not offered.
        PhotoApi.getPhotoSizes(1, 50)
            .subscribe(object : EntityCallback<PageResultEntity<PhotoSizeEntity>>() {
                override fun onSuccess(entity: PageResultEntity<PhotoSizeEntity>?) {
                    if (entity != null) {
                        (entity.data as MutableList<PhotoSizeEntity>).add(0, PhotoSizeEntity(name = "自由尺寸"))
                        // Inserting at index 0 is what makes position 0 the free-size case in
                        // onItemClick, and the cast requires the returned list to be mutable.
                        adapter.replaceItems(entity.data)
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    ToastUtil.showToast(message)
                }
            })
    }

    private fun saveAndFinish(saveImgPath: String) {
        FileUtils.notifySystemToScan(saveImgPath)
        ToastUtil.showResToast(R.string.save_success)
        finish()
    }

    override fun onItemClick(view: View, position: Int) {
        adapter.setSelectedPosition(position)
        val item = adapter.getItem(position)
        // Position 0 enables freestyle cropping with a 9:16 starting frame. For an entry with w
        // 295 and h 413, the ratio becomes 295:413 and freestyle is turned off, so the frame keeps
        // that shape.
        if (position == 0) {
            selectedSize = null
            binding.imgCropView.setFreestyleCropEnabled(true)
            binding.imgCropView.setAspectRatio(9f, 16f)
        } else {
            selectedSize = item
            binding.imgCropView.setFreestyleCropEnabled(false)
            binding.imgCropView.setAspectRatio(item.w.toFloat(), item.h.toFloat())
        }
    }

    override fun initAfterViews() {
        adapter.setOnItemClickListener(this)
        binding.sizeRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.sizeRv.adapter = adapter

        loadImage()

        bindClicks()
        loadSizes()
    }

    private fun bindClicks() {
        binding.bottomBtnView.setOnRightClickListener { view ->
            onSaveClick(
                this@PhotoCropActivity, view
            )
        }
    }

    private fun onSaveClick(activity: PhotoCropActivity, view: View) {
        HintDialog.create(activity)
            .setMessageRes(R.string.photo_save_hint)
            .setConfirmListener { dialog ->
                confirmSave(activity, dialog)
            }
            .showDialog()
    }

    private fun confirmSave(activity: PhotoCropActivity, dialog: BaseAlertDialog) {
        // The loading dialog stays up until the crop callback reports either success or failure.
        LoadingDialog.factory.show(activity)
        binding.imgCropView.saveCroppedImage(object : com.yalantis.ucrop.callback.BitmapCropCallback {
            override fun onBitmapCropped(
                resultUri: Uri,
                offsetX: Int,
                offsetY: Int,
                imageWidth: Int,
                imageHeight: Int
            ) {
                LoadingDialog.factory.dismissShowing()
                // With a fixed size, decoding, scaling to w × h and writing run on Dispatchers.IO,
                // the toast and finish on the main thread. When isSave is false, no toast is shown
                // and the screen stays open.
                if (selectedSize != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        val src = BitmapFactory.decodeFile(resultUri.path)
                        // compressByScale produces exactly w × h pixels, for example 295 × 413,
                        // whatever size the crop has; locking the ratio earlier keeps the image
                        // from being distorted.
                        val target = ImageUtils.compressByScale(src, selectedSize!!.w, selectedSize!!.h)
                        val newImgPath = PathUtil.getCameraDir() + "/" + PathUtil.getAppFileName("jpg")
                        val isSave = ImageUtils.save(target, newImgPath, Bitmap.CompressFormat.JPEG)
                        if (isSave) {
                            activity.runOnUiThread { activity.saveAndFinish(newImgPath) }
                            // The temporary crop file is deleted only after a successful save; if
                            // the save fails, it stays in the cache.
                            FileUtils.delete(resultUri.path)
                        }
                    }
                } else {
                    // Without a fixed size the cropped file is moved as it is, so its pixel size
                    // is whatever the user framed. If the move fails, nothing is shown and the
                    // screen stays open.
                    val newImgPath = PathUtil.getCameraDir() + "/" + PathUtil.getAppFileName("jpg")
                    if (FileUtils.move(resultUri.path, newImgPath)) {
                        activity.saveAndFinish(newImgPath)
                    }
                }
            }

            override fun onCropFailure(t: Throwable) {
                ToastUtil.showResToast(R.string.save_failure)
                // On failure the screen stays open, so the user can adjust the crop and save
                // again.
                LoadingDialog.factory.dismissShowing()
            }
        })
    }
}
