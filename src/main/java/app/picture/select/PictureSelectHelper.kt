/*
 * Opens the PictureSelector gallery or camera with a fixed configuration plus a few caller
 * options, and puts a permission request in front of each. Callers enter through
 * checkPrivacyThenSelect or checkPrivacyThenCapture, which check the current grant and a stored
 * denial flag and show a HintDialog only when neither is set. Either way the request goes through
 * PermissionHelper with a PictureReadCallback or CameraPermissionCallback, whose onSuccess calls
 * back into openPictureSelector or openCameraCapture, and whose onDenied stores the flag. Both
 * open methods apply the same style from buildUiStyle and deliver results to the caller's
 * OnResultCallbackListener.
 */
package app.picture.select

import android.app.Activity
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.fenrelor.R
import com.fenrelor.dialog.HintDialog
import app.permission.PermissionHelper
import app.util.AppUtil
import app.util.KvStore
import app.image.glide.GlideImageLoader
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.app.PictureAppMaster
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorUIStyle
import com.luck.picture.lib.tools.ScreenUtils

/**
 * PictureSelector 图片选择辅助类
 *
 * 功能说明：
 * 1. 提供预定义好的图片选择器打开方法，适用于各种场景
 * 2. 统一配置 UI 样式、权限处理和回调
 * 3. 支持权限申请（读取存储/相机）
 * 4. 申请权限前可先弹出提示弹窗
 */
object PictureSelectHelper {

    // region 打开图片选择器

    /**
     * 打开图片选择器（支持多种媒体类型）
     * 这是最通用的图片选择器配置
     */
    fun openPictureSelector(
        activity: Activity,
        callback: OnResultCallbackListener<LocalMedia>,
        chooseMode: Int = PictureMimeType.ofAll(),
        maxSelectNum: Int = 9,
        selectedList: MutableList<LocalMedia>? = null,
        multiSelect: Boolean = true,
        enableCrop: Boolean = false,
        enableCamera: Boolean = true,
        enableCompress: Boolean = false,
        enableAudio: Boolean = false,
        hideAlbum: Boolean = false
    ) {
        // Caller options go to the builder unchanged. The UI style, window animation, file
        // suffixes and other fixed values below are shared by every caller. The multiSelect flag
        // maps to selectionMode(2) for multiple and selectionMode(1) for single.
        PictureSelector.create(activity)
            .openGallery(chooseMode)
            .imageEngine(GlideImageLoader.getInstance())
            .setPictureUIStyle(buildUiStyle())

            // ==================== 窗口动画 ====================
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.anima_activity_bottom_in, R.anim.anima_activity_bottom_out))

            // ==================== 各种参数配置 ====================
            .isWithVideoImage(false)
            .isPageStrategy(true)
            .maxSelectNum(maxSelectNum)
            .minSelectNum(1)
            .maxVideoSelectNum(1)
            .imageSpanCount(3)
            .isReturnEmpty(false)
            .isAndroidQTransform(true)
            .setRequestedOrientation(-1)
            .selectionMode(if (multiSelect) 2 else 1) // 多图 or 单选
            .isSingleDirectReturn(true)
            .isPreviewImage(hideAlbum)
            .isEnablePreviewAudio(enableAudio)
            .isZoomAnim(true)
            .setCameraImageFormat(".jpeg")
            .setCameraVideoFormat(".mp4")
            .setCameraAudioFormat(".amr")
            .isEnableCrop(enableCrop)
            .isCamera(enableCamera)
            .synOrAsy(false)
            .withAspectRatio(1, 1)
            .isCompress(enableCompress)
            .freeStyleCropMode(0)
            .isGif(true)
            .showCropFrame(true)
            .showCropGrid(true)
            .isPreviewEggs(false)
            .selectionData(selectedList)
            .cutOutQuality(90)
            .minimumCompressSize(100)
            .forResult(callback)
    }

    // endregion

    // region 打开相机

    /**
     * 直接打开相机拍照
     */
    fun openCameraCapture(
        activity: Activity,
        callback: OnResultCallbackListener<LocalMedia>,
        enableCrop: Boolean,
        enableCamera: Boolean
    ) {
        // The count is always 1, selectionMode(1) is always set and no preselected list is passed, whatever
        // the caller wants. Only enableCrop and enableCamera come from the caller.
        PictureSelector.create(activity)
            .openCamera(PictureMimeType.ofImage())
            .imageEngine(GlideImageLoader.getInstance())
            .setPictureUIStyle(buildUiStyle())

            // ==================== 窗口动画 ====================
            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.anima_activity_bottom_in, R.anim.anima_activity_bottom_out))

            // ==================== 各种参数配置 ====================
            .maxSelectNum(1)
            .isWeChatStyle(false)
            .minSelectNum(1)
            .selectionMode(1) // 单选
            .isPreviewImage(false)
            .isPreviewVideo(false)
            .isOriginalImageControl(false)
            .isEnablePreviewAudio(false)
            .isAndroidQTransform(true)
            .isEnableCrop(enableCrop)
            .isCamera(enableCamera)
            .compressQuality(60)
            .withAspectRatio(1, 1)
            .hideBottomControls(true)
            .isCompress(false)
            .freeStyleCropMode(0)
            .freeStyleCropMode(0)
            .circleDimmedLayer(false)
            .showCropFrame(true)
            .showCropGrid(true)
            .isPreviewEggs(false)
            .selectionData(null)
            .isCameraRotateImage(true)
            .cutOutQuality(90)
            .minimumCompressSize(100)
            .forResult(callback)
    }

    // endregion

    // region ui样式

    private fun buildUiStyle(): PictureSelectorUIStyle {
        // A new style object is built on every open call and nothing is cached, so resource colors
        // are read again each time.
        val style = PictureSelectorUIStyle()
        // White is used for the status bar, the page container, the navigation bar and the title
        // bar, so the top and page backgrounds all match.
        style.picture_statusBarBackgroundColor = AppUtil.getColor(R.color.white_ff_color)
        style.picture_statusBarChangeTextColor = true
        // The back icon is a resource id, not a color; the dark icon suits the white title bar set
        // just below.
        style.picture_top_leftBack = R.mipmap.ic_back_dark // 返回图标
        style.picture_container_backgroundColor = AppUtil.getColor(R.color.white_ff_color)
        style.picture_navBarColor = AppUtil.getColor(R.color.white_ff_color)
        // Drawable resource ids are passed as plain ints, so a wrong id type cannot be caught
        // here.
        style.picture_check_style = R.drawable.selector_album_check_box
        // Both entries of this array hold the same white, so this text looks the same whichever
        // entry the library uses.
        style.picture_top_titleRightTextColor = intArrayOf(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
        style.picture_top_titleRightTextSize = 14
        // Text sizes are bare numbers handed to the library; the title at 18 is the largest, above
        // the 16 of album names and the 14 of the right-side text.
        style.picture_top_titleTextSize = 18
        style.picture_top_titleArrowUpDrawable = R.drawable.picture_icon_arrow_up
        style.picture_top_titleArrowDownDrawable = R.drawable.picture_icon_arrow_down
        // Title text is read from a dark color resource so that it stands out on the white title
        // bar.
        style.picture_top_titleTextColor = AppUtil.getColor(R.color.black_22_color)
        style.picture_top_titleBarBackgroundColor = AppUtil.getColor(R.color.white_ff_color)
        style.picture_album_textSize = 16
        style.picture_album_backgroundStyle = R.drawable.picture_item_select_bg // 选择背景
        style.picture_album_textColor = Color.parseColor("#4d4d4d")
        style.picture_album_checkDotStyle = R.drawable.picture_orange_oval
        style.picture_bottom_previewTextSize = 14
        // Unlike the right-side title text, these two entries differ: a grey and an orange, the
        // same pair used for the complete text below.
        style.picture_bottom_previewTextColor = intArrayOf(Color.parseColor("#9b9b9b"), Color.parseColor("#FA632D"))
        style.picture_bottom_completeRedDotTextSize = 12
        style.picture_bottom_completeTextSize = 14
        // The count on the complete button uses a blue resource color with its own oval background
        // drawable.
        style.picture_bottom_completeRedDotTextColor = AppUtil.getColor(R.color.blue_00_color)
        style.picture_bottom_completeRedDotBackground = R.drawable.picture_num_oval
        style.picture_bottom_completeTextColor = intArrayOf(Color.parseColor("#9b9b9b"), Color.parseColor("#FA632D"))
        // The bottom bar gets a dark fixed color, unlike the white used for the top areas.
        style.picture_bottom_barBackgroundColor = Color.parseColor("#393a3e")
        // The camera tile in the grid is styled on its own: a blue resource background, white text
        // and its own top icon.
        style.picture_adapter_item_camera_backgroundColor = AppUtil.getColor(R.color.blue_00_90_color)
        style.picture_adapter_item_camera_textColor = Color.parseColor("#FFFFFF")
        style.picture_adapter_item_camera_textSize = 14
        style.picture_adapter_item_camera_textTopDrawable = R.mipmap.ic_picture_camera // 拍照图标
        style.picture_adapter_item_textSize = 12
        style.picture_adapter_item_textColor = Color.parseColor("#FFFFFF")
        // Video and audio items each get their own left icon, so the media type can be told apart
        // in the grid.
        style.picture_adapter_item_video_textLeftDrawable = R.drawable.picture_icon_video // 视频图标
        style.picture_adapter_item_audio_textLeftDrawable = R.drawable.picture_icon_audio // 音频图标
        style.picture_bottom_originalPictureTextSize = 14
        // The original-picture control gets its own checkbox drawable, white text and a size of
        // 14.
        style.picture_bottom_originalPictureCheckStyle = R.drawable.picture_original_wechat_checkbox // 原图选择框
        style.picture_bottom_originalPictureTextColor = Color.parseColor("#FFFFFF")
        // These fields take string resource ids, so the labels follow the app's localized strings.
        style.picture_bottom_previewNormalText = R.string.picture_preview_num
        style.picture_bottom_completeDefaultText = R.string.picture_please_select
        style.picture_bottom_completeNormalText = R.string.picture_completed
        // The label shown on the camera tile in the grid.
        style.picture_adapter_item_camera_text = R.string.picture_take_picture
        style.picture_top_titleRightDefaultText = Color.TRANSPARENT
        style.picture_top_titleRightNormalText = Color.TRANSPARENT
        style.picture_bottom_previewDefaultText = R.string.picture_preview
        style.isCompleteReplaceNum = true

        // 有 Context 时才能把 dp 换算成像素
        val context = PictureAppMaster.getInstance().appContext
        // When no Context is available, picture_top_titleBarHeight and picture_bottom_barHeight keep the style's default values because dp cannot
        // be converted to pixels.
        context?.let {
            // dp is turned into pixels with the device density, so on a density of 3.0 the 44 dp
            // title bar becomes about 132 pixels and the 45 dp bottom bar about 135.
            style.picture_top_titleBarHeight = ScreenUtils.dip2px(it, 44f)
            style.picture_bottom_barHeight = ScreenUtils.dip2px(it, 45f)
        }
        // The same style is returned whether or not the bar heights were set above.
        return style
    }

    // endregion

    // region 权限申请

    fun requestReadThenSelect(
        activity: FragmentActivity,
        callback: OnResultCallbackListener<LocalMedia>,
        chooseMode: Int,
        maxSelectNum: Int,
        selectedList: MutableList<LocalMedia>?,
        multiSelect: Boolean,
        enableCrop: Boolean,
        enableCamera: Boolean,
        enableCompress: Boolean,
        enableAudio: Boolean,
        hideAlbum: Boolean
    ) {
        // The selector is not opened here; it opens only from PictureReadCallback.onSuccess once
        // PermissionHelper reports the storage grant. Both branches of checkPrivacyThenSelect call
        // this method, so it is the single route into the gallery.
        PermissionHelper.requestStorage(activity, PictureReadCallback(
            activity, callback, chooseMode, maxSelectNum, selectedList, multiSelect,
            enableCrop, enableCamera, enableCompress, enableAudio, hideAlbum
        ))
    }

    /**
     * 申请权限；尚未授权且之前未拒绝过时先弹出提示弹窗
     */
    fun checkPrivacyThenSelect(
        activity: FragmentActivity,
        messageRes: Int,
        callback: OnResultCallbackListener<LocalMedia>,
        chooseMode: Int = PictureMimeType.ofAll(),
        maxSelectNum: Int = 9,
        selectedList: MutableList<LocalMedia>? = null,
        multiSelect: Boolean = true,
        enableCrop: Boolean = false,
        enableCamera: Boolean = true,
        enableCompress: Boolean = false,
        enableAudio: Boolean = false,
        hideAlbum: Boolean = false
    ) {
        // The current storage grant is read at call time, so a grant given in system settings is
        // picked up on the next call.
        val permissionRead = PermissionHelper.isStorageGranted()
        // The flag is set by PictureReadCallback.onDenied after the user refuses storage access.
        val permissionReadHis = KvStore.getBoolean("permissionRead")
        // The dialog shows only on a first attempt: not granted and never refused. For example,
        // first use gives not granted and no flag, so the dialog shows; already granted, or
        // refused once before, skips the dialog and requests at once.
        if (!permissionRead && !permissionReadHis) {
            // Only the confirm action is wired here; this code sets no cancel action, so declining
            // the dialog does not request the permission from this method.
            HintDialog.create(activity)
                .setMessageRes(messageRes)
                .setConfirmTextRes(R.string.login_agree)
                .setCancelTextRes(R.string.login_no_agree)
                .setConfirmListener {
                    // Confirming forwards every option unchanged, so the selector opens with
                    // exactly what the caller passed in.
                    requestReadThenSelect(
                        activity, callback, chooseMode, maxSelectNum, selectedList, multiSelect,
                        enableCrop, enableCamera, enableCompress, enableAudio, hideAlbum
                    )
                }
                .showDialog()
        } else {
            // Even when storage is already granted, the call still goes through the permission
            // request, so the selector opens only from the callback.
            requestReadThenSelect(
                activity, callback, chooseMode, maxSelectNum, selectedList, multiSelect,
                enableCrop, enableCamera, enableCompress, enableAudio, hideAlbum
            )
        }
    }

    /**
     * 请求相机权限并拍照
     */
    private fun requestCameraThenCapture(
        activity: FragmentActivity,
        callback: OnResultCallbackListener<LocalMedia>,
        enableCrop: Boolean,
        enableCamera: Boolean
    ) {
        // This is private and is reached only from checkPrivacyThenCapture, after the dialog is
        // confirmed or skipped.
        PermissionHelper.requestCamera(activity, CameraPermissionCallback(
            activity, callback, enableCrop, enableCamera
        ))
    }

    /**
     * 申请相机权限；尚未授权且之前未拒绝过时先弹出提示弹窗
     */
    fun checkPrivacyThenCapture(
        activity: FragmentActivity,
        messageRes: Int,
        callback: OnResultCallbackListener<LocalMedia>,
        enableCrop: Boolean = false,
        enableCamera: Boolean = true
    ) {
        // The camera flow runs the same check as the gallery flow, but keyed on the camera grant.
        val permissionRead = PermissionHelper.isCameraGranted()
        // The camera grant state is combined here with the "permissionCamera" flag, which
        // CameraPermissionCallback.onDenied sets.
        val permissionReadHis = KvStore.getBoolean("permissionCamera")
        // Same decision as the gallery flow: the hint dialog shows only when the camera is not
        // granted and has never been refused.
        if (!permissionRead && !permissionReadHis) {
            // The dialog text comes from the caller's messageRes, while the confirm and cancel
            // labels are fixed resources.
            HintDialog.create(activity)
                .setMessageRes(messageRes)
                .setConfirmTextRes(R.string.login_agree)
                .setCancelTextRes(R.string.login_no_agree)
                .setConfirmListener {
                    // Confirming leads to the permission request; the camera itself opens from
                    // CameraPermissionCallback.onSuccess.
                    requestCameraThenCapture(activity, callback, enableCrop, enableCamera)
                }
                .showDialog()
        } else {
            // If the camera is granted or was refused before, the request goes ahead with no
            // dialog.
            requestCameraThenCapture(activity, callback, enableCrop, enableCamera)
        }
    }

    // endregion
}
