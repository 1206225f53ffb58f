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
import com.fenrelor.utils.AppHelper
import com.fenrelor.utils.AppLogger
import callback.ApiCallback
import callback.DownloadCallback
import download.DownloadManager
import files.FileNameUtils
import files.StoragePaths
import network.ApiClient

class AppUpdateViewModel : BaseViewModel() {

    companion object {
        private var checking = false

        fun setCheckingState(state: Boolean) {
            checking = state
        }
    }

    val updateLiveData by lazy {
        MutableLiveData<AppUpdateEntity>()
    }

    private var updateEntity: AppUpdateEntity? = null

    private var updateDialog: AppUpdateDialog? = null

    private var apkPath: String = ""

    /**
     * 检查更新
     */
    fun checkUpdate(activity: FragmentActivity, showDialog: Boolean = false) {
        if (checking) {
            return
        }
        checking = true
        ApiClient.getInstance().checkAppUpdate().enqueue(object : ApiCallback<AppUpdateEntity> {
            override fun onSuccess(result: AppUpdateEntity) {
                updateEntity = result
                updateLiveData.postValue(result)
                if (updateEntity != null) {
                    if (AppHelper.hasNewVersion(updateEntity!!.versionName)) {
                        if (showDialog) {
                            showUpdateDialog(activity)
                        }
                    }
                } else {
                    AppLogger.error("检查app更新返回数据加空")
                }
            }

            override fun onFailure(code: Int, msg: String) {
                AppLogger.error("检查app更新失败：$msg")
                updateLiveData.postValue(null)
            }
        })
    }

    /**
     * 请求安装未知来源应用的权限，已有权限时直接安装Apk
     */
    fun requestInstallPermission(activity: Activity) {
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
        apkPath = StoragePaths.getDownloadDir() + "/" + FileNameUtils.getFileName(url)
        if (!FileUtils.h(apkPath)) {
            AppLogger.error("创建保存Apk地址失败，$apkPath")
            updateDialog?.dismiss()
            return
        }
        AppLogger.debug("下载Apk地址：$url，保存Apk地址：$apkPath")
        DownloadManager.getInstance().download(url, object : DownloadCallback(apkPath) {
            override fun onFailure(errcode: Int, errmsg: String) {
                AppLogger.error("更新Apk失败：$errmsg")
                updateDialog?.dismiss()
            }

            override fun onProgress(progress: Int) {
                super.onProgress(progress)
                AppLogger.info("Apk下载进度：$progress%")
                updateDialog?.setProgress(progress)
            }

            override fun onSuccess(filePath: String) {
                updateDialog?.dismiss()
                requestInstallPermission(activity)
            }
        })
    }

    /**
     * 显示应用更新弹窗
     */
    fun showUpdateDialog(activity: FragmentActivity) {
        val data = updateEntity
        if (data != null) {
            updateDialog = AppUpdateDialog.newInstance(activity).apply {
                setDescription(data.describe)
                setConfirmText(AppHelper.getString(R.string.update))
                setManualDismiss(true)
                setOnConfirmListener(object : BaseAlertDialog.ConfirmListener {
                    override fun onConfirm(dialog: BaseAlertDialog<*>) {
                        if (!TextUtils.isEmpty(data.url)) {
                            updateDialog?.showProgress()
                            updateDialog?.setProgress(0)
                            downloadApk(activity, data.url)
                        } else {
                            dialog.dismiss()
                            AppLogger.error("下载Apk地址为空：${data.url}")
                        }
                    }
                })
                if (data.forceUpdate == 1) {
                    setHideCancel(true)
                    setBlockCancel(true)
                }
            }
            updateDialog?.setTitleText(data.title)?.showDialog()
        }
    }

}
