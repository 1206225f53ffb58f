/*
 * Fetches the app's update record from AppApi, publishes it through updateLiveData and, when
 * asked, offers it in an AppUpdateDialog once AppUpdateUtil reports the server version as newer.
 * Confirming the dialog downloads the APK into the app's external download folder and feeds the
 * download progress back into the same dialog. When the download succeeds, the view model either
 * installs the APK or first sends the user to the unknown-sources settings page. State flows in
 * one order: checkUpdate fills updateEntity, which showUpdateDialog needs, and downloadApk sets
 * apkPath, which requestInstallPermission installs.
 */
package com.fenrelor.ui.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.fenrelor.R
import com.fenrelor.dialog.AppUpdateDialog
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.entities.AppUpdateEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import app.net.HttpClient
import app.net.api.AppApi
import app.net.callback.EntityCallback
import app.net.callback.FileDownloadCallback as DownloadCallback
import app.util.AppUpdateUtil
import app.util.AppUtil as AppHelper
import app.util.LogUtil
import com.blankj.utilcode.util.PathUtils

class AppUpdateViewModel : BaseViewModel() {

    companion object {
        /**
         * Lives in the companion, so one flag is shared by every instance; while it is true,
         * checkUpdate returns at once, and setCheckingState or setAutoCheck are the shown ways to
         * set it back.
         */
        private var checking = false

        fun setCheckingState(state: Boolean) {
            checking = state
        }

        /**
         * Passes its argument straight to the same flag, so setAutoCheck(true) also blocks later
         * checks.
         */
        fun setAutoCheck(state: Boolean) = setCheckingState(state)
    }

    /**
     * Receives the fetched entity on success and null on failure through postValue, so the network
     * callbacks can update it from any thread.
     */
    val updateLiveData by lazy {
        MutableLiveData<AppUpdateEntity>()
    }

    /**
     * Holds the last successful result; showUpdateDialog does nothing until a check has filled it.
     */
    private var updateEntity: AppUpdateEntity? = null

    /**
     * Replaced on each showUpdateDialog call; the download callbacks reach the dialog only through
     * this field, using safe calls.
     */
    private var updateDialog: AppUpdateDialog? = null

    /**
     * Empty until downloadApk builds it, and requestInstallPermission installs whatever path it
     * holds at that moment.
     */
    private var apkPath: String = ""

    /**
     * 检查更新
     */
    fun checkUpdate(activity: FragmentActivity, showDialog: Boolean = false) {
        if (checking) {
            return
        }
        checking = true
        AppApi.instance.getAppUpdate().subscribe(object : EntityCallback<AppUpdateEntity>() {
            override fun onSuccess(result: AppUpdateEntity) {
                updateEntity = result
                updateLiveData.postValue(result)
                // updateLiveData has already received the result, and the dialog opens only when
                // the version is newer and the caller passed showDialog = true.
                if (updateEntity != null) {
                    if (AppUpdateUtil.isNewerVersion(updateEntity!!.versionName)) {
                        if (showDialog) {
                            showUpdateDialog(activity)
                        }
                    }
                } else {
                    LogUtil.logErrorDefault("检查app更新返回数据加空")
                }
            }

            override fun onFailure(code: Int, msg: String) {
                LogUtil.logErrorDefault("检查app更新失败：$msg")
                // Observers tell a failed check apart by the null value.
                updateLiveData.postValue(null)
            }
        })
    }

    /**
     * 请求安装未知来源应用的权限，已有权限时直接安装Apk
     */
    fun requestInstallPermission(activity: Activity) {
        // Without the permission, opens this package's unknown-sources settings page with request
        // code 1000; a later continueUpdate call checks the permission again and installs.
        if (!activity.packageManager.canRequestPackageInstalls()) {
            val packageUri = Uri.parse("package:" + activity.packageName)
            val i = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri)
            activity.startActivityForResult(i, 1000)
        } else {
            //有安装未知来源权限
            AppUtils.installApp(apkPath)
        }
    }

    private fun downloadApk(activity: FragmentActivity, url: String) {
        // The file name comes from the last segment of the URL, so a URL ending in /files/app.apk
        // saves to <external download dir>/app.apk.
        apkPath = PathUtils.getExternalAppDownloadPath() + "/" + FileUtils.getFileName(url)
        // If the target file cannot be created or found, the dialog is closed and no request is
        // sent.
        if (!FileUtils.createOrExistsFile(apkPath)) {
            LogUtil.logErrorDefault("创建保存Apk地址失败，$apkPath")
            updateDialog?.dismiss()
            return
        }
        LogUtil.logInfoDefault("下载Apk地址：$url，保存Apk地址：$apkPath")
        // The callback is given apkPath as the file to write the response into.
        HttpClient.instance.get(url, object : DownloadCallback(apkPath) {
            override fun onFail(errcode: Int, errmsg: String) {
                LogUtil.logErrorDefault("更新Apk失败：$errmsg")
                updateDialog?.dismiss()
            }

            override fun onProgressChanged(progress: Int) {
                super.onProgressChanged(progress)
                LogUtil.logInfoDefault("Apk下载进度：$progress%")
                updateDialog?.updateProgress(progress)
            }

            // Closes the dialog first, then installs using the activity captured when the dialog
            // was shown.
            override fun onDownloadSuccess(filePath: String) {
                updateDialog?.dismiss()
                requestInstallPermission(activity)
            }
        })
    }

    // 关于页使用的名称
    fun updateLiveData() = updateLiveData
    /**
     * Opens the dialog for the stored entity without checking the version again.
     */
    fun startUpdate(activity: FragmentActivity) = showUpdateDialog(activity)
    fun continueUpdate(activity: Activity) = requestInstallPermission(activity)

    /**
     * 显示应用更新弹窗
     */
    fun showUpdateDialog(activity: FragmentActivity) {
        val data = updateEntity
        if (data != null) {
            updateDialog = AppUpdateDialog.create(activity).apply {
                setMessage(data.describe)
                setConfirmText(AppHelper.getString(R.string.update))
                // Keeps the dialog open after confirm so the progress bar stays visible during the
                // download.
                setKeepOnConfirm(true)
                setConfirmListener(object : BaseAlertDialog.ButtonClickListener {
                    override fun onButtonClick(dialog: BaseAlertDialog) {
                        // An empty URL closes the dialog instead of starting a download.
                        if (!TextUtils.isEmpty(data.url)) {
                            updateDialog?.progressBar?.visibility = android.view.View.VISIBLE
                            updateDialog?.updateProgress(0)
                            downloadApk(activity, data.url)
                        } else {
                            dialog.dismiss()
                            LogUtil.logErrorDefault("下载Apk地址为空：${data.url}")
                        }
                    }
                })
                // A forceUpdate value of 1 hides the cancel button and blocks cancelling, so the
                // dialog cannot be left without updating.
                if (data.forceUpdate == 1) {
                    setCancelHidden(true)
                    setBlockCancel(true)
                }
            }
            // The title is set and the dialog shown only after the apply block has configured it.
            updateDialog?.setTitleText(data.title)?.showDialog()
        }
    }

}
