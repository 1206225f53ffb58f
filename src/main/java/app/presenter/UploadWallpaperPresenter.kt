/*
 * Drives a screen that either publishes a new wallpaper from a local image or edits an existing
 * one, chosen by the intent's enterActivityFlag (2 means edit, anything else means new upload).
 * Both paths first fetch the category list and render it as radio items, with the chosen one
 * tracked in selectedPosition. On submit, a new image is MD5-hashed and checked against the
 * server, uploaded to object storage, and its URL is then posted with the name and category. An
 * edit posts only the name and category for the existing id. Every failure goes through showError,
 * which restores the view and closes the loading dialog.
 */
package app.presenter

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import app.net.OssHelper
import app.net.api.WallpaperRepository
import app.net.callback.EntityCallback
import app.net.callback.FileUploadCallback
import app.util.AppUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.wallpaper.callback.WallpaperCategoryView
import app.wallpaper.category.WallpaperCategoryItem
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.ImgExistEntity
import com.fenrelor.entities.WallpaperCategoryEntity
import com.fenrelor.entities.WallpaperEntity
import com.blankj.utilcode.util.EncryptUtils
import org.json.JSONArray
import org.json.JSONObject

class UploadWallpaperPresenter(
    activity: FragmentActivity,
    view: WallpaperCategoryView,
    intent: Intent
) :
    BasePresenter<WallpaperCategoryView>(activity, view), WallpaperCategoryItem.OnItemClickListener {
    /**
     * Filled in the same order as categoryList, so an index here, in categoryList and in
     * selectedPosition all refer to the same category; it stays empty until categories arrive, and
     * submit uses that as its readiness check.
     */
    private val radioButtons = ArrayList<RadioButton>()
    /**
     * Assigned only in showCategories; the empty-radioButtons check in submit keeps
     * updateWallpaper and submitUpload from reading it before then.
     */
    private lateinit var categoryList: List<WallpaperCategoryEntity>
    private var selectedPosition = 0
    /**
     * A value of 2 selects edit mode; a missing extra defaults to 1, the new-upload mode.
     */
    private val enterFlag = intent.getIntExtra("enterActivityFlag", 1)
    /**
     * In edit mode this extra carries the wallpaper id rather than a file path (see init); the !!
     * throws if the extra is absent.
     */
    private val imgPath = intent.getStringExtra("imgPath")!!
    private lateinit var wpId: String
    /**
     * Assigned only in edit mode, after getWallpaperInfo succeeds, and read only on the enterFlag
     * == 2 paths.
     */
    private lateinit var entity: WallpaperEntity
    /**
     * Category name of the edited wallpaper; it stays null for new uploads, which makes
     * showCategories preselect the first item.
     */
    private var className: String? = null
    /**
     * Hash of the local image, computed in uploadWallpaper and kept so that submitUpload can send
     * it once the storage upload finishes.
     */
    private var md5 = ""

    init {
        if (enterFlag == 2) {
            wpId = imgPath
            // Edit mode fetches the wallpaper before the categories, because showCategories reads
            // entity to preselect its category.
            loadWallpaperForEdit()
        } else {
            view.setSubtitle(imgPath)
            loadCategories()
        }
    }


    private fun loadWallpaperForEdit() {
        activity?.let { LoadingDialog.show(it) }
        WallpaperRepository.instance.getWallpaperInfo(wpId)
            .subscribe(object : EntityCallback<WallpaperEntity>() {
                override fun onSuccess(entity: WallpaperEntity?) {
                    entity?.let {
                        this@UploadWallpaperPresenter.entity = it
                        view.setSubtitle(it.wpUrl)
                        view.setTitle(it.wpName)
                        // The dialog shown above is left open here; loadCategories shows it again
                        // and dismisses it when the categories return.
                        loadCategories()
                    }

                    if (entity == null) {
                        LoadingDialog.dismissShowing()
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    LoadingDialog.dismissShowing()
                    ToastUtil.showToast(message ?: "")
                }
            })
    }


    fun submit() {
        // An empty list means the categories have not loaded or came back empty, so categoryList
        // may be uninitialised and nothing can be selected.
        if (radioButtons.size == 0) {
            ToastUtil.showResToast(R.string.wallpaper_category_choose_hint)
            return
        }
        view.setLoadingVisible(false)
        activity?.let { LoadingDialog.show(it, AppUtil.getString(R.string.loading_update_wallpaper)) }
        if (enterFlag == 2) {
            updateWallpaper()
        } else {
            uploadWallpaper()
        }
    }

    /**
     * 上传新壁纸：先校验图片MD5是否已存在
     */
    private fun uploadWallpaper() {
        // The single hash is wrapped as {"md5s": [hash]}; an empty existMd5 in the reply means the
        // server has no copy, so the upload goes ahead.
        md5 = EncryptUtils.encryptMD5File2String(imgPath)
        val json = JSONObject().put("md5s", JSONArray().put(md5))
        WallpaperRepository.instance.checkImageExists(json.toString())
            .subscribe(object : EntityCallback<ImgExistEntity>() {
                override fun onSuccess(entity: ImgExistEntity?) {
                    entity?.let {
                        if (it.existMd5.size == 0) {
                            uploadImage()
                        } else {
                            showError(AppUtil.getString(R.string.wallpaper_exist_hint))
                        }
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    showError(message)
                }
            })
    }

    private fun showCategories(categoryList: List<WallpaperCategoryEntity>) {
        val activity = activity ?: return
        this.categoryList = categoryList
        // Matches the wallpaper's first classId against the list to recover its name; no classes
        // or no match leaves className null, and the loop then preselects index 0.
        if (enterFlag == 2) className = categoryList.firstOrNull { it.classId == entity.classList.firstOrNull() }?.className

        for (i in categoryList.indices) {
            val category = categoryList[i]
            val checked: Boolean

            // When several categories share the name, each of them is checked and selectedPosition
            // ends at the last one.
            if (className != null) {
                if (category.className == className) {
                    checked = true
                    selectedPosition = i
                } else {
                    checked = false
                }
            } else {
                checked = i == 0
            }
            val itemView = WallpaperCategoryItem(activity, i, category.className, checked)
            itemView.setOnItemClickListener(this)
            view.addWallpaperCategory(itemView.view)
            radioButtons.add(itemView.view as RadioButton)
        }
    }

    private fun updateWallpaper() {
        // wpName is taken from view.getCategory(), and only the selected category's classId is
        // sent, as a one-element classList.
        val data = JSONObject().put("wpName", view.getCategory()).put("wpId", wpId)
            .put("classList", JSONArray().put(categoryList[selectedPosition].classId)).toString()
        WallpaperRepository.instance.updateUpload(data).subscribe(object : EntityCallback<Any>() {
            override fun onSuccess(data: Any?) {
                // showError is reused for the success message because it also restores the view
                // and closes the loading dialog before the activity finishes.
                showError(AppUtil.getString(R.string.wallpaper_edit_success))
                entity.wpName = view.getCategory() ?: ""
                activity?.finish()
            }

            override fun onFailure(code: Int, message: String?) {
                showError(message)
            }
        })
    }

    private fun submitUpload(url: String) {
        val listStr =
            JSONObject().put("wpUrl", url).put("wpName", view.getCategory()).put("md5", md5)
                .put("type", 1)
                .put("classList", JSONArray().put(categoryList[selectedPosition].classId))
        // The server takes a batch, so the single wallpaper object is wrapped in a "wallpapers"
        // array, with type fixed at 1.
        val jsonStr = JSONObject().put("wallpapers", JSONArray().put(listStr)).toString()
        WallpaperRepository.instance.uploadWallpaper(jsonStr)
            .subscribe(object : EntityCallback<Any>() {
                override fun onFailure(code: Int, message: String?) {
                    showError(message)
                }

                override fun onSuccess(entity: Any?) {
                    LoadingDialog.dismissShowing()
                    ToastUtil.showResToast(R.string.wallpaper_submit_success)
                    activity?.finish()
                }
            })
    }

    //上传图片
    private fun uploadImage() {
        // Uploads into the "wallpaper" folder; the returned URL is what submitUpload registers
        // with the server.
        OssHelper.instance.uploadFile(imgPath, "wallpaper", object : FileUploadCallback() {
            override fun onDownloadSuccess(url: String?) {
                url?.let {
                    LogUtil.logInfo(tag, " oss 上传成功路径 " + url)
                    submitUpload(url)
                }
            }

            override fun onFail(code: Int, message: String?) {
                showError(message)
            }
        })
    }

    /**
     * Shared by every failure path: it undoes the setLoadingVisible(false) from submit, closes the
     * dialog and shows the message as a toast.
     */
    private fun showError(message: String?) {
        view.setLoadingVisible(true)
        LoadingDialog.dismissShowing()
        ToastUtil.showToast(message)
    }

    /**
     * 加载壁纸图片分类
     */
    private fun loadCategories() {
        activity?.let { LoadingDialog.show(it) }
        WallpaperRepository.instance.getWallpaperCategories()
            .subscribe(object : EntityCallback<List<WallpaperCategoryEntity>>() {
                override fun onSuccess(entity: List<WallpaperCategoryEntity>?) {
                    LoadingDialog.dismissShowing()
                    entity?.let {
                        showCategories(it)
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    // On failure no items are added, so submit keeps refusing with the
                    // choose-category hint.
                    LoadingDialog.dismissShowing()
                }
            })

    }

    override fun onClick(view: View, position: Int) {
        // Clicking the current item again changes nothing; otherwise only the previous radio is
        // unchecked here and the new position is stored. For example, moving from 0 to 3 clears
        // radioButtons[0] and sets selectedPosition to 3.
        if (selectedPosition == position) {
            return
        }
        radioButtons[selectedPosition].isChecked = false
        selectedPosition = position
    }
}
