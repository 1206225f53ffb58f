/*
 * Certificate-photo home screen. It loads three photo sizes and routes the user to size search, a
 * size description page, single crop or grid crop. For crop and grid, the tapped view id is stored
 * first. A source dialog then runs the camera or album picker, and pictureCallback uses the stored
 * id to open PhotoCropActivity or CropActivity in grid mode. Tool info is reloaded on EventBus
 * flag 6. Each load stores the remaining-count text in the companion and posts flag 7, so every
 * registered photo screen refreshes its subtitle.
 */
package com.fenrelor.ui.activity.photo

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.databinding.ActivityCertificatePhotoBinding
import com.fenrelor.dialog.ListBottomDialog
import com.fenrelor.entities.BuyToolInfoEntity
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.entities.PageResultEntity
import com.fenrelor.entities.PhotoSizeEntity
import app.listener.AlbumSelectListener
import app.net.api.PhotoApi
import app.net.callback.EntityCallback
import app.picture.select.PictureSelectHelper
import com.blankj.utilcode.util.ClickUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 证件照
 */
class CertificatePhotoActivity : BasePhotoActivity<ActivityCertificatePhotoBinding>(), View.OnClickListener {

    override fun createBinding(): ActivityCertificatePhotoBinding {
        return ActivityCertificatePhotoBinding.inflate(layoutInflater)
    }

    /**
     * Id of the last tapped clip or grid view. pictureCallback reads it after the picker returns,
     * so it must be set before the dialog is shown. While it is still 0, a picked image opens
     * nothing.
     */
    private var clickedViewId = 0
    /**
     * Null until loadPhotoSizes gets at least three entries. Taps on the size tiles do nothing
     * while it is null.
     */
    private var photoSizes: List<PhotoSizeEntity>? = null

    private fun handlePermissionChoice(dialog: Dialog, which: Int) {
        // which is the row index in the pick-source list: 0 is the camera, 1 is the album, and any
        // other index does nothing.
        if (which == 0) {
            //拍照
            PictureSelectHelper.checkPrivacyThenCapture(
                this,
                R.string.permission_camera_certificate_hint,
                pictureCallback,
                enableCrop = false
            )
        } else if (which == 1) {
            //相册
            PictureSelectHelper.checkPrivacyThenSelect(
                this, R.string.permission_album_certificate_hint,
                pictureCallback,
                enableCrop = false
            )
        }
    }


    /**
     * 查询照片尺寸
     */
    private fun loadPhotoSizes() {
        // The result is used only when it has at least three entries, because the three tiles read
        // indices 0, 1 and 2.
        PhotoApi
            .getPhotoSizes(1, 3)
            .subscribe(object : EntityCallback<PageResultEntity<PhotoSizeEntity>>() {
                override fun onSuccess(entity: PageResultEntity<PhotoSizeEntity>?) {
                    // A null result, or one with fewer than three entries, leaves the tile texts
                    // unchanged and photoSizes null.
                    if (entity != null && entity.data.size >= 3) {
                        photoSizes = entity.data
                        binding.nameText.text = entity.data[0].name
                        binding.photoSizeText.text = entity.data[0].unitStr
                        binding.name2Text.text = entity.data[1].name
                        binding.photoSize2Text.text = entity.data[1].unitStr
                        binding.name3Text.text = entity.data[2].name
                        binding.photoSize3Text.text = entity.data[2].unitStr
                        //可点击
                        binding.style1Layout.isEnabled = true
                        // The tiles are enabled only here, at the same point photoSizes gets the
                        // list their clicks index into.
                        binding.style2Layout.isEnabled = true
                        binding.style3Layout.isEnabled = true
                    }
                }

                // On failure nothing changes: photoSizes stays null and the tiles keep their
                // current state.
                override fun onFailure(code: Int, message: String?) {


                }
            })
    }

    override fun initAfterViews() {
        // Every listed view sends its clicks to onClick below through global debouncing, so rapid
        // repeat taps across these views are dropped.
        ClickUtils.applyGlobalDebouncing(binding.searchLayout, this)
        ClickUtils.applyGlobalDebouncing(binding.clipText, this)
        ClickUtils.applyGlobalDebouncing(binding.gridText, this)
        ClickUtils.applyGlobalDebouncing(binding.style1Layout, this)
        ClickUtils.applyGlobalDebouncing(binding.style2Layout, this)
        ClickUtils.applyGlobalDebouncing(binding.style3Layout, this)

        // loadToolInfo is inherited, and its result arrives in onToolInfoLoaded.
        loadToolInfo()
        loadPhotoSizes()
    }

    override fun onToolInfoLoaded(results: BuyToolInfoEntity) {
        super.onToolInfoLoaded(results)
        // The text is stored in the companion before flag 7 is posted, so each BasePhotoActivity
        // subscriber, this one included, reads the new value.
        remainCountDesc = results.lastCountDesc
        mSubTitle.text = results.lastCountDesc
        //更新页面的bean余额
        EventBus.getDefault().post(EventBusEntity(7))
    }

    private val pictureCallback: AlbumSelectListener = object : AlbumSelectListener() {
        override fun onMediaResult(media: LocalMedia?) {
            super.onMediaResult(media)
            // A null result produces no navigation.
            if (media == null) return
            when (clickedViewId) {
                R.id.clip_tv -> {//剪裁
                    PhotoCropActivity.start(this@CertificatePhotoActivity, media.path)
                }
                // Flag 2 selects grid mode in CropActivity.
                R.id.grid_tv -> {
                    CropActivity.start(this@CertificatePhotoActivity, media.path, 2)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch.
        when (val id = view?.id) {
            R.id.search_fl -> {
                PhotoSizeActivity.start(this)
            }
            R.id.clip_tv, R.id.grid_tv -> {
                // id cannot be null here, because the branch only matched one of two non-null
                // constants.
                clickedViewId = id!!
                //弹出来源选择弹框
                ListBottomDialog.create(this)
                    .setItemsWithCancel(ListBottomDialog.getPickSourceItems())
                    .setOnItemSelectedListener { dialog: Dialog, which: Int ->
                        handlePermissionChoice(
                            dialog,
                            which
                        )
                    }
                    .showDialog()
            }
            R.id.style_1_fl -> {
                photoSizes?.let {
                    // selectedSize is read later by CropActivity for the aspect ratio and output
                    // size. The tile indices follow the order loadPhotoSizes used to fill the tile
                    // texts.
                    PhotoSizeActivity.selectedSize = it[0]
                    PhotoDescribeActivity.start(this, it[0])
                }
            }
            R.id.style_2_fl -> {
                photoSizes?.let {
                    PhotoSizeActivity.selectedSize = it[1]
                    PhotoDescribeActivity.start(this, it[1])
                }
            }
            R.id.style_3_fl -> {
                photoSizes?.let {
                    PhotoSizeActivity.selectedSize = it[2]
                    PhotoDescribeActivity.start(this, it[2])
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRemainFreeCount(eventBus: EventBusEntity) {
        // Flag 6 reloads tool info, and that reload ends by posting flag 7.
        if (eventBus.flag == 6) {
            loadToolInfo()
        }
    }

    companion object {

        /**
         * 剩余次数描述
         */
        var remainCountDesc = ""

        fun start(context: Context) {
            context.startActivity(Intent(context, CertificatePhotoActivity::class.java))
        }
    }
}
