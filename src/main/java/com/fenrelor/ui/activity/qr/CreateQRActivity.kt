/*
 * Lets the user type text, render it as a QR code, choose colors and a logo image, and save the
 * result as a JPEG. The create button calls showQR, which builds the bitmap on the IO dispatcher,
 * and then reveals the logo, preview and save views. The two checkboxes open a color picker.
 * onColorSelected applies the chosen color either to the background frames or, by redrawing the
 * code, to the code itself. Saving takes a snapshot of one of two frame layouts, chosen by whether
 * a logo was picked.
 */
package com.fenrelor.ui.activity.qr

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.fenrelor.R
import com.fenrelor.dialog.ColorPickerDialog
import app.callback.ColorPickerListener
import app.permission.PermissionHelper
import app.permission.PermissionListener
import com.fenrelor.qrcode.QrCodeGenerator
import com.fenrelor.ui.activity.base.BaseToolActivity
import app.util.AppUtil
import app.util.ToastUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import app.picture.select.PictureSelectHelper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 二维码制作
 */
class CreateQRActivity : BaseToolActivity(), ColorPickerListener {
    private lateinit var mContentET: EditText
    private lateinit var mCreateBnt: Button
    private lateinit var mQRRLayout: RelativeLayout
    private lateinit var mBackgroundCB: CheckBox
    private lateinit var mForegroundCB: CheckBox
    private lateinit var mQRLogoBackgroundFLayout: FrameLayout
    private lateinit var mQRBackgroundFLayout: FrameLayout
    private lateinit var mShowIV: ImageView
    private lateinit var mSaveBtn: Button
    /**
     * Set only after a create tap with non-empty text. The save button does nothing until then.
     */
    private var qrGenerated = false
    lateinit var mLogoIV: ImageView
    /**
     * Becomes true once a picture is chosen and is never reset here. It picks which frame the save
     * step captures.
     */
    private var hasLogo = false
    /**
     * These remember each color box's checked state. Once a flag is true, every later click on
     * that box forces the box back to checked.
     */
    private var backgroundWasChecked = false
    private var foregroundWasChecked = false

    companion object {
        /**
         * Starts this screen with the given tool id stored under the "toolId" extra.
         */
        fun launch(context: Context, toolId: Int) {
            val baseIntent = Intent(context, CreateQRActivity::class.java)
            baseIntent.putExtra("toolId", toolId)
            context.startActivity(baseIntent)
        }
    }

    override fun initAfterViews() {
        mContentET = findViewById(R.id.create_qr_content_et)
        mCreateBnt = findViewById(R.id.create_qr_btn)
        mQRRLayout = findViewById(R.id.create_qr_rl)
        mBackgroundCB = findViewById(R.id.background_cb)
        mForegroundCB = findViewById(R.id.foreground_cb)
        mQRLogoBackgroundFLayout = findViewById(R.id.qr_logo_background_fl)
        mQRBackgroundFLayout = findViewById(R.id.qr_background_fl)
        mShowIV = findViewById(R.id.create_qr_show_iv)
        mSaveBtn = findViewById(R.id.create_qr_save_btn)
        mLogoIV = findViewById(R.id.qr_logo_iv)

        // The activity itself is the click listener, and onClick dispatches by view id.
        mBackgroundCB.setOnClickListener(this)
        mForegroundCB.setOnClickListener(this)
        mCreateBnt.setOnClickListener(this)
        mSaveBtn.setOnClickListener(this)
        mLogoIV.setOnClickListener(this)
    }

    override fun getPageTitle(): String {
        return getString(R.string.create_qr)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_create_qr_activity
    }

    /**
     * When the background box is checked, the color goes to both background frames. Otherwise it
     * is treated as the foreground color and redraws the code, but only for choices the user made.
     * The foreground box is never read, so with neither box checked a picked color still redraws
     * the code.
     */
    override fun onColorSelected(dialog: ColorPickerDialog, color: Int, fromUser: Boolean) {
        if (mBackgroundCB.isChecked) {
            mQRBackgroundFLayout.setBackgroundColor(color)
            mQRLogoBackgroundFLayout.setBackgroundColor(color)
        } else {
            if (fromUser) {
                this.showQR(color)
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.create_qr_btn -> {
                KeyboardUtils.hideSoftInput(mContentET)
                // Black is the default foreground. With empty text, showQR returns false and the
                // result views keep their current visibility.
                if (!this.showQR(AppUtil.getColor(R.color.black_22_color))) {
                    return
                }
                // The views are shown as soon as generation starts, before the bitmap arrives.
                qrGenerated = true
                mLogoIV.visibility = View.VISIBLE
                mQRRLayout.visibility = View.VISIBLE
                mSaveBtn.visibility = View.VISIBLE
            }
            R.id.qr_logo_iv -> {
                PermissionHelper.requestStorage(this, object : PermissionListener {
                    override fun onSuccess() {
                        // Opens an image-only picker with cropping and without the camera. The
                        // result arrives in MediaSelectCallback.
                        PictureSelectHelper.openPictureSelector(this@CreateQRActivity, MediaSelectCallback(), PictureMimeType.ofImage(), enableCamera = false, enableCrop = true)
                    }
                })
            }
            R.id.create_qr_save_btn -> {
                if (!qrGenerated) {
                    return
                }
                PermissionHelper.requestStorage(this, object : PermissionListener {
                    override fun onSuccess() {
                        // With a logo, the logo frame layout is captured. Otherwise the plain
                        // background frame is captured.
                        val createBitmap: Bitmap = if (hasLogo) {
                            ImageUtils.view2Bitmap(mQRLogoBackgroundFLayout)
                        } else {
                            ImageUtils.view2Bitmap(mQRBackgroundFLayout)
                        }
                        val createFile = File(PathUtil.getImageFilePath())
                        // If the file cannot be created, the save stops without any message.
                        if (!FileUtil.createFileIfNeeded(createFile)) {
                            return
                        }
                        // Quality 100 is the highest JPEG setting. The use block closes the stream
                        // even if compress throws.
                        FileOutputStream(createFile).use { fileOutputStream ->
                            createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                            fileOutputStream.flush()
                        }
                        // Asking the media scanner to scan the file lets gallery apps list the
                        // saved image.
                        FileUtils.notifySystemToScan(createFile)
                        ToastUtil.showToast(this@CreateQRActivity.getString(R.string.save_success) + createFile.absolutePath)
                        AppUtil.onEventKey("saveCode")
                    }
                })
            }
            R.id.background_cb -> {
                // Each click on this box clears the other box. The picker's result then goes to
                // the background only while this box is checked.
                mForegroundCB.isChecked = false
                ColorPickerDialog(this).setInitialColor(AppUtil.getColor(R.color.blue_00_color)).setListener(this).show()
                // Before the first check, the flag just records the new state. After that, the box
                // is forced back to checked, so its own click can no longer uncheck it. A click on
                // the foreground box still can.
                if (backgroundWasChecked) {
                    mBackgroundCB.isChecked = true
                } else {
                    backgroundWasChecked = mBackgroundCB.isChecked
                }
            }
            R.id.foreground_cb -> {
                mBackgroundCB.isChecked = false
                ColorPickerDialog(this).setInitialColor(AppUtil.getColor(R.color.blue_00_color)).setListener(this).show()
                // Same rule as the background box, mirrored.
                if (foregroundWasChecked) {
                    mForegroundCB.isChecked = true
                } else {
                    foregroundWasChecked = mForegroundCB.isChecked
                }
            }
        }
    }

    /**
     * Returns false only for empty text. Otherwise it starts generating a 230 dp code with the
     * given foreground color on a transparent background and returns true at once. The preview is
     * set after await, and a null bitmap leaves the previous image in place.
     */
    fun showQR(color: Int): Boolean {
        val content = mContentET.text.toString()
        if (TextUtils.isEmpty(content)) {
            return false
        }
        launch {
            val qrDeferred = async(Dispatchers.IO) {
                QrCodeGenerator.generate(
                        content,
                        SizeUtils.dp2px(230.0f),
                        color,
                        AppUtil.getColor(R.color.transparent_color),
                        null
                )
            }
            val bitmap = qrDeferred.await()
            if (bitmap != null) {
                mShowIV.setImageBitmap(bitmap)
            }
        }
        return true
    }

    inner class MediaSelectCallback : OnResultCallbackListener<LocalMedia> {
        override fun onResult(t: List<LocalMedia>?) {
            // Only the first selected item is used. An empty or null list leaves the logo
            // unchanged.
            if (t != null && t.size > 0) {
                hasLogo = true
                // Decodes the file at the path that AppUtil.getUploadPath returns for that item.
                mLogoIV.setImageBitmap(BitmapFactory.decodeFile(AppUtil.getUploadPath(t[0])))
            }
        }

        /**
         * Cancelling keeps any earlier logo and the current hasLogo value.
         */
        override fun onCancel() {
        }
    }
}
