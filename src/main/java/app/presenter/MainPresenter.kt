/*
 * Coordinates the main screen. On construction it handles a stored push notification, logs the app
 * open, and loads ads, user info and a queue of notify popups, then prepares the watermark font
 * and checks for an update. Its three tab fragments are created in setupFragments and refreshed by
 * handleEvent. Popups are shown one at a time, each dismissal opening the next. It also binds a
 * game messenger service, keeps the messenger in a shared field and rebinds on disconnect until
 * onDestroy.
 */
package app.presenter

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ads.reward.BannerAd
import app.db.repo.AdRepository
import app.db.repo.InterstitialRepository
import app.db.repo.RewardAdPointRepository
import app.db.repo.UserInfoManager
import app.net.api.AppApi
import app.net.callback.EntityCallback
import app.push.PushRouter
import app.util.AppUpdateUtil
import app.util.AppUtil
import app.util.KvStore
import app.util.LogUtil
import app.wallpaper.callback.FragmentListView
import com.fenrelor.dialog.MatterNotifyDialog
import com.fenrelor.dialog.NormalNotifyDialog
import com.fenrelor.entities.AdEntity
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.entities.LoginEntity
import com.fenrelor.entities.NotifyPopupEntity
import com.fenrelor.ffmpeg.FFmpegCropper
import com.fenrelor.service.GameMessengerService
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.fragment.main.HomeFragment
import com.fenrelor.ui.fragment.main.MyFragment
import com.fenrelor.ui.fragment.main.RankFragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ResourceUtils
import org.json.JSONObject

class MainPresenter(activity: FragmentActivity, view: FragmentListView) : BasePresenter<FragmentListView>(activity, view) {

    private lateinit var mHomeFragment: HomeFragment
    private lateinit var mRankFragment: RankFragment
    private lateinit var mMyFragment: MyFragment
    /**
     * Queue of popups still to show; the head entry is the one on screen and is removed when it is
     * dismissed.
     */
    private var notifyPopups: MutableList<NotifyPopupEntity>? = null
    /**
     * Set only in onDestroy; it stops onServiceDisconnected from rebinding after the page is gone.
     */
    private var destroyed = false

    private val serviceConnection: ServiceConnection

    init {
        activity?.let { PushRouter.handleNotification(it, KvStore.getString("push_notification_handle")) }

        AppUtil.onEventKey("openApp")
        reportAppOpen()
        loadAd()
        loadUserInfo()
        fetchNotifyPopups()
        // On a new install the text watermark font is copied from the assets to where FFmpegCropper reads it.
        if (!FileUtils.isFileExists(FFmpegCropper.getFontPath())) {
            Thread { ResourceUtils.copyFileFromAssets("font/watermark.ttf", FFmpegCropper.getFontPath()) }.start()
        }

        activity?.let { AppUpdateUtil.checkUpdate(it) }

        // Assigned last in init, so bindGameService should only be called after the constructor
        // returns.
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // Stored in the companion, so the messenger is shared by every instance and stays
                // null until a connection is made.
                gameMessenger = Messenger(service)
                LogUtil.logInfo(tag, "App绑定 游戏服务成功")
            }

            override fun onServiceDisconnected(name: ComponentName) {
                LogUtil.logInfo(tag, "App解绑 游戏服务成功")
                gameMessenger = null
                if (destroyed.not()) {
                    bindGameService()
                }
            }
        }
    }

    private fun onNotifyDismissed(dialogInterface: DialogInterface) {
        notifyPopups?.removeAt(0)
        showNotifyPopup()
    }

    /**
     * Needs setupFragments to have run first, since the fragment fields are lateinit. Flag 1
     * refreshes the home collection, flag 2 (posted after login) refreshes user info and the rank
     * list, and flag 3 refreshes user info only; other flags are ignored.
     */
    fun handleEvent(entity: EventBusEntity) {
        if (entity.flag == 1) {
            mHomeFragment.refreshCollect()
        } else if (entity.flag == 2) {
            mMyFragment.updateUserInfo()
            mRankFragment.onRefresh()
        } else if (entity.flag == 3) {
            mMyFragment.updateUserInfo()
        }
    }

    /**
     * Does nothing without a queue, an activity or a remaining entry. Example: for types [1, 3,
     * 2], the type 1 dialog shows first; dismissing it removes it, the type 3 entry is dropped at
     * once, and the type 2 dialog follows.
     */
    fun showNotifyPopup() {
        if (notifyPopups != null && activity != null && notifyPopups!!.size > 0) {
            val entity = notifyPopups!![0]
            // Types other than 1 and 2 create no dialog; that entry is removed from the queue
            // and the following entry is shown instead.
            val dialog: Dialog? = when (entity.type) {
                1 -> NormalNotifyDialog.factory.create(activity)
                    .setPopup(entity)
                    .showDialog()
                2 -> MatterNotifyDialog.factory.create(activity)
                    .setNotifyEntity(entity)
                    .showDialog()
                else -> {
                    notifyPopups!!.removeAt(0)
                    showNotifyPopup()
                    return
                }
            }
            dialog?.setOnDismissListener(fun(dialogInterface: DialogInterface) {
                onNotifyDismissed(dialogInterface)
            })
        }
    }

    fun loadAd() {
        AppApi.instance.getAd()
            .subscribe(AdCallback())
    }

    fun loadUserInfo() {
        if (UserInfoManager.isLoggedIn().not()) {
            return
        }

        AppApi.instance.loginInfo.subscribe(UserInfoCallback())
    }

    fun onTabSelected(lastIndex: Int) {
        // Index 0 logs tabHome, and every other index, including the rank tab at 1, logs tabMine.
        AppUtil.onEventKey(if (lastIndex == 0) "tabHome" else "tabMine")
    }

    override fun onDestroy() {
        super.onDestroy()

        // Set before unbinding, so a disconnect callback arriving during teardown does not bind
        // again.
        destroyed = true

        activity?.unbindService(serviceConnection)
    }

    fun bindGameService() {
        activity?.bindService(Intent(activity, GameMessengerService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun setupFragments() {
        val list: MutableList<Fragment> = ArrayList()

        // The list order home, rank, my gives the tab indices used by onTabSelected.
        mHomeFragment = HomeFragment()
        mRankFragment = RankFragment()
        mMyFragment = MyFragment()

        list.add(mHomeFragment)
        list.add(mRankFragment)
        list.add(mMyFragment)

        view.setFragments(list)
    }

    fun showBanner(activity: Activity, view: ViewGroup) {
        // Creates a new BannerAd on each call.
        BannerAd().loadBannerAd(activity, view)
    }

    fun fetchNotifyPopups() {
        // Skipped when popupNotify is stored as 1. On success the fetched list replaces the queue;
        // a null result leaves nothing to show.
        if (KvStore.getInt("popupNotify") == 1) return

        AppApi.instance.notifyPopups
            .subscribe(object : EntityCallback<MutableList<NotifyPopupEntity>>() {
                override fun onSuccess(entity: MutableList<NotifyPopupEntity>?) {
                    notifyPopups = entity
                    showNotifyPopup()
                }

                override fun onFailure(code: Int, message: String?) {
                }
            })
    }

    private fun reportAppOpen() {
        // Sends the same app, push and device fields as the login request but no credentials, and
        // ReportCallback ignores both outcomes.
        if (UserInfoManager.isLoggedIn().not()) {
            return
        }

        val bodyJO = JSONObject()
            .put("appid", "your-app-id")
            .put("platform", "android")
            .put("pushState", if (AppUtil.isNotificationEnabled()) 1 else 0)
            .put("version", AppUtils.getAppVersionName())
            .put("cid", KvStore.getString("deviceToke"))

        AppApi.instance.getRedirect(bodyJO.toString())
            .subscribe(ReportCallback())
    }

    private class AdCallback : EntityCallback<AdEntity>() {
        override fun onSuccess(entity: AdEntity?) {
            // A null entity or a failed request leaves the stored ad settings unchanged.
            entity?.let {
                InterstitialRepository.savePositions(it.allIntertShowDic)

                RewardAdPointRepository.updateList(it.allRewordAdPointModels)

                AdRepository.saveEntity(it)
            }
        }

        override fun onFailure(code: Int, message: String?) {
        }
    }

    private class ReportCallback : EntityCallback<String>() {
        override fun onSuccess(entity: String?) {
        }

        override fun onFailure(code: Int, message: String?) {
        }
    }

    private class UserInfoCallback : EntityCallback<LoginEntity>() {
        override fun onSuccess(entity: LoginEntity?) {
            // Only the userInfo part is saved; a null response or a failure changes nothing.
            entity?.let { UserInfoManager.saveUserInfo(it.userInfo) }
        }

        override fun onFailure(code: Int, message: String?) {
        }
    }

    companion object {
        /**
         * Null before the service connects and after it disconnects, so readers must check it.
         */
        var gameMessenger: Messenger? = null
    }
}
