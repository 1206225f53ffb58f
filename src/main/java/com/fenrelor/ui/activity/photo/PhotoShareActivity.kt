/*
 * Shows the photo size chosen earlier together with the framed bitmap, and offers to share it or
 * save it locally. Both actions pass through a confirmation dialog that reports one use of toolId
 * to ToolApi.updateTool, and only a successful reply carrying a recent encrypted timestamp lets
 * the action run. State arrives through static fields: PhotoSizeActivity.mSelectPhotoSizeEntity
 * must be set before this screen starts, while PhotoBackgroundActivity supplies frameBitmap for
 * display and saving and backgroundBitmap for sharing. The share image is written once to the
 * cache and deleted in onDestroy.
 */
package com.fenrelor.ui.activity.photo

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.annotation.StringRes
import app.net.callback.EntityCallback
import app.net.api.ToolApi
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.share.QqShare
import app.share.WeChatShare
import app.util.AlbumCipherUtil
import app.util.ToastUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import com.fenrelor.R
import com.fenrelor.databinding.ActivityPhotoShareBinding
import com.fenrelor.dialog.BuyBeanDialog
import com.fenrelor.dialog.GridBottomDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.EventBusEntity
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 分享证件照 Activity
 */
class PhotoShareActivity : BasePhotoActivity<ActivityPhotoShareBinding>() {

    override fun initAfterViews() {
        // This is a lateinit companion field, so reading it before PhotoSizeActivity has set it
        // throws UninitializedPropertyAccessException.
        val selectedSize = PhotoSizeActivity.mSelectPhotoSizeEntity
        binding.sizeNameTv.text = selectedSize.name
        binding.sizeInfoTv.text = StringUtils.getString(
            R.string.photo_share_size_info,
            selectedSize.unitStr,
            "${selectedSize.w}*${selectedSize.h}",
            selectedSize.dayinStr,
            "JPG"
        )
        // When no frame bitmap is held, the image view keeps whatever the layout gives it.
        PhotoBackgroundActivity.frameBitmap?.apply {
            binding.photoIv.setImageBitmap(this)
        }

        bindClickListeners()
    }

    override fun createBinding() = ActivityPhotoShareBinding.inflate(layoutInflater)

    private fun bindClickListeners() {
        binding.bottomBtnView.setOnLeftClickListener { onShapeHintClick() }
        binding.bottomBtnView.setOnRightClickListener { onSaveLocalClick() }
    }

    private fun onShapeHintClick() {
        showHintDialog(1, classicRes = R.string.photo_shape_hint, R.string.share)
    }

    /**
     * The confirm dialog is shown only from the permission onSuccess, so saving always follows a
     * grant; sharing asks for no permission.
     */
    private fun onSaveLocalClick() {
        PermissionHelper.requestStorageWrite(this, object : PermissionListener {
            override fun onSuccess() {
                showHintDialog(2, R.string.photo_save_local_hint, R.string.save)
            }
        })
    }

    /**
     * 显示提示对话框
     *
     * @param type 对话框类型 1：分享证件照、2：保存到本地
     */
    private fun showHintDialog(type: Int, classicRes: Int, @StringRes btnTextRes: Int) {
        // type picks the action run after the server reply: 1 shares, and any other value saves.
        // Apart from that, the dialog differs only in its message and button text.
        HintDialog.create(this)
            .setMessageRes(classicRes)
            .setConfirmTextRes(btnTextRes)
            .setConfirmListener { dialog ->
                LoadingDialog.show(this)
                // Each confirmation reports a count of 1 for toolId before the action runs. The
                // loading dialog stays up until either callback dismisses it.
                ToolApi.updateTool(
                    JSONObject()
                        .put("count", 1)
                        .put("tid", toolId)
                        .toString()
                ).subscribe(object : EntityCallback<Any>() {
                    override fun onSuccess(entity: Any?) {
                        LoadingDialog.dismissShowing()
                        // Posted on every successful reply before the timestamp check, so it fires
                        // even when no share or save follows.
                        EventBus.getDefault().post(EventBusEntity(6))
                        // A null entity, or a decrypted time 120 000 ms or more behind the device
                        // clock, ends here with no message. For example, a reply stamped 90 s ago
                        // passes and one stamped 150 s ago does not.
                        entity?.apply {
                            // The server returns an encrypted timestamp that must be under two minutes old
                            if (System.currentTimeMillis() - AlbumCipherUtil.decrypt(this as String)
                                    .toLong() < 120_000
                            ) {
                                if (type == 1) {
                                    showShareDialog()
                                } else {
                                    PhotoBackgroundActivity.frameBitmap?.apply {
                                        // Saved under the camera directory with a generated .jpg
                                        // name. On success the media scanner is notified and the
                                        // user is sent on to CertificatePhotoActivity.
                                        val saveFilePath =
                                            PathUtil.getCameraDir() + "/" + PathUtil.getAppFileName(
                                                "jpg"
                                            )
                                        if (ImageUtils.save(
                                                this,
                                                saveFilePath,
                                                Bitmap.CompressFormat.JPEG
                                            )
                                        ) {
                                            ToastUtil.showResToast(R.string.save_success)
                                            FileUtils.notifySystemToScan(saveFilePath)
                                            startActivity(
                                                Intent(
                                                    this@PhotoShareActivity,
                                                    CertificatePhotoActivity::class.java
                                                )
                                            )
                                        } else {
                                            ToastUtil.showResToast(R.string.save_failure)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onFailure(code: Int, message: String) {
                        LoadingDialog.dismissShowing()
                        // Code 520 opens BuyBeanDialog for this tool instead of a toast. Any other
                        // failure shows the server message as given.
                        if (code == 520) {
                            BuyBeanDialog.newInstance(this@PhotoShareActivity)
                                .setToolId(toolId)
                                .showDialog()
                        } else {
                            ToastUtil.showToast(message)
                        }
                    }
                })
            }
            .showDialog()
    }

    /**
     * Path of the cached share image. It is empty until the first share, reused by later shares
     * while the file still exists, and deleted in onDestroy.
     */
    private var shareFilePath = ""

    /**
     * 显示分享弹窗
     */
    private fun showShareDialog() {
        // Sharing encodes backgroundBitmap, not the framed bitmap on screen. While that field is
        // null, no share dialog opens.
        PhotoBackgroundActivity.backgroundBitmap?.apply {
            // The JPEG is written only when no path is set yet or the file has gone, so repeated
            // shares reuse one encoded file.
            if (TextUtils.isEmpty(shareFilePath) || !FileUtil.fileExists(shareFilePath)) {
                shareFilePath = PathUtil.getExternalCachePath() + "/" + PathUtil.getAppFileName("jpg")
                ImageUtils.save(this, shareFilePath, Bitmap.CompressFormat.JPEG)
            }
            GridBottomDialog.create(this@PhotoShareActivity)
                .setItems(GridBottomDialog.getSharedPlatforms())
                .setOnItemSelectedListener { _, position ->
                    if (position == 0) {
                        // Position 0 goes to WeChat and every other position to QQ, so this
                        // mapping depends on the order of getSharedPlatforms.
                        WeChatShare.shareImage(shareFilePath)
                    } else {
                        QqShare.shareImage(this@PhotoShareActivity, shareFilePath)
                    }
                }
                .setTitleRes(R.string.dialog_share_title)
                .showDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the cached share image so it does not remain in external cache after the screen
        // closes.
        FileUtils.delete(shareFilePath)
    }

    companion object {
        const val TAG = "PhotoShareActivity"
    }
}
