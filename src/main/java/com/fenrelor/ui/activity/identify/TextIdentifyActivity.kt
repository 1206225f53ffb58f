/*
 * Entry screen for text recognition that offers camera capture or album selection. Both go through
 * PictureSelectHelper with a permission hint and the shared mediaCallback. The chosen image's
 * upload path is passed to EditImageActivity, and this activity is not finished, so backing out of
 * the editor returns here.
 */
package com.fenrelor.ui.activity.identify

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.listener.AlbumSelectListener
import app.util.AppUtil
import app.picture.select.PictureSelectHelper
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity

/**
 * 文字识别，选择通过哪种方式识别文字
 */
class TextIdentifyActivity : BaseToolActivity() {
    override fun initAfterViews() {
        val cameraTextView = findViewById<TextView>(R.id.camera_tv)
        val albumTextView = findViewById<TextView>(R.id.album_tv)
        cameraTextView.setOnClickListener(this)
        albumTextView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.camera_tv -> PictureSelectHelper.checkPrivacyThenCapture(this, R.string.permission_camera_identify_hint, mediaCallback)
            R.id.album_tv -> PictureSelectHelper.checkPrivacyThenSelect(this, R.string.permission_album_identify_hint, mediaCallback)
        }
    }

    override val titleResId: Int get() {
        return R.string.text_identify_title
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_text_identify
    }

    //图片选择结果
    private val mediaCallback = object : AlbumSelectListener() {
        override fun onMediaResult(media: LocalMedia?) {
            super.onMediaResult(media)
            //去编辑图片
            media?.let { EditImageActivity.start(this@TextIdentifyActivity, AppUtil.getUploadPath(it)) }
        }
    }

    companion object TextIdentifyLauncher {
        /**
         * Takes no extras, unlike the other launchers in this flow.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, TextIdentifyActivity::class.java))
        }
    }
}
