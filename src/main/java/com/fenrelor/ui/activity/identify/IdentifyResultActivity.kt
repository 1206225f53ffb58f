/*
 * Displays recognized text from the "identifyResult" extra, lets the user copy it, and offers
 * album and camera buttons to start another recognition. A picked image is sent to
 * EditImageActivity and this page finishes, so the result screen is replaced rather than stacked.
 */
package com.fenrelor.ui.activity.identify

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.listener.AlbumSelectListener
import app.util.AppUtil
import app.util.ToastUtil
import app.picture.select.PictureSelectHelper
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity

/**
 * 识别结果页面，支持一键复制
 */
class IdentifyResultActivity : BaseToolActivity() {
    private lateinit var mResultTV: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_identify_result
    }

    override val titleResId: Int get() {
        return R.string.text_identify_title
    }

    override fun initAfterViews() {
        mResultTV = findViewById(R.id.result_tv)
        val copyButton = findViewById<Button>(R.id.copy_btn)
        val albumButton = findViewById<Button>(R.id.album_btn)
        val cameraButton = findViewById<Button>(R.id.camera_btn)
        copyButton.setOnClickListener(this)
        albumButton.setOnClickListener(this)
        cameraButton.setOnClickListener(this)

        val identifyResult = intent.getStringExtra("identifyResult")
        identifyResult?.let {
            mResultTV.text = it
            // The copy button is enabled here only when the extra is present; otherwise it keeps
            // whatever state the layout gives it.
            copyButton.isEnabled = true
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.copy_btn -> {
                // Surrounding whitespace is trimmed before copying, and the success toast shows
                // even if the copied text is empty.
                AppUtil.copyText(mResultTV.text.toString().trim())
                ToastUtil.showResToast(R.string.copy_success)
            }
            R.id.album_btn -> PictureSelectHelper.checkPrivacyThenSelect(this, R.string.permission_album_identify_hint, mediaCallback)
            R.id.camera_btn -> PictureSelectHelper.checkPrivacyThenCapture(this, R.string.permission_camera_identify_hint, mediaCallback)
        }
    }

    //图片选择结果
    private val mediaCallback = object : AlbumSelectListener() {
        override fun onMediaResult(media: LocalMedia?) {
            super.onMediaResult(media)
            // A null media does nothing and leaves this page open; a real one replaces it with the
            // editor.
            media?.let {
                EditImageActivity.start(this@IdentifyResultActivity, AppUtil.getUploadPath(it))
                finish()
            }
        }
    }

    companion object IdentifyResultLauncher {
        fun start(context: Context, result: String) {
            val intent = Intent(context, IdentifyResultActivity::class.java)
            intent.putExtra("identifyResult", result)
            context.startActivity(intent)
        }
    }
}
