/*
 * Hosts a camera QR scan view under a see-through title bar and hands the scanning work to a
 * ScanQrPresenter. The presenter is the scan view's delegate, receives clicks on the my-QR and
 * torch icons, and gets forwarded activity results. Picking an image from the album starts here,
 * with the presenter as the result listener. Camera permission is asked on every onStart, with a
 * hint dialog first unless permission is granted or a denial has been stored, and the camera is
 * stopped in onStop. setRefreshing and onRetry, from RefreshView2, switch the flashlight and
 * restart spotting.
 */
package com.fenrelor.ui.activity.qr

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.fenrelor.R
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.zxing.ZXingView
import com.luck.picture.lib.tools.ScreenUtils
import com.luck.picture.lib.config.PictureMimeType
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.wallpaper.callback.RefreshView2
import app.presenter.ScanQrPresenter
import app.util.AppUtil
import app.util.KvStore
import app.picture.select.PictureSelectHelper

/**
 * 描述：扫描二维码
 */
class ScanQRActivity : BaseToolActivity(), RefreshView2 {

    private lateinit var mZXingView: ZXingView
    private lateinit var mCreateQRIV: ImageView
    private lateinit var mTorchIV: ImageView
    private lateinit var mPictureIV: ImageView
    private lateinit var mPresenter: ScanQrPresenter

    companion object IntentLauncher {
        fun start(context: Context, toolId: Int) {
            val intent = Intent(context, ScanQRActivity::class.java)
            intent.putExtra("toolId", toolId)
            context.startActivity(intent)
        }
    }

    override fun getPageTitle(): String {
        return getString(R.string.scan_qr)
    }

    override val statusBarColor: Int get() {
        return R.color.transparent_color
    }

    override val navigationBarColor: Int get() {
        return R.color.transparent_color
    }

    /**
     * False so the layout extends under the status bar; the top padding set in initAfterViews
     * keeps the title bar clear of it.
     */
    override val isFitsSystemWindows: Boolean get() {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_qr_activity
    }

    override fun initAfterViews() {
        mZXingView = findViewById(R.id.zxing_view)
        mCreateQRIV = findViewById(R.id.scan_qr_my_qr)
        mTorchIV = findViewById(R.id.scan_qr_torch)
        mPictureIV = findViewById(R.id.scan_qr_choose_picture)

        // 透明标题栏，白色返回图标和标题
        backImageView?.setImageResource(R.mipmap.ic_back_light)
        titleTextView?.setTextColor(AppUtil.getColor(R.color.white_ff_color))
        // The top padding comes from ScreenUtils.getStatusBarHeight(this), so the see-through title bar sits over the
        // camera preview.
        mainLayout?.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0)
        mainLayout?.setBackgroundColor(AppUtil.getColor(R.color.transparent_color))

        // Created before the click listeners and the scan delegate are set, since onClick and the
        // scan view both use it; the activity is passed for both constructor parameters.
        mPresenter = ScanQrPresenter(this, this)

        mCreateQRIV.setOnClickListener(this)
        mTorchIV.setOnClickListener(this)
        mPictureIV.setOnClickListener(this)

        mZXingView.setDelegate(mPresenter)
    }

    /**
     * On grant, startCamera() and then startSpotAndShowRect() are called on the scan view, in that order. On denial,
     * "permissionCamera" is stored as true so onStart skips the hint dialog next time.
     */
    fun requestCameraPermission(permissionList: List<String>) {
        PermissionHelper.requestActivityPermissions(this, permissionList, object : PermissionListener {
            override fun onSuccess() {
                mZXingView.startCamera()
                mZXingView.startSpotAndShowRect()
            }

            override fun onDenied() {
                super.onDenied()
                KvStore.put("permissionCamera", true)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // 相机权限未授予且未记录过时，先显示权限说明弹窗
        if (!PermissionHelper.isCameraGranted() && !KvStore.getBoolean("permissionCamera")) {
            HintDialog.create(this)
                    .setMessageRes(R.string.permission_camera_qr_hint)
                    .setConfirmTextRes(R.string.login_agree)
                    .setCancelTextRes(R.string.login_no_agree)
                    .setConfirmListener { requestCameraPermission(PermissionHelper.getCameraPermissions()) }
                    .showDialog()
        } else {
            // Also taken when permission is already granted, so the camera is started only through
            // requestCameraPermission's onSuccess.
            requestCameraPermission(PermissionHelper.getCameraPermissions())
        }
    }

    override fun onStop() {
        // Stopped before super.onStop(); onStart starts it again through the permission request.
        mZXingView.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        // mZXingView.onDestroy() runs before super.onDestroy() and the presenter's handler is released after it, so
        // nothing is posted to the presenter once it is torn down.
        mZXingView.onDestroy()
        super.onDestroy()
        mPresenter.releaseHandler()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        if (view?.id == R.id.scan_qr_choose_picture) {
            // Album picks show only images, without cropping, and the picked media goes to the
            // presenter, cast as the result listener.
            PictureSelectHelper.checkPrivacyThenSelect(this, R.string.permission_album_qr_hint,
                    mPresenter as com.luck.picture.lib.listener.OnResultCallbackListener<com.luck.picture.lib.entity.LocalMedia>, PictureMimeType.ofImage(), enableCrop = false)
        } else {
            // Every other click, including a null view, goes to the presenter.
            mPresenter.onViewClick(this, view)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        // true turns the flashlight on and false turns it off.
        if (isRefreshing) mZXingView.openFlashlight() else mZXingView.closeFlashlight()
    }

    override fun onRetry() {
        // 延迟1s
        mZXingView.handler.postDelayed({ mZXingView.startSpot() }, 1000L)
    }
}
