/*
 * MainViewModel backs the main screen. It binds to GameMessengerService and holds a Messenger
 * while connected, starts the repository, and shows a banner ad. initData launches two IO
 * coroutines: one uploads device info, refreshes login and fetches popups, in that order; the
 * other copies a bundled font to StoragePaths.fontPath() when it is missing. Popup results reach
 * observers through popupLiveData. unbindGameService should follow bindGameService, because both
 * use the same serviceConnection.
 */
package com.fenrelor.ui.viewmodel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ResourceUtils
import com.fenrelor.entities.LoginEntity
import com.fenrelor.entities.NotifyPopupEntity
import com.fenrelor.service.GameMessengerService
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import com.fenrelor.utils.AppHelper
import com.fenrelor.utils.AppLogger
import com.fenrelor.utils.ArgumentHelper
import com.fenrelor.utils.UserInfoStore
import c8.ApiService
import e8.ApiCallback
import f9.StoragePaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import s7.Repository
import s7.RepositoryFactory

class MainViewModel : BaseViewModel() {

    /**
     * Resolved from RepositoryFactory.instance on first use, by either startRepository or initAd.
     */
    private val repository: Repository by lazy { RepositoryFactory.instance }

    /**
     * Filled with postValue, which can be called from any thread; a null success body is posted as
     * null.
     */
    val popupLiveData by lazy { MutableLiveData<List<NotifyPopupEntity>>() }
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected.
     */
    private var messenger: Messenger? = null

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            messenger = Messenger(service)
            AppLogger.info("App绑定 游戏服务成功")
        }

        // Android calls this when the service's process goes away, not after unbindService.
        override fun onServiceDisconnected(name: ComponentName) {
            AppLogger.info("App解绑 游戏服务成功")
            messenger = null
        }
    }

    fun bindGameService(context: Context) {
        // 绑定游戏服务
        val intent = Intent(context, GameMessengerService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not already running; unbinding needs this
        // same connection object.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun startRepository() {
        repository.start()
    }

    fun initAd(activity: FragmentActivity, bannerAdFl: ViewGroup) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.showBannerAd(activity, bannerAdFl)
        }
    }

    fun initData(activity: FragmentActivity) {
        // 服务端接口数据
        viewModelScope.launch(Dispatchers.IO) {
            // uploadDeviceInfo and checkLogin return without a request when no user is logged in.
            uploadDeviceInfo()
            checkLogin()
            loadPopups()
        }

        // 字体拷贝接口
        viewModelScope.launch(Dispatchers.IO) {
            // Copies only when the font is absent, so later calls skip the work once a copy has
            // succeeded.
            if (!FileUtils.isFileExists(StoragePaths.fontPath())) {
                if (FileUtils.createOrExistsFile(StoragePaths.fontPath())) {
                    val result = ResourceUtils.copyFileFromAssets(
                        "AlibabaPuHuiTi-3-55-Regular.otf",
                        StoragePaths.fontPath()
                    )
                    AppLogger.debug("拷贝字体是否成功：$result")
                    if (!result) {
                        // Removes the file created above after a failed copy, so the next initData
                        // retries instead of finding a partial file.
                        FileUtils.delete(StoragePaths.fontPath())
                    }
                } else {
                    AppLogger.error("拷贝字体文件创建失败，${StoragePaths.fontPath()}")
                }
            }
        }
    }

    fun loadPopups() {
        // A stored popupNotify of 1 skips the request, and popupLiveData keeps whatever value it
        // already had.
        if (ArgumentHelper.getInt("popupNotify") == 1) {
            return
        }
        ApiService.get().notifyPopups().enqueue(object :
            ApiCallback<List<NotifyPopupEntity>>() {
            override fun onSuccess(data: List<NotifyPopupEntity>?) {
                popupLiveData.postValue(data)
            }

            // Failures are dropped, so observers see no change.
            override fun onFailure(code: Int, msg: String?) {
            }
        })
    }

    fun onTabChanged(index: Int) {
        // For example, 0 gives tabHome and 1 gives tabRank; any other index, including a negative
        // one, gives tabMine.
        val tabName = when (index) {
            0 -> "tabHome"
            1 -> "tabRank"
            else -> "tabMine"
        }
        AppHelper.setTab(tabName)
    }

    /*
     * 上传设备到服务器
     */
    fun uploadDeviceInfo() {
        if (!UserInfoStore.isLogin()) {
            return
        }
        val params = JSONObject()
            .put("appid", "com.fenrelor")
            .put("platform", "android")
            .put("pushState", if (AppHelper.isPushEnabled()) 1 else 0)
            .put("version", AppUtils.getAppVersionCode())
            .put("cid", ArgumentHelper.getString("deviceToke"))
        val json = params.toString()

        ApiService.get().uploadDeviceToken(json)
            .enqueue(object : ApiCallback<String>() {
                override fun onSuccess(data: String?) {}

                override fun onFailure(code: Int, msg: String?) {}
            })
    }

    fun checkLogin() {
        if (!UserInfoStore.isLogin()) {
            return
        }
        ApiService.get().login()
            .enqueue(object : ApiCallback<LoginEntity>() {
                override fun onSuccess(data: LoginEntity?) {
                    // A null body or a failure leaves the stored user info as it was; only a
                    // non-null result replaces it with data.userInfo.
                    if (data != null) {
                        UserInfoStore.saveUserInfo(data.userInfo)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                }
            })
    }

    fun unbindGameService(context: Context) {
        // Uses the same serviceConnection passed to bindService.
        context.unbindService(serviceConnection)
    }
}
