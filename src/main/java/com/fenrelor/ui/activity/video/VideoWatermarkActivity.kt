/*
 * Lets the user pick a video, then burn either an image or a text watermark into it with FFmpeg
 * and preview the result. Radio-group listeners and pickers store the chosen watermark type,
 * position, image and opacity in fields, while small getters read the edit boxes and fall back to
 * defaults when input is empty or out of range. startTransition checks the inputs and builds an
 * image or text command through FFmpegCropper from those fields and getters. It writes to a new
 * path in the external cache and runs the command with the base class's transitionCallback.
 * Margins are checked against mediaWidth and mediaHeight, which onMediaPrepared fills from the
 * selected video.
 */
package com.fenrelor.ui.activity.video

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.FileUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.dialog.ColorPickerDialog
import com.fenrelor.ffmpeg.FFmpegCropper
import app.util.AppUtil
import app.util.ToastUtil
import app.listener.AlbumSelectListener
import app.listener.SeekBarChangeListener
import app.callback.ColorPickerListener
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import app.picture.select.PictureSelectHelper
import com.fenrelor.databinding.ActivityVideoWatermarkBinding
import app.media.hide
import app.media.makeInvisible
import app.media.show

class VideoWatermarkActivity : BaseFFmpegVideoActivity(R.string.watermark_add_title) {

    /**
     * The watermark controls are inflated into the base layout's containerFl on first access, so
     * mBinding must exist before any listener or getter here touches contentBinding.
     */
    private val contentBinding by lazy {
        ActivityVideoWatermarkBinding.inflate(layoutInflater, mBinding.containerFl, true)
    }

    /**
     * Watermark image picked by the user; null until an image is chosen, and startTransition
     * requires it when the image radio is checked.
     */
    private var watermarkMedia: LocalMedia? = null
    /**
     * Position code passed to the FFmpeg command: 1 to 5 for the five position radios, 0 for any
     * other id; it starts at 1 to match the radio checked in initView.
     */
    private var positionType = 1
    /**
     * Value from 0 to 1 passed only to the text watermark command; it stays 1 until the seek bar
     * moves.
     */
    private var alpha = 1f

    /**
     * Switches the form between the image controls, for the image radio, and the text controls,
     * for any other checked id.
     */
    private val typeCheckedListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        when (checkedId) {
            R.id.image_rb -> {
                contentBinding.selectWatermarkImgButton.show()
                contentBinding.watermarkTxtLayout.hide()
                contentBinding.watermarkImgLayout.show()
            }
            else -> {
                contentBinding.selectWatermarkImgButton.makeInvisible()
                contentBinding.watermarkTxtLayout.show()
                contentBinding.watermarkImgLayout.hide()
            }
        }
    }

    private val positionCheckedListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        positionType = when (checkedId) {
            R.id.position_lt_rb -> 1
            R.id.position_lb_rb -> 2
            R.id.position_rt_rb -> 3
            R.id.position_rb_rb -> 4
            R.id.position_center_rb -> 5
            else -> 0
        }

        // Position 0 labels the two edit boxes as a start position; the five fixed positions label
        // them as margins.
        contentBinding.positionTitleText.setText(
            if (positionType == 0) {
                R.string.watermark_start_position
            } else {
                R.string.watermark_position_margin
            }
        )

        // Centre placement resets both offsets to 0 and every other choice resets them to 20, so
        // switching positions discards what the user typed.
        if (positionType == 5) {
            contentBinding.positionXEdit.setText("0")
            contentBinding.positionYEdit.setText("0")
        } else {
            contentBinding.positionXEdit.setText("20")
            contentBinding.positionYEdit.setText("20")
        }
    }

    private val mediaPickCallback = object : AlbumSelectListener() {
        override fun onMediaResult(media: LocalMedia?) {
            super.onMediaResult(media)
            // A null result also clears an earlier pick, which makes startTransition refuse an
            // image watermark.
            watermarkMedia = media

            watermarkMedia?.let {
                contentBinding.scaleTitleText.text =
                    getString(R.string.watermark_scale1, it.width, it.height)
                // The hint names the longer side, the same side buildScaleFilter fixes: an 800x600
                // image asks for a width, a 600x800 one for a height.
                contentBinding.scaleEdit.setHint(
                    if (it.width > it.height)
                        R.string.watermark_scale_width_hint
                    else
                        R.string.watermark_scale_height_hint
                )
            }
        }
    }

    private val colorPickListener = object : ColorPickerListener {
        override fun onColorSelected(dialog: ColorPickerDialog, color: Int, fromUser: Boolean) {
            // Writes the picked colour back as text, so getColorHex stays the single place the
            // colour is read from.
            contentBinding.watermarkTxtColorEdit.setText(ColorUtils.int2RgbString(color))
        }
    }

    /**
     * Builds the width:height pair for FFmpeg's scale filter, where -1 keeps the aspect ratio.
     * With scaling checked, an 800x600 image and 200 typed, the result is "200:-1"; for a 600x800
     * image it is "-1:200". An unchecked box, no image, empty text or a value of 0 or less give an
     * empty string.
     */
    private fun buildScaleFilter(): String {
        if (contentBinding.scaleOpenCheck.isChecked && watermarkMedia != null) {
            val scaleValueText = contentBinding.scaleEdit.text.toString().trim()

            if (scaleValueText.isNotEmpty() && scaleValueText.toInt() > 0) {
                return if (watermarkMedia!!.width > watermarkMedia!!.height) {
                    "$scaleValueText:-1"
                } else {
                    "-1:$scaleValueText"
                }
            }
        }

        return ""
    }

    /**
     * Accepts only #RRGGBB or #AARRGGBB; anything else, such as "red" or "#FFF", falls back to
     * white, so Color.parseColor in onClick always gets a value it can parse.
     */
    private fun getColorHex(): String {
        val hex = contentBinding.watermarkTxtColorEdit.text.toString().trim()

        return if (hex.isNotEmpty() && hex.matches(Regex("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})"))) {
            hex
        } else {
            "#FFFFFF"
        }
    }

    /**
     * Uses the typed size if it is positive, else 50: "0" and an empty box both give 50.
     */
    private fun getFontSize(): Int {
        val fontSize = contentBinding.watermarkTxtSizeEdit.text.toString().trim()

        return if (fontSize.isNotEmpty() && fontSize.toInt() > 0) {
            fontSize.toInt()
        } else {
            50
        }
    }

    /**
     * Accepts values from 0 to mediaWidth inclusive, otherwise 20. For a 1280-wide video, "1500"
     * gives 20 and "1280" is kept.
     */
    private fun getHorizontalMargin(): Int {
        val horizontalMarginText = contentBinding.positionXEdit.text.toString()

        if (horizontalMarginText.isNotBlank() && horizontalMarginText.toInt() in 0..mediaWidth) {
            return horizontalMarginText.toInt()
        }

        return 20
    }

    /**
     * Same rule as getHorizontalMargin, bounded by mediaHeight instead.
     */
    private fun getVerticalMargin(): Int {
        val verticalMarginText = contentBinding.positionYEdit.text.toString()

        if (verticalMarginText.isNotBlank() && verticalMarginText.toInt() in 0..mediaHeight) {
            return verticalMarginText.toInt()
        }

        return 20
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mBinding.selectVideoTv.text = getString(R.string.choose_video_img)
        mBinding.selectVideoBtn.setText(R.string.video_img)

        // These defaults match the getters' fallbacks, so an untouched form yields the same
        // command as one with empty boxes.
        contentBinding.positionXEdit.setText("20")
        contentBinding.positionYEdit.setText("20")
        contentBinding.watermarkTxtSizeEdit.setText("50")
        contentBinding.watermarkTxtColorEdit.setText("#FFFFFF")
        // The radios are checked before the listeners are attached, so neither listener runs for
        // this initial state and positionType keeps its start value of 1.
        contentBinding.imageRadio.isChecked = true
        contentBinding.positionLtRadio.isChecked = true

        contentBinding.watermarkTypeGroup.setOnCheckedChangeListener(typeCheckedListener)
        contentBinding.watermarkPositionGroup.setOnCheckedChangeListener(positionCheckedListener)
        contentBinding.seekBar.setOnSeekBarChangeListener(alphaSeekListener)

        ClickUtils.applySingleDebouncing(contentBinding.selectWatermarkImgButton, this)
        ClickUtils.applySingleDebouncing(contentBinding.positionDefaultText, this)
        ClickUtils.applySingleDebouncing(contentBinding.chooseColorText, this)
        ClickUtils.applySingleDebouncing(contentBinding.scaleOpenCheck, this)

        // Text watermarking is offered only when the font file at FFmpegCropper.getFontPath
        // exists.
        if (!FileUtils.isFileExists(FFmpegCropper.getFontPath())) {
            contentBinding.txtRadio.hide()
        }
    }

    override fun onMediaPrepared() {
        // Copies the video's size into the fields that bound the margin checks.
        mBinding.selectorTimeView.hide()
        selectedMedia?.let {
            mediaWidth = it.width
            mediaHeight = it.height
        }
    }

    override fun isEmptyAllowed(): Boolean {
        return !super.isEmptyAllowed()
    }

    /**
     * Both watermark checks run before resetTransitionProgress and before videoPath is replaced,
     * so a rejected request leaves the previous output path and progress untouched.
     */
    override fun startTransition() {
        selectedMedia?.let {
            var imgPath = ""

            if (contentBinding.imageRadio.isChecked) {
                if (watermarkMedia == null) {
                    ToastUtil.showResToast(R.string.watermark_select_image_hint)
                    return
                }

                imgPath = AppUtil.getUploadPath(watermarkMedia!!)
            }

            var inputText = ""

            if (contentBinding.txtRadio.isChecked) {
                inputText = contentBinding.watermarkTxtContentEdit.text.toString().trim()

                if (inputText.isEmpty()) {
                    ToastUtil.showResToast(R.string.watermark_input_txt_hint)
                    return
                }
            }

            AppUtil.onEventKey("videoWatermark")

            resetTransitionProgress()
            // The output keeps the source extension, or mp4 when the name has none, under a name
            // from PathUtil.getAppFileName in the external cache.
            val extension = FileUtil.getFileExtension(it.fileName).ifEmpty { "mp4" }
            videoPath = PathUtil.getExternalCachePath() + "/" + PathUtil.getAppFileName(extension)

            val sourcePath = AppUtil.getUploadPath(it)

            val cmd = if (contentBinding.imageRadio.isChecked) {
                FFmpegCropper.imageWatermarkCmd(
                    isPlayerMode,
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
                    isPlayerMode,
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

            // The source duration goes to FFmpegCropper.execute with the command, together with
            // the base class's transitionCallback.
            FFmpegCropper.execute(cmd, it.duration, transitionCallback)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            // Video and watermark image are each picked one at a time with camera and crop off;
            // the video result goes to the base class's albumCallback, the image result to
            // mediaPickCallback.
            R.id.select_video_tv, R.id.select_video_btn -> {
                PictureSelectHelper.checkPrivacyThenSelect(
                    this,
                    R.string.permission_album_watermark_hint,
                    albumCallback,
                    PictureMimeType.ofVideo(), 1, multiSelect = false,
                    enableCamera = false,
                    enableCrop = false
                )
            }
            R.id.select_watermark_img_btn -> {
                PictureSelectHelper.checkPrivacyThenSelect(
                    this,
                    R.string.permission_album_watermark_img_hint,
                    mediaPickCallback,
                    PictureMimeType.ofImage(), 1, multiSelect = false,
                    enableCamera = false,
                    enableCrop = false
                )
            }
            // The dialog opens on the current colour, which getColorHex has already checked.
            R.id.chose_color_tv -> {
                ColorPickerDialog(this)
                    .setDefaultColor(Color.parseColor(getColorHex()))
                    .setOnColorListener(colorPickListener)
                    .show()
            }
            R.id.position_default_tv -> {
                contentBinding.positionXEdit.setText("20")
                contentBinding.positionYEdit.setText("20")
            }
            // Turning scaling on clears the box, so buildScaleFilter returns an empty string until
            // a new value is typed.
            R.id.scale_open_cb -> {
                if (contentBinding.scaleOpenCheck.isChecked) {
                    contentBinding.scaleEdit.show()
                    contentBinding.scaleEdit.setText("")
                } else {
                    contentBinding.scaleEdit.hide()
                }
            }
            R.id.preview_btn -> {
                onPreviewStarted()
            }
        }
    }

    /**
     * Player mode opens VideoCropPreviewActivity on the output; otherwise
     * VideoWatermarkImgPreviewActivity shows it.
     */
    override fun onPreviewStarted() {
        if (isPlayerMode) {
            VideoCropPreviewActivity.start(
                this,
                videoPath,
                2
            )
        } else {
            VideoWatermarkImgPreviewActivity.launch(this, videoPath)
        }
    }

    private val alphaSeekListener = object : SeekBarChangeListener {
        @SuppressLint("SetTextI18n")
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            super.onProgressChanged(seekBar, progress, fromUser)
            // With progress 30 the title shows 30% and alpha becomes 0.7; progress 0 gives alpha
            // 1.
            contentBinding.alphaTitleText.text = getString(R.string.watermark_alpha) + "（" + progress + "%）"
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
