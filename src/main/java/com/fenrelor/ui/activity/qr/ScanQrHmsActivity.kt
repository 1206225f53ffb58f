/*
 * Runs a QR scanner on Huawei Scan Kit's RemoteView, and can also decode a QR code from an image
 * picked from the album. Live camera results and album results both go to handleScanResult. That
 * method pauses the scanner and shows a dialog whose buttons depend on whether the text starts
 * with "http". Closing the dialog resumes scanning. Each activity lifecycle event is forwarded to
 * the RemoteView created in initView. The companion's launch checks camera permission, asking for
 * it through a hint dialog first if needed.
 */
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
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import app.util.AppUtil as CommonUtils
import app.util.LogUtil
import app.permission.PermissionHelper as PermissionUtils
import app.permission.PermissionListener
import app.util.DelayUtil
import app.util.ToastUtil as ToastUtils
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import com.luck.picture.lib.listener.OnResultCallbackListener as AlbumResultCallback
import com.luck.picture.lib.config.PictureMimeType
import com.fenrelor.ui.fragment.main.ToolListFragment
import com.fenrelor.ui.activity.WebViewActivity
import app.picture.select.PictureSelectHelper
import com.fenrelor.databinding.ActivityScanQrBinding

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

    /**
     * Only the first picked item is decoded. Its bitmap is loaded from the upload path and decoded
     * with ScanUtil.decodeWithBitmap, then handled like a live scan, so an image without a
     * readable code ends in the "not recognised" toast.
     */
    private val albumCallback: AlbumResultCallback<LocalMedia> = object : AlbumResultCallback<LocalMedia> {
        override fun onResult(result: MutableList<LocalMedia>?) {
            if (result != null) {
                // 延迟识别所选图片中的二维码
                ThreadUtils.getMainHandler().postDelayed({
                    // Decoding is posted to the main handler with a one-second delay, so it runs
                    // on the main thread after the picker callback has returned.
                    handleScanResult(
                        ScanUtil.decodeWithBitmap(
                            this@ScanQrHmsActivity,
                            BitmapFactory.decodeFile(CommonUtils.getUploadPath(result[0])), HmsScanAnalyzerOptions.Creator().create()
                        )
                    )
                }, 1000)
            }
        }

        // Cancelling the picker does nothing; the live scanner keeps its current state.
        override fun onCancel() {}
    }

    /**
     * 扫码 View
     */
    private var scanView: RemoteView? = null

    override val statusBarColor: Int
        get() = R.color.transparent_color

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(BaseViewModel::class.java)
    }

    /**
     * 创建扫描区域
     */
    private fun createScanRect(): Rect {
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        val scanRectSize = SizeUtils.dp2px(280f)
        LogUtil.logInfoDefault("宽：$screenWidth, 高：$screenHeight" + " ,扫码宽高：$scanRectSize")
        LogUtil.logInfoDefault("top：" + SizeUtils.dp2px(150f))
        //设置扫描区域
        val scanRect = Rect()
        // The box is a 280dp square, centred horizontally and 150dp from the top. For example, on
        // a 1080px-wide screen at density 3, the square is 840px, so left = 540 - 420 = 120, right
        // = 960, top = 450 and bottom = 1290.
        scanRect.left = screenWidth / 2 - scanRectSize / 2
        scanRect.right = screenWidth / 2 + scanRectSize / 2
        scanRect.top = SizeUtils.dp2px(150f)
        scanRect.bottom = scanRect.top + scanRectSize
        LogUtil.logInfoDefault("扫码区域：" + scanRect.left + "," + scanRect.top + "," + scanRect.right + "," + scanRect.bottom)
        return scanRect
    }

    override fun createBinding(): ActivityScanQrBinding {
        return ActivityScanQrBinding.inflate(layoutInflater)
    }

    /**
     * 处理扫码结果
     */
    private fun handleScanResult(scans: Array<HmsScan>?) {
        // A null or empty array and an empty first value both end here with a toast, without
        // pausing the scanner. Only the first HmsScan is ever used.
        if (scans.isNullOrEmpty() || scans[0].originalValue.isNullOrEmpty()) {
            ToastUtils.showResToast(R.string.scan_qr_no_discern)
            return
        }
        // The camera scan pauses while the dialog is open; the dismiss listener below resumes it.
        scanView?.onPause()
        val result = scans[0].originalValue
        DelayUtil.sleep()
        var buttonRes = R.string.copy
        val buttonRes2: Int
        if (result.startsWith("http")) {
            buttonRes2 = R.string.jump
        } else {
            buttonRes = R.string.cancel
            buttonRes2 = R.string.copy
        }
        // Each listener receives the string resource shown on its button and picks its action from
        // it, so a button's label and its action always match.
        val dialog = HintDialog.create(this)
        dialog.setMessage(result)
            .setCancelTextRes(buttonRes)
            .setCancelListener(CopyClickListener(buttonRes, result))
            .setConfirmTextRes(buttonRes2)
            .setConfirmListener(JumpOrCopyClickListener(buttonRes2, this, result))
            .setTitleRes(R.string.scan_qr_result)
            .showDialog()
            // Any dismissal resumes the scan, including the explicit dismiss in
            // JumpOrCopyClickListener.
            dialog.setOnDismissListener {
                scanView?.onResume()
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A transparent title bar with a light back icon and white title lets the bar sit over the
        // camera preview.
        mTitleBinding.pageTitleBarRl.setBackgroundColor(CommonUtils.getColor(R.color.transparent_color))
        mTitleBinding.pageBackIv.setImageResource(R.mipmap.ic_back_light)
        mTitleBinding.pageTitleTv.setTextColor(CommonUtils.getColor(R.color.white_ff_color))

        // Debounced clicks on these views are routed to onClick.
        ClickUtils.applySingleDebouncing(binding.photoIv, this)
        ClickUtils.applySingleDebouncing(binding.flashlightIv, this)
        ClickUtils.applySingleDebouncing(binding.createQrIv, this)
        // The bounding box from createScanRect limits recognition to that rectangle.
        scanView = RemoteView.Builder()
            .setContext(this).setBoundingBox(createScanRect())
            .setFormat(0).build()
        // 加载扫码 View
        scanView?.setOnResultCallback(resultCallback)
        // The RemoteView gets onCreate here and the remaining lifecycle events from the overrides
        // below, so it follows the activity's lifecycle.
        scanView?.onCreate(savedInstanceState)
        // Both -1 values are MATCH_PARENT, so the scanner fills its container.
        val params = RelativeLayout.LayoutParams(-1, -1)
        binding.scanContainer.addView(scanView, params)
    }

    /**
     * Inverts what the base activity reports, so the camera view runs under the status bar.
     */
    override val isFitsSystemWindows: Boolean
        get() = !super.isFitsSystemWindows

    /**
     * 点击事件
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.page_back_iv -> {
                finish()
            }
            R.id.photo_iv -> {
                // Picks images only, with cropping disabled, after the privacy and permission
                // check shown with the album hint. The result arrives in albumCallback.
                PictureSelectHelper.checkPrivacyThenSelect(
                    this,
                    R.string.permission_album_qr_hint,
                    albumCallback, PictureMimeType.ofImage(),
                    enableCrop = false,
                )
            }
            R.id.crate_qr_iv -> {
                // 1002 is the create-QR tool.
                ToolListFragment.openTool(this, 1002)
            }
            R.id.flashlight_iv -> {
                // 闪光灯
                scanView?.switchLight()
                // The icon's selected state mirrors the light status read back after toggling. It
                // is false when there is no scan view.
                binding.flashlightIv.isSelected = scanView?.lightStatus ?: false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanView?.onDestroy()
    }

    /**
     * Pausing the activity also pauses the camera scan; onResume restarts it, including after
     * returning from WebViewActivity.
     */
    override fun onPause() {
        super.onPause()
        scanView?.onPause()
    }

    /**
     * 重新开始扫码
     */
    override fun onResume() {
        // Each forwarded call runs after the matching super call.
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

    override val navigationBarColor: Int
        get() = R.color.transparent_color

    /**
     * Copy点击监听
     */
    private class CopyClickListener(private val buttonRes: Int, private val result: String) : BaseAlertDialog.ButtonClickListener {
        override fun onButtonClick(dialog: BaseAlertDialog) {
            // Copying happens only when this button was labelled copy, which is the URL case. When
            // it is labelled cancel, the listener adds no action of its own.
            if (buttonRes == R.string.copy) {
                ClipboardUtils.copyText(result)
                ToastUtils.showResToast(R.string.copy_success)
            }
        }
    }

    /**
     * 跳转或复制点击监听
     */
    private class JumpOrCopyClickListener(private val buttonRes: Int, private val activity: ScanQrHmsActivity, private val result: String) :
        BaseAlertDialog.ButtonClickListener {
        override fun onButtonClick(dialog: BaseAlertDialog) {
            // Dismissing first triggers the dismiss listener that resumes scanning. After that, a
            // URL opens in WebViewActivity and any other text is copied.
            dialog.dismiss()
            if (buttonRes == R.string.jump) {
                WebViewActivity.start(activity, result)
            } else {
                ClipboardUtils.copyText(result)
                ToastUtils.showResToast(R.string.copy_success)
            }
        }
    }

    /**
     * 相机权限监听
     */
    private class CameraPermissionDialogListener(private val context: Context, private val toolId: Int) :
        BaseAlertDialog.ButtonClickListener {
        override fun onButtonClick(dialog: BaseAlertDialog) {
            // The cast means that when permission is missing, launch must be given a
            // FragmentActivity context, or a ClassCastException is thrown.
            PermissionUtils.requestCamera(
                context as FragmentActivity,
                CameraPermissionCallback(context, toolId)
            )
        }

        /**
         * Only success is handled: it opens the scanner with the same "toolId" extra as the path
         * in launch where permission is already granted.
         */
        private class CameraPermissionCallback(private val context: Context, private val toolId: Int) : PermissionListener {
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
        /**
         * With camera permission already granted, the scanner opens directly. Otherwise a hint
         * dialog asks first: agreeing requests the permission, and declining opens nothing.
         */
        fun launch(context: Context, toolId: Int) {
            // 如果没有相机权限，那么就申请相机权限
            if (!PermissionUtils.isCameraGranted()) {
                HintDialog.create(context)
                    .setMessageRes(R.string.permission_camera_qr_scan_hint)
                    .setConfirmTextRes(R.string.login_agree)
                    .setCancelTextRes(R.string.login_no_agree)
                    .setConfirmListener(CameraPermissionDialogListener(context, toolId))
                    .showDialog()
            } else {
                val intent = Intent(context, ScanQrHmsActivity::class.java)
                intent.putExtra("toolId", toolId)
                context.startActivity(intent)
            }
        }
    }
}
