/*
 * Shows one wallpaper for review and sends the verdict. Each onStart fetches the wallpaper by the
 * id from the "wallpaperId" extra. If the wallpaper has a class, the category list is fetched to
 * name its first class, and then bindWallpaperInfo fills the view. The status picker sets
 * statusIndex. submitCheck posts the reason, statusIndex and wallpaper id, and on success posts
 * EventBusEntity(4) and finishes. The loading dialog opened in loadWallpaper is dismissed by
 * whichever callback ends that chain.
 */
package com.fenrelor.ui.activity.wallpaper

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.fenrelor.R
import com.fenrelor.dialog.BaseDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.dialog.picker.OneWheelDialog
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.entities.WallpaperCategoryEntity
import com.fenrelor.entities.WallpaperEntity
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.fragment.BaseFragment
import com.fenrelor.view.BottomBtnView
import app.core.constant.WallpaperCheckStatus
import app.callback.DialogListener
import app.net.api.WallpaperRepository
import app.net.callback.EntityCallback
import app.util.AppUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.image.glide.ImageLoadHelper
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 *    desc   : 壁纸审核
 */
class CheckWallpaperActivity : BaseToolActivity() {


    private lateinit var mScrollView: NestedScrollView
    private lateinit var mCheckWpIV: ImageView
    private lateinit var mWpInfoTV: TextView
    private lateinit var mStatusRLayout: RelativeLayout
    private lateinit var mStatusTV: TextView
    private lateinit var mReasonET: EditText
    private lateinit var mConfirmBtn: BottomBtnView


    /**
     * Read with !! in initAfterViews, so starting this activity without the "wallpaperId" extra
     * throws; start() is the method that sets it.
     */
    private lateinit var mWpId: String //壁纸id

    /**
     * Assigned only in loadWallpaper's success callback; bindWallpaperInfo and submitCheck read
     * it, and reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mEntity: WallpaperEntity
    /**
     * Numeric state sent as "state" in the audit body; set back to PASS's index each time the info
     * is bound.
     */
    private var statusIndex = WallpaperCheckStatus.PASS.index
    /**
     * Category name shown in the info text; stays at this default when the wallpaper has no class
     * or no category id matches.
     */
    private var category = "无"

    override fun getLayoutId(): Int {
        return R.layout.activity_check_wallpaper
    }


    override fun getPageTitle(): String {
        return getString(R.string.wallpaper_check_title)
    }

    override fun initAfterViews() {
        mScrollView = findViewById(R.id.check_scroll_view)
        mCheckWpIV = findViewById(R.id.check_wp_iv)
        mWpInfoTV = findViewById(R.id.check_wp_info_tv)
        mStatusRLayout = findViewById(R.id.check_status_rl)
        mStatusTV = findViewById(R.id.check_status_tv)
        mReasonET = findViewById(R.id.check_reason_et)
        mConfirmBtn = findViewById(R.id.check_confirm_btn)

        mWpId = intent.getStringExtra("wallpaperId")!!
        mConfirmBtn.setRightEnable(true)

        // The activity listens to both the status row and the confirm button, and onClick tells
        // them apart by view id.
        mStatusRLayout.setOnClickListener(this)
        mConfirmBtn.setOnConfirmClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.check_status_rl -> {
                // The picker position becomes statusIndex as position + 1, so choosing the third
                // entry, PASS, stores 3. Reordering this list changes the state that is sent.
                val list = listOf(
                    WallpaperCheckStatus.MACHINE.status,
                    WallpaperCheckStatus.PERSON.status,
                    WallpaperCheckStatus.PASS.status,
                    WallpaperCheckStatus.NO_PASS.status,
                    WallpaperCheckStatus.DELETE.status,
                    WallpaperCheckStatus.ANNUL.status
                )
                OneWheelDialog.create(this)
                    .setItems(list)
                    .setListener(object : DialogListener {
                        override fun onDialogAction(
                            dialog: BaseDialog,
                            position: Int,
                            str1: String
                        ) {
                            super.onDialogAction(dialog, position, str1)
                            // The index is derived from the picker position, not read from the
                            // chosen enum entry.
                            statusIndex = position + 1
                            mStatusTV.text = str1
                        }
                    })
                    .showDialog()
            }
            else -> {
                // Any id other than the status row, which here is the confirm button, submits.
                submitCheck()
            }
        }
    }

    /**
     * Fetching in onStart reloads the wallpaper each time the screen returns to the foreground.
     * Through bindWallpaperInfo, that also resets the picked status to PASS.
     */
    override fun onStart() {
        super.onStart()
        loadWallpaper()
    }

    /**
     * Reached directly from loadWallpaper or through CategoryLoadCallback. It resets the status to
     * PASS, so a reload drops an earlier pick, and it reveals the scroll view and confirm button.
     */
    private fun bindWallpaperInfo() {
        ImageLoadHelper.loadImageNoPlaceholder(mEntity.wpUrl, mCheckWpIV)
        val info =
            AppUtil.getString2(R.string.wallpaper_name) + "：" + mEntity.wpName + "\n" +
                    AppUtil.getString2(R.string.user_id) + "：" + mEntity.userId + "\n" +
                    AppUtil.getString2(R.string.wallpaper_category) + "：" + category
        mWpInfoTV.text = info
        mStatusTV.text = WallpaperCheckStatus.PASS.status
        statusIndex = WallpaperCheckStatus.PASS.index
        mScrollView.visibility = View.VISIBLE
        mConfirmBtn.visibility = View.VISIBLE
    }

    private fun submitCheck() {
        // A reason is required for every status; with empty input the hint is shown as a toast and
        // nothing is sent.
        if (TextUtils.isEmpty(mReasonET.text.toString())) {
            ToastUtil.showResToast(R.string.wallpaper_check_reason_hint)
            return
        }
        // Disabled while the request runs; re-enabled only in onFailure, since onSuccess finishes
        // the activity.
        mConfirmBtn.setRightEnable(false)
        LoadingDialog.show(this)
        val bodyJO = JSONObject().put("reviewExplain", mReasonET.text.toString())
            .put("state", statusIndex)
            .put("wpId", mEntity.wpId)
        val body = bodyJO.toString()
        WallpaperRepository.getInstance()
            .updateAudit(body)
            .subscribe(object : EntityCallback<Any>() {
                override fun onFailure(code: Int, msg: String?) {
                    LoadingDialog.dismissShowing()
                    ToastUtil.showToast(msg ?: "")
                    mConfirmBtn.setRightEnable(true)
                }

                override fun onSuccess(data: Any?) {
                    LoadingDialog.dismissShowing()
                    ToastUtil.showResToast(R.string.wallpaper_check_success)
                    // Posted before finish() so subscribers such as BaseWallPaperActivity, which
                    // forwards events to its presenter, can react to the change.
                    EventBus.getDefault().post(EventBusEntity(4))
                    finish()
                }
            })
    }

    private fun loadWallpaper() {
        LoadingDialog.show(this)
        WallpaperRepository.getInstance()
            .getWallpaperInfo(mWpId)
            .subscribe(object : EntityCallback<WallpaperEntity>() {
                override fun onSuccess(data: WallpaperEntity?) {
                    // A null payload leaves the loading dialog showing and nothing bound.
                    if (data != null) {
                        mEntity = data
                        // Only the first class id is looked up; the dialog stays open until the
                        // category request ends.
                        if (mEntity.classList.size > 0) {
                            loadCategoryName(mEntity.classList[0])
                        } else {
                            LoadingDialog.dismissShowing()
                            bindWallpaperInfo()
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    LoadingDialog.dismissShowing()
                    ToastUtil.showToast(msg ?: "")
                }
            })
    }

    /**
     * Fetches every category and leaves the match and the final bind to CategoryLoadCallback.
     */
    private fun loadCategoryName(classId: String) {
        WallpaperRepository.getInstance()
            .getWallpaperCategories()
            .subscribe(CategoryLoadCallback(classId, this))
    }

    companion object {

        /**
         * The only shown caller that sets the "wallpaperId" extra that initAfterViews requires.
         */
        fun start(context: Context, wpId: String) {
            val intent = Intent(context, CheckWallpaperActivity::class.java)
            intent.putExtra("wallpaperId", wpId)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the activity directly to write its category. On failure the info is bound with the
     * default category.
     */
    class CategoryLoadCallback(
        private val classId: String,
        private val activity: CheckWallpaperActivity
    ) : EntityCallback<List<WallpaperCategoryEntity>>() {

        /**
         * Linear search by classId where the first match wins; on null data or no match, category
         * keeps its previous value, and the info is bound in every case.
         */
        override fun onSuccess(data: List<WallpaperCategoryEntity>?) {
            LoadingDialog.dismissShowing()
            if (data != null) {
                for (entity in data) {
                    if (entity.classId == classId) {
                        activity.category = entity.className
                        break
                    }
                }
            }
            activity.bindWallpaperInfo()
        }

        override fun onFailure(code: Int, msg: String?) {
            LoadingDialog.dismissShowing()
            LogUtil.logInfo(BaseFragment.TAG, "获取壁纸分类失败 $msg")
            activity.bindWallpaperInfo()
        }
    }

}
