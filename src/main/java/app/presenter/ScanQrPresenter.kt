/*
 * Runs a QR scanner screen. It handles button clicks for picking an image, opening tool 1002 and
 * toggling the torch flag, and it takes results from both the camera scanner and an image picker.
 * A picked image is decoded to text and passed, 400 ms later on the main thread, into the same
 * onScanQRCodeSuccess path that camera scans use. That path shows a dialog that offers to open
 * links or copy other text, and it asks the view to restart scanning when the dialog closes. After
 * a link is opened, onActivityResult with request code 1 restarts scanning instead. releaseHandler
 * drops any pending delayed result.
 */
package app.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.qr.QrDecoder
import app.util.AppUtil
import app.util.DelayUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.wallpaper.callback.RefreshView2
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.WebViewActivity
import com.fenrelor.ui.fragment.main.ToolListFragment

class ScanQrPresenter(activity: FragmentActivity, view: RefreshView2) : BasePresenter<RefreshView2>(activity, view),
    QRCodeView.Delegate, OnResultCallbackListener<LocalMedia?> {
    /**
     * Main-thread handler for delayed picker results; releaseHandler clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Torch state, passed to the view through setRefreshing on every toggle.
     */
    private var torchOn = false
    override fun onViewClick(context: Context, view: View?) {
        super.onViewClick(context, view)
        when (view?.id) {
            R.id.scan_qr_choose_picture -> PermissionHelper.requestStorageWrite(context as FragmentActivity, ScanPermissionCallback())
            R.id.scan_qr_my_qr -> ToolListFragment.openTool(context as Activity, 1002)
            R.id.scan_qr_torch -> {
                torchOn = !torchOn
                this.view.setRefreshing(torchOn)
            }
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {}
    override fun onScanQRCodeOpenCameraError() {}
    override fun onCancel() {}
    /**
     * Only the first picked item is decoded, and a null list does nothing.
     */
    override fun onResult(result: List<LocalMedia?>?) {
        result?.let {
            val bitmap = BitmapFactory.decodeFile(AppUtil.getUploadPath(result[0]!!))
            val qrContent = QrDecoder.decode(bitmap)
            // The decoded text may be null; it goes through the scan success path 400 ms later on
            // the main thread.
            handler.postDelayed({ onScanQRCodeSuccess(qrContent) }, 400)
        }
    }

    //处理扫描内容的回调
    override fun onScanQRCodeSuccess(result: String?) {
        LogUtil.logInfo(tag, "扫码结果-->$result")
        // Pauses through DelayUtil before handling the text.
        DelayUtil.sleep()
        if (!result.isNullOrEmpty()) {
            var isScan = true
            val textId = if (result.startsWith("http")) R.string.jump else R.string.copy
            val aty = ActivityUtils.getTopActivity()
            HintDialog.create(aty)
                .setMessage(result)
                .setCancelTextRes(R.string.confirm)
                .setKeepOnConfirm(true)
                .setConfirmTextRes(textId)
                .setConfirmListener { dialog: BaseAlertDialog ->
                    if (textId == R.string.jump) {
                        WebViewActivity.startForResult(aty, result, 1)
                        // Clearing isScan stops the dismiss listener from retrying, and scanning
                        // resumes in onActivityResult instead.
                        isScan = false
                    } else {
                        AppUtil.copyText(result)
                        ToastUtil.showResToast(R.string.copy_success)
                    }
                    dialog.dismiss()
                }
                .setTitleRes(R.string.scan_qr_result)
                .showDialog()
                .setOnDismissListener {
                    // Scanning restarts when the dialog closes unless a link was opened.
                    if (isScan) {
                        view.onRetry()
                    }
                }
        } else {
            // Empty or null text shows a no-result toast and restarts scanning right away.
            ToastUtil.showResToast(R.string.scan_qr_no_discern)
            view.onRetry()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one used when opening WebViewActivity above.
        if (requestCode == 1) {
            view.onRetry()
        }
    }

    fun releaseHandler() {
        // Removes every pending callback, including a delayed picker result that has not run yet.
        handler.removeCallbacksAndMessages(null)
    }

    private class ScanPermissionCallback : PermissionListener {
        override fun onSuccess() {
        }
    }

    companion object {
    }
}
