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
import e.o.a.a.g0
import e.o.a.a.a1.k_2
import e.o.a.a.n0.a
import e.o.a.a.s0.m
import e.o.a.a.y0.b_2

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
        callback: m<LocalMedia>,
        chooseMode: Int = a.t(),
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
        // maps to E(2) for multiple and E(1) for single.
        g0.a(activity)
            .f(chooseMode)
            .g(GlideImageLoader.createImageEngine())
            .I(buildUiStyle())

            // ==================== 窗口动画 ====================
            .J(PictureWindowAnimationStyle.c(R.anim.anima_activity_bottom_in, R.anim.anima_activity_bottom_out))

            // ==================== 各种参数配置 ====================
            .x(false)
            .q(true)
            .z(maxSelectNum)
            .B(1)
            .A(1)
            .h(3)
            .u(false)
            .i(true)
            .K(-1)
            .E(if (multiSelect) 2 else 1) // 多图 or 单选
            .v(true)
            .s(hideAlbum)
            .k(enableAudio)
            .y(true)
            .G(".jpeg")
            .H(".mp4")
            .F(".amr")
            .n(enableCrop)
            .l(enableCamera)
            .N(false)
            .O(1, 1)
            .p(enableCompress)
            .e(0)
            .m(true)
            .L(true)
            .M(true)
            .r(false)
            .D(selectedList)
            .c(90)
            .C(100)
            .d(callback)
    }

    // endregion

    // region 打开相机

    /**
     * 直接打开相机拍照
     */
    fun openCameraCapture(
        activity: Activity,
        callback: m<LocalMedia>,
        enableCrop: Boolean,
        enableCamera: Boolean
    ) {
        // The count is always 1, E(1) is always set and no preselected list is passed, whatever
        // the caller wants. Only enableCrop and enableCamera come from the caller.
        g0.a(activity)
            .e(a.x())
            .g(GlideImageLoader.createImageEngine())
            .I(buildUiStyle())

            // ==================== 窗口动画 ====================
            .J(PictureWindowAnimationStyle.c(R.anim.anima_activity_bottom_in, R.anim.anima_activity_bottom_out))

            // ==================== 各种参数配置 ====================
            .z(1)
            .w(false)
            .B(1)
            .E(1) // 单选
            .s(false)
            .t(false)
            .o(false)
            .k(false)
            .i(true)
            .n(enableCrop)
            .l(enableCamera)
            .b(60)
            .O(1, 1)
            .f(true)
            .p(false)
            .e(0)
            .e(0)
            .a(false)
            .L(true)
            .M(true)
            .r(false)
            .D(null)
            .j(true)
            .c(90)
            .C(100)
            .d(callback)
    }

    // endregion

    // region ui样式

    private fun buildUiStyle(): b_2 {
        // A new style object is built on every call, so one opener's settings never carry over to
        // another.
        val style = b_2()
        style.a = AppUtil.getColor(R.color.white_ff_color)
        style.b = true
        style.g = R.mipmap.ic_back_dark // 返回图标
        style.h = AppUtil.getColor(R.color.white_ff_color)
        style.Y = AppUtil.getColor(R.color.white_ff_color)
        style.y = R.drawable.selector_album_check_box
        style.t = intArrayOf(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
        style.s = 14
        style.k = 18
        style.n = R.drawable.picture_icon_arrow_up
        style.o = R.drawable.picture_icon_arrow_down
        style.l = AppUtil.getColor(R.color.black_22_color)
        style.i = AppUtil.getColor(R.color.white_ff_color)
        style.a0 = 16
        style.d0 = R.drawable.picture_item_select_bg // 选择背景
        style.b0 = Color.parseColor("#4d4d4d")
        style.c0 = R.drawable.picture_orange_oval
        style.D = 14
        style.E = intArrayOf(Color.parseColor("#9b9b9b"), Color.parseColor("#FA632D"))
        style.N = 12
        style.L = 14
        style.O = AppUtil.getColor(R.color.blue_00_color)
        style.P = R.drawable.picture_num_oval
        style.M = intArrayOf(Color.parseColor("#9b9b9b"), Color.parseColor("#FA632D"))
        style.z = Color.parseColor("#393a3e")
        style.e0 = AppUtil.getColor(R.color.blue_00_90_color)
        style.i0 = Color.parseColor("#FFFFFF")
        style.h0 = 14
        style.f0 = R.mipmap.ic_picture_camera // 拍照图标
        style.j0 = 12
        style.k0 = Color.parseColor("#FFFFFF")
        style.l0 = R.drawable.picture_icon_video // 视频图标
        style.m0 = R.drawable.picture_icon_audio // 音频图标
        style.H = 14
        style.F = R.drawable.picture_original_wechat_checkbox // 原图选择框
        style.I = Color.parseColor("#FFFFFF")
        style.C = R.string.picture_preview_num
        style.J = R.string.picture_please_select
        style.K = R.string.picture_completed
        style.g0 = R.string.picture_take_picture
        style.q = Color.TRANSPARENT
        style.r = Color.TRANSPARENT
        style.B = R.string.picture_preview
        style.f = true

        // 有 Context 时才能把 dp 换算成像素
        val context = e.o.a.a.j0.b_2.c().b()
        // When no Context is available, j and A keep the style's default values because dp cannot
        // be converted to pixels.
        context?.let {
            style.j = k_2.a(it, 44f)
            style.A = k_2.a(it, 45f)
        }
        return style
    }

    // endregion

    // region 权限申请

    private fun requestReadThenSelect(
        activity: FragmentActivity,
        callback: m<LocalMedia>,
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
        // The callback captures every option, so the picker opens with the same settings once
        // access is granted.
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
        callback: m<LocalMedia>,
        chooseMode: Int = a.t(),
        maxSelectNum: Int = 9,
        selectedList: MutableList<LocalMedia>? = null,
        multiSelect: Boolean = true,
        enableCrop: Boolean = false,
        enableCamera: Boolean = true,
        enableCompress: Boolean = false,
        enableAudio: Boolean = false,
        hideAlbum: Boolean = false
    ) {
        val permissionRead = PermissionHelper.isStorageGranted()
        // This flag is only ever set to true, by PictureReadCallback.onDenied. After one denial
        // the hint dialog is skipped for good, and the request goes straight to the system.
        val permissionReadHis = KvStore.getBoolean("permissionRead")
        // The hint appears only when access is not granted and no denial has been recorded. No
        // cancel listener is set, so declining the hint makes no permission request.
        if (!permissionRead && !permissionReadHis) {
            HintDialog.create(activity)
                .setMessageRes(messageRes)
                .setConfirmTextRes(R.string.login_agree)
                .setCancelTextRes(R.string.login_no_agree)
                .setConfirmListener {
                    // The request starts only after the user confirms the hint.
                    requestReadThenSelect(
                        activity, callback, chooseMode, maxSelectNum, selectedList, multiSelect,
                        enableCrop, enableCamera, enableCompress, enableAudio, hideAlbum
                    )
                }
                .showDialog()
        } else {
            // Access is already granted or was denied before, so the request is made without the
            // hint.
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
        callback: m<LocalMedia>,
        enableCrop: Boolean,
        enableCamera: Boolean
    ) {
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
        callback: m<LocalMedia>,
        enableCrop: Boolean = false,
        enableCamera: Boolean = true
    ) {
        val permissionRead = PermissionHelper.isStorageGranted()
        // The storage grant state is combined here with the "permissionCamera" flag, which
        // CameraPermissionCallback.onDenied sets.
        val permissionReadHis = KvStore.getBoolean("permissionCamera")
        if (!permissionRead && !permissionReadHis) {
            HintDialog.create(activity)
                .setMessageRes(messageRes)
                .setConfirmTextRes(R.string.login_agree)
                .setCancelTextRes(R.string.login_no_agree)
                .setConfirmListener {
                    requestCameraThenCapture(activity, callback, enableCrop, enableCamera)
                }
                .showDialog()
        } else {
            requestCameraThenCapture(activity, callback, enableCrop, enableCamera)
        }
    }

    // endregion
}
