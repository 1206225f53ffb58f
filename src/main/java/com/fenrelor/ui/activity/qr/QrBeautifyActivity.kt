/*
 * Lets the user edit a QR code style object that arrives in the intent extra "entity" (or a
 * default one when the extra is absent), then returns the edited object as the activity result.
 * initView loads the object into the radio groups, preview images, colour swatches and style
 * labels before any listeners are attached. After that, radio changes, dialogs, drop-down popups
 * and the media picker write each change back to the shared styleEntity. The colour dialog and the
 * picker each share one callback, so colorTargetView or selectTargetView must be set before they
 * open to tell that callback which field to update.
 */
package com.fenrelor.ui.activity.qr

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import app.listener.AlbumSelectListener as MediaPickCallback
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.dialog.ColorPickerDialog
import com.fenrelor.entities.QrStyleEntity
import com.fenrelor.popup.PopupFactory
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.QrViewModel
import com.fenrelor.utils.BitmapStyler
import app.util.LogUtil
import app.util.AppUtil
import app.util.ToastUtil
import com.fenrelor.databinding.ActivityQrBeautifyBinding as QrBeautifyBinding
import app.media.hide as gone
import app.media.show as visible
import app.image.glide.ImageLoadHelper
import app.callback.ColorPickerListener
import app.picture.select.PictureSelectHelper
import com.luck.picture.lib.config.PictureMimeType
import kotlin.math.abs

/**
 * 美化
 */
class QrBeautifyActivity : BaseToolTitleActivity<QrBeautifyBinding, QrViewModel>(R.string.create_qr_beautify),
    View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    // 二维码样式实体
    private var styleEntity: QrStyleEntity? = null

    override fun createViewModel(): QrViewModel {
        // The provider is scoped to this activity, so the view model outlives configuration
        // changes such as rotation.
        return ViewModelProvider(this)[QrViewModel::class.java]
    }

    override fun createBinding(): QrBeautifyBinding {
        return QrBeautifyBinding.inflate(layoutInflater)
    }


    /**
     * 填充数据
     */
    private fun fillFromStyleEntity() {
        styleEntity?.run {

            // This runs before initView attaches the radio listeners, so these check calls only
            // sync the UI and do not fire onCheckedChanged.
            binding.qrShapeRg.check(if (isQrCircle) R.id.qr_circle_rb else R.id.qr_rect_rb)
            binding.eyeCountRg.check(if (isFourthEye) R.id.eye_4_rb else R.id.eye_3_rb)

            // An empty logoPath means no logo, and the logo controls stay in their layout default
            // state.
            if (logoPath.isNotEmpty()) {
                showLogo(logoPath)
                // showLogo has already drawn the shape, so this only selects the matching button;
                // code 0 or any unknown code falls to the rounded square.
                when (logoStyle) {
                    1 -> {
                        binding.circleRb.isChecked = true
                    }
                    2 -> {
                        binding.squareRb.isChecked = true
                    }
                    3 -> {
                        binding.rhombusRb.isChecked = true
                    }
                    else -> {
                        binding.squareRoundRb.isChecked = true
                    }
                }
            }

            if (bgPath.isNotEmpty()) {
                ImageLoadHelper.loadImageNoPlaceholder(bgPath, binding.qrBgIv)
                binding.qrBgDelIv.visible()
            }

            binding.bgColorTv.setBackgroundColor(bgColor)
            binding.pointColorTv.setBackgroundColor(pointColor)

            // An id with no matching style returns null and leaves the layout default icon and
            // name in place.
            viewModel.findPointStyle(pointStyleId)?.apply {
                binding.pointStyleIv.setImageResource(icon)
                binding.pointNameTv.setText(name)
            }

            viewModel.findEyeStyle(eyeStyleId)?.apply {
                binding.eyeStyleIv.setImageResource(icon)
                binding.eyeNameTv.setText(name)
            }
        }
    }

    /**
     * 展示图标和按钮
     */
    private fun showLogo(logoPath: String) {
        binding.qrLogoDelIv.visible()
        binding.logoRg.visible()
        // The shape comes from the entity, so a newly picked logo keeps the shape chosen before,
        // for example a stored 3 shows it as a rhombus.
        applyLogoStyle(styleEntity?.logoStyle!!, logoPath)
    }

    /**
     * 应用图标风格
     */
    private fun applyLogoStyle(id: Int, logoPath: String) {
        // The file is decoded again on every shape change, so the shaped bitmap is always derived
        // from the original image and not from a previous shape.
        val bitmap = BitmapFactory.decodeFile(logoPath)
        // The id can be a stored code (1 to 3) from fillFromStyleEntity or a radio button id from
        // onCheckedChanged; both forms map to the same stored code, for example checking circle_rb
        // stores 1.
        when (id) {
            1, R.id.circle_rb -> {
                styleEntity?.logoStyle = 1
                binding.qrLogoIv.setImageBitmap(ImageUtils.toRound(bitmap))
            }
            2, R.id.square_rb -> {
                styleEntity?.logoStyle = 2
                binding.qrLogoIv.setImageBitmap(ImageUtils.toRoundCorner(bitmap, 0f))
            }
            3, R.id.rhombus_rb -> {
                styleEntity?.logoStyle = 3
                binding.qrLogoIv.setImageBitmap(BitmapStyler.toRhombus(bitmap))
            }
            else -> {
                styleEntity?.logoStyle = 0
                // A rounded square with a 12dp corner radius, stored as code 0.
                binding.qrLogoIv.setImageBitmap(ImageUtils.toRoundCorner(bitmap, SizeUtils.dp2px(12f).toFloat()))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // styleEntity is assigned only here, so it is non-null from this point on.
        styleEntity = intent.getParcelableExtra("entity") ?: QrStyleEntity()
        fillFromStyleEntity()
        mTitleBinding.pageRightLl.gone()
        binding.qrShapeRg.setOnCheckedChangeListener(this)
        binding.eyeCountRg.setOnCheckedChangeListener(this)
        binding.logoRg.setOnCheckedChangeListener(this)
        // Single debouncing drops rapid repeat taps, which keeps the picker or dialog from opening
        // twice and the apply button from finishing twice.
        ClickUtils.applySingleDebouncing(binding.qrLogoDelIv, this)
        ClickUtils.applySingleDebouncing(binding.selectLogoTv, this)
        ClickUtils.applySingleDebouncing(binding.qrBgDelIv, this)
        ClickUtils.applySingleDebouncing(binding.selectBgTv, this)
        ClickUtils.applySingleDebouncing(binding.selectGifBgTv, this)
        ClickUtils.applySingleDebouncing(binding.bgColorTv, this)
        ClickUtils.applySingleDebouncing(binding.pointStyleIv, this)
        ClickUtils.applySingleDebouncing(binding.pointNameTv, this)
        ClickUtils.applySingleDebouncing(binding.pointColorTv, this)
        ClickUtils.applySingleDebouncing(binding.eyeStyleIv, this)
        ClickUtils.applySingleDebouncing(binding.eyeNameTv, this)
        ClickUtils.applySingleDebouncing(binding.applyBtn, this)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.qr_circle_rb -> {
                styleEntity?.isQrCircle = true
            }
            R.id.qr_rect_rb -> {
                styleEntity?.isQrCircle = false
            }
            R.id.eye_3_rb -> {
                styleEntity?.isFourthEye = false
            }
            R.id.eye_4_rb -> {
                styleEntity?.isFourthEye = true
            }
            else -> {
                // Any id other than the four shape and eye buttons is treated as one of the logo
                // shape buttons from logoRg.
                styleEntity?.apply {
                    applyLogoStyle(checkedId, logoPath)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.qr_logo_del_iv -> {
                binding.qrLogoDelIv.gone()
                binding.qrLogoIv.setImageResource(R.mipmap.ic_video_duplicate_no_data)
                binding.logoRg.gone()
                // Clearing the path makes a later load of this entity skip the logo branch in
                // fillFromStyleEntity.
                styleEntity?.logoPath = ""
            }
            R.id.select_logo_tv -> {
                // Records which entry opened the picker so that the shared pickerImageLd callback
                // knows to treat the result as the logo.
                selectTargetView = binding.selectLogoTv
                PictureSelectHelper.checkPrivacyThenSelect(
                    this@QrBeautifyActivity, R.string.permission_album_qr_logo_hint, pickerImageLd,
                    PictureMimeType.ofImage(), multiSelect = false, enableCamera = false
                )
            }
            R.id.qr_bg_del_iv -> {
                binding.qrBgDelIv.gone()
                binding.qrBgIv.setImageResource(R.mipmap.ic_video_duplicate_no_data)
                styleEntity?.bgPath = ""
            }
            R.id.select_bg_tv -> {
                selectTargetView = binding.selectBgTv
                PictureSelectHelper.checkPrivacyThenSelect(
                    this@QrBeautifyActivity, R.string.permission_album_qr_bg_hint, pickerImageLd,
                    PictureMimeType.ofImage(), multiSelect = false, enableCamera = false
                )
            }
            // The GIF entry uses the same image picker and background field; only the checks in
            // pickerImageLd differ.
            R.id.select_gif_bg_tv -> {
                selectTargetView = binding.selectGifBgTv
                PictureSelectHelper.checkPrivacyThenSelect(
                    this@QrBeautifyActivity, R.string.permission_album_qr_bg_hint, pickerImageLd,
                    PictureMimeType.ofImage(), multiSelect = false, enableCamera = false
                )
            }
            R.id.bg_color_tv -> {
                // The colour dialog starts from the entity's colour. A page started without an
                // entity edits the default style.
                styleEntity?.apply {
                    colorTargetView = binding.bgColorTv
                    ColorPickerDialog(this@QrBeautifyActivity)
                        .setInitialColor(bgColor)
                        .setListener(colorPickerListener)
                        .showDialog()
                }
            }
            R.id.point_style_iv, R.id.point_name_tv -> {
                // The popup items come from the view model, and the selected item updates the
                // entity id, icon and label together so they stay consistent.
                PopupFactory.create(this@QrBeautifyActivity)
                    .setItems(viewModel.getPointStyles())
                    .setOnItemSelected {
                        styleEntity?.pointStyleId = it.styleId
                        binding.pointStyleIv.setImageResource(it.icon)
                        binding.pointNameTv.setText(it.name)
                    }
                    .showAsDropDown(binding.pointStyleIv, -SizeUtils.dp2px(10f), 0)
            }
            R.id.point_color_tv -> {
                styleEntity?.apply {
                    // Any target other than bgColorTv makes colorPickerListener write pointColor,
                    // so this assignment selects that branch.
                    colorTargetView = binding.pointColorTv
                    ColorPickerDialog(this@QrBeautifyActivity)
                        .setInitialColor(pointColor)
                        .setListener(colorPickerListener)
                        .showDialog()
                }
            }
            R.id.eye_style_iv, R.id.eye_name_tv -> {
                PopupFactory.create(this@QrBeautifyActivity)
                    .setItems(viewModel.getEyeStyles())
                    .setOnItemSelected {
                        styleEntity?.eyeStyleId = it.styleId
                        binding.eyeStyleIv.setImageResource(it.icon)
                        binding.eyeNameTv.setText(it.name)
                    }
                    .showAsDropDown(binding.eyeStyleIv, -SizeUtils.dp2px(10f), 0)
            }
            R.id.apply_btn -> {
                val intent = Intent()
                // The result uses the same "entity" key that initView reads, so the caller gets
                // back the edited copy.
                intent.putExtra("entity", styleEntity)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * 颜色操作目标
     */
    private var colorTargetView: AppCompatTextView? = null

    /**
     * 当前选择图片的入口
     */
    private var selectTargetView: AppCompatTextView? = null

    /**
     * 颜色选择监听
     */
    private val colorPickerListener = object : ColorPickerListener {
        override fun onColorSelected(dialog: ColorPickerDialog, color: Int, isPositive: Boolean) {
            colorTargetView?.setBackgroundColor(color)
            // The stored field is chosen by comparing the target with the background swatch; every
            // other target, including null, updates pointColor.
            if (colorTargetView == binding.bgColorTv) {
                styleEntity?.bgColor = color
            } else {
                styleEntity?.pointColor = color
            }
        }
    }

    /**
     * 选择图片
     */
    private val pickerImageLd = object : MediaPickCallback() {
        override fun onMediaResult(media: LocalMedia?) {
            super.onMediaResult(media)
            if (media != null) {
                // The logo branch has no try block, so an exception here goes to the caller rather
                // than to the log.
                if (selectTargetView == binding.selectLogoTv) {
                    val path = AppUtil.getUploadPath(media)
                    styleEntity?.logoPath = path
                    showLogo(path)
                } else {
                    try {
                        val path = AppUtil.getUploadPath(media)
                        // Only the GIF entry applies these checks; the plain background entry
                        // accepts any picked image.
                        if (selectTargetView == binding.selectGifBgTv) {
                            if (ImageUtils.getImageType(path) != ImageUtils.ImageType.TYPE_GIF) {
                                ToastUtil.showResToast(R.string.create_qr_no_gif_hint)
                                return
                            }
                            // The picked media must be close to square: 500x560 (difference 60)
                            // passes, while 500x600 (difference 100) is rejected.
                            if (abs(media.width - media.height) > 80) {
                                ToastUtil.showResToast(R.string.create_qr_gif_size_hint)
                                // Returning early leaves the previous bgPath and preview
                                // untouched.
                                return
                            }
                        }
                        // The entity is updated before the preview loads, so the path is kept even
                        // if the image load below fails.
                        styleEntity?.bgPath = path
                        binding.qrBgDelIv.visible()
                        ImageLoadHelper.loadImageNoPlaceholder(path, binding.qrBgIv)
                    } catch (e: Exception) {
                        // An exception thrown before the entity assignment above leaves the
                        // background unchanged and is only logged.
                        LogUtil.logInfoDefault("显示图片异常：${e.message}")
                    }
                }
            }
        }
    }
}
