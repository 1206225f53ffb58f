package com.fenrelor.ui.activity.video

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar
import com.blankj.utilcode.util.g_2
import com.blankj.utilcode.util.p_2
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.dialog.ColorPickerDialog
import com.fenrelor.ffmpeg.FFmpegCropper
import com.fenrelor.utils.AnalyticsHelper
import com.fenrelor.utils.ToastUtils2
import ic.MediaPickCallback
import ic.SeekBarListener
import jc.ColorPickListener
import nd.GifChecker
import nd.StoragePaths
import pd.PermissionRequester
import ub.WatermarkBinding
import yb.hide
import yb.invisible
import yb.show

class VideoWatermarkActivity : BaseFFmpegVideoActivity(R.string.watermark_add_title) {

    /**
     * Inflates into contentFl and attaches to it on first access.
     */
    private val binding by lazy {
        WatermarkBinding.inflate(layoutInflater, mBinding.contentFl, true)
    }

    private var selectedMedia: LocalMedia? = null
    private var positionType = 1
    private var alpha = 1f

    private val typeCheckedListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        when (checkedId) {
            R.id.image_rb -> {
                binding.selectWatermarkImgBtn.show()
                binding.watermarkTxtLl.hide()
                binding.watermarkImgRl.show()
            }
            else -> {
                binding.selectWatermarkImgBtn.invisible()
                binding.watermarkTxtLl.show()
                binding.watermarkImgRl.hide()
            }
        }
    }

    /**
     * An unknown id maps to 0, which switches the title to the start-position wording. Every other
     * value treats the fields as margins.
     */
    private val positionCheckedListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        positionType = when (checkedId) {
            R.id.position_lt_rb -> 1
            R.id.position_lb_rb -> 2
            R.id.position_rt_rb -> 3
            R.id.position_rb_rb -> 4
            R.id.position_center_rb -> 5
            else -> 0
        }

        binding.positionTitleTv.setText(
            if (positionType == 0) {
                R.string.watermark_start_position
            } else {
                R.string.watermark_position_margin
            }
        )

        // The centre position (5) resets both offsets to 0, and the corner positions reset them to
        // 20.
        if (positionType == 5) {
            binding.positionXEt.setText("0")
            binding.positionYEt.setText("0")
        } else {
            binding.positionXEt.setText("20")
            binding.positionYEt.setText("20")
        }
    }

    private val mediaPickCallback = object : MediaPickCallback() {
        override fun onResult(media: LocalMedia?) {
            super.onResult(media)
            selectedMedia = media

            selectedMedia?.let {
                binding.scaleTv.text =
                    getString(R.string.watermark_scale1, it.width, it.height)
                // The hint names the side that buildScaleFilter will set, width when the image is
                // landscape and height otherwise.
                binding.scaleEt.setHint(
                    if (it.width > it.height)
                        R.string.watermark_scale_width_hint
                    else
                        R.string.watermark_scale_height_hint
                )
            }
        }
    }

    private val colorPickListener = object : ColorPickListener() {
        override fun onColorSelected(dialog: ColorPickerDialog, color: Int, fromUser: Boolean) {
            binding.watermarkTxtColorEt.setText(AnalyticsHelper.colorToHex(color))
        }
    }

    /**
     * Returns an ffmpeg scale argument that sets only the longer side and passes -1 for the other
     * so the aspect ratio is kept. For example, 320 on a 640x360 image gives "320:-1". An empty
     * string means no scaling, which is also the result when the box is unchecked, no image is
     * picked or the value is not positive.
     */
    private fun buildScaleFilter(): String {
        if (binding.scaleOpenCb.isChecked && selectedMedia != null) {
            val scaleValueText = binding.scaleEt.text.toString().trim()

            if (scaleValueText.isNotEmpty() && scaleValueText.toInt() > 0) {
                return if (selectedMedia!!.width > selectedMedia!!.height) {
                    "$scaleValueText:-1"
                } else {
                    "-1:$scaleValueText"
                }
            }
        }

        return ""
    }

    /**
     * Falls back to white whenever the field is not a valid hex colour. This keeps
     * Color.parseColor in the colour dialog from failing on user text.
     */
    private fun getColorHex(): String {
        val hex = binding.watermarkTxtColorEt.text.toString().trim()

        return if (hex.isNotEmpty() && AnalyticsHelper.isColorHex(hex)) {
            hex
        } else {
            "#FFFFFF"
        }
    }

    /**
     * Empty or non-positive sizes fall back to 50, matching the initial field value.
     */
    private fun getFontSize(): Int {
        val fontSize = binding.watermarkTxtSizeEt.text.toString().trim()

        return if (fontSize.isNotEmpty() && fontSize.toInt() > 0) {
            fontSize.toInt()
        } else {
            50
        }
    }

    /**
     * Margins outside 0..mediaWidth fall back to 20, the same value initView and the default
     * button write into the field.
     */
    private fun getHorizontalMargin(): Int {
        val horizontalMarginText = binding.positionXEt.text.toString()

        if (horizontalMarginText.isNotBlank() && horizontalMarginText.toInt() in 0..mediaWidth) {
            return horizontalMarginText.toInt()
        }

        return 20
    }

    /**
     * Same rule as the horizontal margin, bounded by mediaHeight.
     */
    private fun getVerticalMargin(): Int {
        val verticalMarginText = binding.positionYEt.text.toString()

        if (verticalMarginText.isNotBlank() && verticalMarginText.toInt() in 0..mediaHeight) {
            return verticalMarginText.toInt()
        }

        return 20
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mBinding.selectVideoTv.text = getString(R.string.choose_video_img)
        mBinding.selectVideoBtn.setText(R.string.video_img)

        binding.positionXEt.setText("20")
        binding.positionYEt.setText("20")
        binding.watermarkTxtSizeEt.setText("50")
        binding.watermarkTxtColorEt.setText("#FFFFFF")
        binding.imageRb.isChecked = true
        binding.positionLtRb.isChecked = true

        binding.watermarkTypeRg.setOnCheckedChangeListener(typeCheckedListener)
        binding.watermarkPositionRg.setOnCheckedChangeListener(positionCheckedListener)
        binding.seekBar.setOnSeekBarChangeListener(alphaSeekListener)

        g_2.f(binding.selectWatermarkImgBtn, this)
        g_2.f(binding.positionDefaultTv, this)
        g_2.f(binding.choseColorTv, this)
        g_2.f(binding.scaleOpenCb, this)

        // The text option is hidden unless the check on the font path passes.
        if (!p_2.B(StoragePaths.getFontPath())) {
            binding.txtRb.hide()
        }
    }

    /**
     * The dimensions recorded here are the upper bounds used when validating the margins.
     */
    override fun onMediaPrepared() {
        mBinding.selectorTimeView.hide()
        getSelectedMedia()?.let {
            mediaWidth = it.width
            mediaHeight = it.height
        }
    }

    /**
     * Inverts the base class rule for this screen.
     */
    override fun isEmptyAllowed(): Boolean {
        return !super.isEmptyAllowed()
    }

    /**
     * Both checks return before analytics, progress reset and output path creation, so a rejected
     * start leaves the previous state untouched.
     */
    override fun startTransition() {
        getSelectedMedia()?.let {
            var imgPath = ""

            if (binding.imageRb.isChecked) {
                if (selectedMedia == null) {
                    ToastUtils2.show(R.string.watermark_select_image_hint)
                    return
                }

                imgPath = AnalyticsHelper.getMediaPath(selectedMedia!!)
            }

            var inputText = ""

            if (binding.txtRb.isChecked) {
                inputText = binding.watermarkTxtEt.text.toString().trim()

                if (inputText.isEmpty()) {
                    ToastUtils2.show(R.string.watermark_input_txt_hint)
                    return
                }
            }

            AnalyticsHelper.onEvent("videoWatermark")

            resetTransitionProgress()
            // The output keeps the extension derived from the source file name and uses mp4 when
            // none is found.
            val extension = GifChecker.getExtension(it.fileName) ?: "mp4"
            videoPath = StoragePaths.getOutputDir() + "/" + StoragePaths.createFileName(extension)

            val sourcePath = AnalyticsHelper.getMediaPath(it)

            val cmd = if (binding.imageRb.isChecked) {
                FFmpegCropper.imageWatermarkCmd(
                    isPreview,
                    sourcePath,
                    imgPath,
                    getHorizontalMargin(),
                    getVerticalMargin(),
                    videoPath,
                    positionType,
                    buildScaleFilter()
                )
            } else {
                FFmpegCropper.textWatermarkCmd(
                    isPreview,
                    sourcePath,
                    inputText,
                    getColorHex(),
                    getFontSize(),
                    getHorizontalMargin(),
                    getVerticalMargin(),
                    videoPath,
                    positionType,
                    alpha
                )
            }

            FFmpegCropper.execute(cmd, it.x(), transitionCallback)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.select_video_tv, R.id.select_video_btn -> {
                PermissionRequester.selectVideo(
                    this,
                    R.string.permission_album_watermark_hint,
                    albumCallback,
                    isCamera = false,
                    isCrop = false
                )
            }
            R.id.select_watermark_img_btn -> {
                PermissionRequester.selectImage(
                    this,
                    R.string.permission_album_watermark_img_hint,
                    mediaPickCallback,
                    isCamera = false,
                    isCrop = false
                )
            }
            R.id.chose_color_tv -> {
                ColorPickerDialog(this)
                    .setColor(Color.parseColor(getColorHex()))
                    .setOnColorListener(colorPickListener)
                    .show()
            }
            R.id.position_default_tv -> {
                binding.positionXEt.setText("20")
                binding.positionYEt.setText("20")
            }
            // Enabling scaling clears the field, so an old value is not applied unseen.
            R.id.scale_open_cb -> {
                if (binding.scaleOpenCb.isChecked) {
                    binding.scaleEt.show()
                    binding.scaleEt.setText("")
                } else {
                    binding.scaleEt.hide()
                }
            }
            R.id.preview_btn -> {
                onPreviewStarted()
            }
        }
    }

    /**
     * Preview mode opens the crop preview with mode 2. Otherwise the watermark preview opens with
     * the output path.
     */
    override fun onPreviewStarted() {
        if (isPreview) {
            VideoCropPreviewActivity.start(
                this,
                videoPath,
                2
            )
        } else {
            VideoWatermarkImgPreviewActivity.start(this, videoPath)
        }
    }

    /**
     * Seek bar progress is a transparency percentage, while the text filter takes opacity, so
     * progress 30 gives alpha 0.7. Only the text watermark command receives alpha; the image
     * command ignores it.
     */
    private val alphaSeekListener = object : SeekBarListener {
        @SuppressLint("SetTextI18n")
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            super.onProgressChanged(seekBar, progress, fromUser)
            binding.alphaTv.text = getString(R.string.watermark_alpha) + "（" + progress + "%）"
            // the seek bar sets transparency, the filter expects opacity
            alpha = (100f - progress) / 100f
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            super.onStartTrackingTouch(seekBar)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            super.onStopTrackingTouch(seekBar)
        }
    }

    companion object {}
}
