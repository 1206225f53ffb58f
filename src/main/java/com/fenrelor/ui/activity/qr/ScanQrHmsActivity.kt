package com.fenrelor.ui.activity.qr

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.g0_2
import com.blankj.utilcode.util.g_2
import com.blankj.utilcode.util.h0_2
import com.blankj.utilcode.util.k0_2
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.utils.CommonUtils
import com.fenrelor.utils.LogUtils
import com.fenrelor.utils.PermissionUtils
import com.fenrelor.utils.QrDecoder
import com.fenrelor.utils.ThreadUtils
import com.fenrelor.utils.ToastUtils
import ld.BaseViewModel
import na.AlbumResultCallback
import pd.CameraPermission
import pd.LinkOpener
import pd.PermissionRequester
import ub.ActivityScanQrBinding

/**
 * 扫描二维码，使用的华为的 Scanner Kit 实现的
 */
class ScanQrHmsActivity : BaseToolTitleActivity<ActivityScanQrBinding, BaseViewModel>(R.string.scan_qr), View.OnClickListener {

    /**
     * 扫码回调
     */
    private val resultCallback: OnResultCallback = OnResultCallback { scans ->
        // 处理扫码结果
        handleScanResult(scans)
    }

    private val albumCallback: AlbumResultCallback<LocalMedia> = object : AlbumResultCallback<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            // A null result means nothing was picked and is ignored. Only the first picked item is
            // decoded, one second after the picker returns.
            if (result != null) {
                // 延迟识别所选图片中的二维码
                k0_2.c().postDelayed({
                    handleScanResult(
                        QrDecoder.decode(
                            this@ScanQrHmsActivity,
                            BitmapFactory.decodeFile(CommonUtils.getMediaPath(result[0]))
                        )
                    )
                }, 1000)
            }
        }

        override fun onCancel() {}
    }

    /**
     * 扫码 View
     */
    private var scanView: RemoteView? = null

    override val titleBarColor: Int
        get() = R.color.transparent_color

    override fun createViewModel(): BaseViewModel? {
        return ViewModelProvider(this).get(BaseViewModel::class.java)
    }

    /**
     * 创建扫描区域
     */
    private fun createScanRect(): Rect {
        val screenWidth = g0_2.f()
        val screenHeight = g0_2.e()
        val scanRectSize = h0_2.a(280f)
        LogUtils.log("宽：$screenWidth, 高：$screenHeight" + " ,扫码宽高：$scanRectSize")
        LogUtils.log("top：" + h0_2.a(150f))
        //设置扫描区域
        val scanRect = Rect()
        // The box is centred horizontally and clamped to nothing. For example, width 1080 and size
        // 840 give left 120 and right 960. Integer division drops half a pixel on odd values.
        scanRect.left = screenWidth / 2 - scanRectSize / 2
        scanRect.right = screenWidth / 2 + scanRectSize / 2
        scanRect.top = h0_2.a(150f)
        // The box is square: the bottom is top plus the same size used for the width.
        scanRect.bottom = scanRect.top + scanRectSize
        LogUtils.log("扫码区域：" + scanRect.left + "," + scanRect.top + "," + scanRect.right + "," + scanRect.bottom)
        return scanRect
    }

    override fun inflateBinding(): ActivityScanQrBinding {
        return ActivityScanQrBinding.inflate(layoutInflater)
    }

    /**
     * 处理扫码结果
     */
    private fun handleScanResult(scans: Array<HmsScan>?) {
        // No code, or an empty first value, only shows a toast and scanning keeps running. Only
        // the first code found is used.
        if (scans.isNullOrEmpty() || scans[0].originalValue.isNullOrEmpty()) {
            ToastUtils.show(R.string.scan_qr_no_discern)
            return
        }
        // Stop scanning before showing the dialog so further scan callbacks don't open more
        // dialogs; the dismiss listener below resumes it.
        scanView?.onPause()
        val result = scans[0].originalValue
        ThreadUtils.pause()
        var buttonRes = R.string.copy
        val buttonRes2: Int
        // Only text starting with "http" (which also matches "https") gets a jump button.
        // Otherwise the buttons become cancel and copy.
        if (result.startsWith("http")) {
            buttonRes2 = R.string.jump
        } else {
            buttonRes = R.string.cancel
            buttonRes2 = R.string.copy
        }
        HintDialog.create(this)
            .setMessage(result)
            .setCancelable(true)
            .setNegativeText(buttonRes)
            .setNegativeListener(CopyClickListener(buttonRes, result))
            .setPositiveText(buttonRes2)
            .setPositiveListener(JumpOrCopyClickListener(buttonRes2, this, result))
            .setTitle(R.string.scan_qr_result)
            .show()
            .setOnDismissListener {
                scanView?.onResume()
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBinding.titleBar.setBackgroundColor(CommonUtils.getColor(R.color.transparent_color))
        titleBinding.backIv.setImageResource(R.mipmap.ic_back_light)
        titleBinding.titleTv.setTextColor(CommonUtils.getColor(R.color.white_ff_color))

        g_2.f(binding.photoIv, this)
        g_2.f(binding.flashlightIv, this)
        g_2.f(binding.createQrIv, this)
        scanView = RemoteView.Builder()
            .setContext(this).setBoundingBox(createScanRect())
            .setFormat(0).build()
        // 加载扫码 View
        scanView?.setOnResultCallback(resultCallback)
        // RemoteView needs onCreate before it is attached. The later lifecycle calls are forwarded
        // from this activity's own callbacks.
        scanView?.onCreate(savedInstanceState)
        // -1 is MATCH_PARENT, so the camera view fills the container.
        val params = RelativeLayout.LayoutParams(-1, -1)
        binding.scanContainer.addView(scanView, params)
    }

    /**
     * These three flags invert whatever the base activity reports.
     */
    override val isTitleBarHidden: Boolean
        get() = !super.isTitleBarHidden

    override val isStatusBarHidden: Boolean
        get() = !super.isStatusBarHidden

    override val isNavigationBarHidden: Boolean
        get() = !super.isNavigationBarHidden

    /**
     * 点击事件
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.page_back_iv -> {
                finish()
            }
            R.id.photo_iv -> {
                PermissionRequester.requestPermission(
                    activity = this,
                    rationalResId = R.string.permission_album_qr_hint,
                    albumCallback = albumCallback,
                    isCrop = false,
                )
            }
            R.id.crate_qr_iv -> {
                // Request code 1002 is passed through for the camera request started from this
                // button.
                CameraPermission.requestCamera(this, 1002)
            }
            R.id.flashlight_iv -> {
                // 闪光灯
                scanView?.switchLight()
                // The icon mirrors the light state read after switching. With no scan view it
                // shows as off.
                binding.flashlightIv.isSelected = scanView?.lightStatus ?: false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        scanView?.onPause()
    }

    /**
     * 重新开始扫码
     */
    override fun onResume() {
        super.onResume()
        scanView?.onResume()
        binding.scanAnimView.animTime
    }

    override fun onStart() {
        super.onStart()
        scanView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        scanView?.onStop()
    }

    override val backgroundColor: Int
        get() = R.color.transparent_color

    /**
     * Copy点击监听
     */
    private class CopyClickListener(private val buttonRes: Int, private val result: String) : BaseAlertDialog.OnConfirmListener {
        override fun onConfirm(dialog: BaseAlertDialog<*>) {
            // The negative button copies only when it is labelled copy, i.e. for link results. For
            // other text it is cancel and does nothing.
            if (buttonRes == R.string.copy) {
                CommonUtils.copyText(result)
                ToastUtils.show(R.string.copy_success)
            }
        }
    }

    /**
     * 跳转或复制点击监听
     */
    private class JumpOrCopyClickListener(private val buttonRes: Int, private val activity: ScanQrHmsActivity, private val result: String) :
        BaseAlertDialog.OnConfirmListener {
        override fun onConfirm(dialog: BaseAlertDialog<*>) {
            // Dismissing first also fires the dismiss listener, which resumes scanning before the
            // link is opened or the text copied.
            dialog.dismiss()
            if (buttonRes == R.string.jump) {
                LinkOpener.openLink(activity, result)
            } else {
                CommonUtils.copyText(result)
                ToastUtils.show(R.string.copy_success)
            }
        }
    }

    /**
     * 相机权限监听
     */
    private class CameraPermissionDialogListener(private val context: Context, private val toolId: Int) :
        BaseAlertDialog.OnConfirmListener {
        override fun onConfirm(dialog: BaseAlertDialog<*>) {
            PermissionUtils.requestCameraPermission(
                context as FragmentActivity,
                CameraPermissionCallback(context, toolId)
            )
        }

        private class CameraPermissionCallback(private val context: Context, private val toolId: Int) : PermissionUtils.PermissionCallback {
            /**
             * Once permission is granted, this starts the scanner with the same toolId extra as
             * launch does.
             */
            override fun onSuccess() {
                val intent = Intent(context, ScanQrHmsActivity::class.java)
                intent.putExtra("toolId", toolId)
                context.startActivity(intent)
            }
        }
    }

    /**
     * 静态方法
     */
    companion object {
        fun launch(context: Context, toolId: Int) {
            // 如果没有相机权限，那么就申请相机权限
            if (!PermissionUtils.hasCameraPermission()) {
                HintDialog.create(context)
                    .setMessage(R.string.permission_camera_qr_scan_hint)
                    .setPositiveText(R.string.login_agree)
                    .setNegativeText(R.string.login_no_agree)
                    .setPositiveListener(CameraPermissionDialogListener(context, toolId))
                    .show()
            } else {
                val intent = Intent(context, ScanQrHmsActivity::class.java)
                intent.putExtra("toolId", toolId)
                context.startActivity(intent)
            }
        }
    }
}
