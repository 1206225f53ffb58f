/*
 * Loads one wallpaper's details when constructed and then acts on the loaded entity: setting it as
 * wallpaper, saving it to storage, toggling its collected state, and opening upload editing or an
 * inform dialog. Each network action shows the loading dialog first and its callback dismisses it.
 * The entity and the owner flag come only from a successful load, so the actions depend on that
 * load having finished.
 */
package app.presenter

import androidx.fragment.app.FragmentActivity
import app.db.repo.UserInfoManager
import app.net.HttpClient
import app.net.callback.EntityCallback
import app.net.api.WallpaperRepository
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.util.LogUtil
import app.util.ToastUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import app.wallpaper.callback.WallpaperItemView
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.dialog.WallpaperInformDialog
import com.fenrelor.entities.WallpaperEntity
import com.fenrelor.ui.activity.wallpaper.UploadWallpaperActivity

/**
 * 壁纸详情页的presenter
 */
class WallpaperDetailPresenter(
    activity: FragmentActivity,
    view: WallpaperItemView,
    wpId: String
) : BasePresenter<WallpaperItemView>(activity, view) {
    /**
     * Accessing it before loadWallpaper succeeds throws, so every method reading it needs a prior
     * successful load.
     */
    private lateinit var mEntity: WallpaperEntity

    private var owner = false

    init {
        loadWallpaper(wpId)
    }

    fun setAsWallpaper(activity: FragmentActivity) {
        // The local file name is derived from the wallpaper URL; if the file cannot be created the
        // method returns before any dialog or request.
        val path = PathUtil.getWallpaperPath(FileUtil.getFileName(mEntity.wpUrl))
        if (!FileUtil.createFileIfNeeded(path)) {
            return
        }
        LoadingDialog.factory.show(activity)
        // The index call on the client starts the download, and SetWallpaperCallback closes the
        // dialog and applies the file.
        HttpClient.instance[mEntity.wpUrl,SetWallpaperCallback(
            path,
            activity
        )]
    }

    fun collectWallpaper(activity: FragmentActivity) {
        LoadingDialog.factory.show(activity)
        WallpaperRepository.getInstance().collectWallpaperByUpId(mEntity.wpId)
            .subscribe(object : EntityCallback<Any>() {
                override fun onSuccess(result: Any?) {
                    LoadingDialog.factory.dismissShowing()
                    // The local flag is flipped from its value before the request, so the same
                    // call acts as collect or cancel: 1 becomes 0 with the cancel message,
                    // anything else becomes 1.
                    if (mEntity.collect == 1) {
                        mEntity.collect = 0
                        ToastUtil.showResToast(R.string.wallpaper_collect_cancel_success)
                    } else {
                        mEntity.collect = 1
                        ToastUtil.showResToast(R.string.wallpaper_collect_success)
                    }
                    view.setDownloading(mEntity.collect == 1)
                }

                override fun onFailure(code: Int, msg: String?) {
                    LoadingDialog.factory.dismissShowing()
                    ToastUtil.showToast(msg ?: "")
                }
            })
    }

    fun loadWallpaper(wpId: String) {
        activity?.let { LoadingDialog.factory.show(it) }
        WallpaperRepository.getInstance().getWallpaperInfo(wpId)
            .subscribe(object : EntityCallback<WallpaperEntity>() {
                override fun onSuccess(result: WallpaperEntity?) {
                    LoadingDialog.factory.dismissShowing()
                    if (result!=null){
                        mEntity = result
                        view.showWallpaper(mEntity)
                        // Owner means the wallpaper's user id matches the signed-in user; the
                        // view's liked state is set from this, not from collect.
                        owner = mEntity.userId == UserInfoManager.getUserId()
                        LogUtil.logInfo(tag, "" + mEntity.userId + "==" + UserInfoManager.getUserId())
                        view.setLiked(owner)
                    }

                }

                override fun onFailure(code: Int, msg: String?) {
                    LoadingDialog.factory.dismissShowing()
                    ToastUtil.showToast(msg ?: "")
                }
            })
    }

    fun saveWallpaper(activity: FragmentActivity) {
        // The save path and download run only after storage write permission is granted.
        PermissionHelper.requestStorageWrite(activity,object : PermissionListener {
            override fun onSuccess() {
                // Saved files go to the toolbox path, unlike setAsWallpaper which uses the
                // wallpaper path.
                val path = PathUtil.getToolboxFilePath(FileUtil.getFileName(mEntity.wpUrl))
                if (!FileUtil.createFileIfNeeded(path)) {
                    return
                }

                LoadingDialog.factory.show(
                    activity,
                    activity.getString(R.string.loading_download)
                )
                HttpClient.instance[mEntity.wpUrl, SaveCallback(
                    path,
                    activity
                )]
            }
        })
    }

    fun getWallpaperId(): String{
        return mEntity.wpId
    }

    fun isOwner() = owner

    /**
     * 自己上传的壁纸打开上传页, 否则显示WallpaperInformDialog
     */
    fun onActionClick() {
        // Does nothing when the presenter has no activity; owners open the upload page with the
        // argument 2.
        activity?.run {
            if (isOwner()) {
                UploadWallpaperActivity.start(this, mEntity.wpId, 2)
            } else {
                WallpaperInformDialog.create(this).setWallpaperId(getWallpaperId()).showDialog()
            }
        }
    }

}
