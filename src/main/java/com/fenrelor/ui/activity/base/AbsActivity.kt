/*
 * Base for the app's activities: initView finds a shared title bar and wires its back icon, and
 * overridable properties tune both it and initImmersionBar. Subclasses call these after
 * setContentView, since initView uses findViewById. The activity is also its own CoroutineScope,
 * backed by a MainScope that is cancelled in onDestroy.
 */
package com.fenrelor.ui.activity.base

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.util.AppUtil
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.fenrelor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * 应用抽象基类
 */
abstract class AbsActivity : AppCompatActivity(), CoroutineScope {
    var mainLayout: RelativeLayout? = null
    var titleBarLayout: RelativeLayout? = null
        private set
    var backImageView: ImageView? = null
        private set
    open var titleTextView: TextView? = null

    lateinit var mImmersionBar: ImmersionBar

    open fun initView() {
        // A subclass may set mainLayout beforehand to choose which view gets the status-bar
        // padding.
        if (mainLayout == null) {
            mainLayout = findViewById(R.id.page_main_rl)
        }
        titleBarLayout = findViewById(R.id.page_title_bar_rl)
        backImageView = findViewById(R.id.page_back_iv)
        titleTextView = findViewById(R.id.page_title_tv)
        // With the default titleResId of 0 this passes an empty string, which setPageTitle
        // ignores, so the title from the layout stays.
        setPageTitle(getPageTitle() ?: "")

        // Without system-window fitting the content starts under the status bar, so the bar's
        // height is added as top padding instead.
        if (!isFitsSystemWindows) {
            // 设置状态栏高度
            setStatusBarHeight(mainLayout)
        }

        // 返回按钮监听
        if (!isBackButtonHidden) {
            backImageView?.setOnClickListener {
                KeyboardUtils.hideSoftInput(this)
                finish()
            }
        }
    }

    open val barHide: BarHide
        get() = BarHide.FLAG_SHOW_BAR

    open val isFullScreen: Boolean
        get() = false

    open val isBackButtonHidden: Boolean
        get() = false

    open val isFitsSystemWindows: Boolean
        get() = true

    open val isStatusBarDarkFont: Boolean
        get() = true

    open val statusBarColor: Int
        get() = R.color.white_ff_color

    open val navigationBarColor: Int
        get() = R.color.white_ff_color

    open val titleResId: Int
        get() = 0

    open fun getPageTitle(): String? {
        return if (titleResId != 0) AppUtil.instance.getString(titleResId) else ""
    }

    open fun setPageTitle(title: String) {
        if (!TextUtils.isEmpty(title)) {
            titleTextView?.text = title
        }
    }


    private val scope = MainScope()

    /**
     * As a property initializer this registers during construction, before the activity starts, as
     * the result API requires; results go to onLaunchResult.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLaunchResult(result)
        }

    open fun onLaunchResult(result: ActivityResult) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is the CoroutineScope extension on this, so it cancels the MainScope job behind
        // coroutineContext and every coroutine started from the activity.
        cancel()
    }

    /**
     * 初始化沉浸式状态栏
     */
    fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
            .hideBar(barHide)
            .statusBarDarkFont(isStatusBarDarkFont)
            .statusBarColor(statusBarColor)
            .navigationBarColor(navigationBarColor, 0f)
            .fitsSystemWindows(isFitsSystemWindows)
            .keyboardEnable(true)
        // fullScreen is set on barParams directly, before init(), so init applies it with the
        // other settings.
        mImmersionBar.barParams.fullScreen = isFullScreen
        mImmersionBar.init()
    }

    /**
     * 设置状态栏高度
     */
    fun setStatusBarHeight(view: View?) {
        val paddingTop: Int = BarUtils.getStatusBarHeight()
        // This replaces all four paddings: left, right and bottom become 0 and top becomes the
        // status-bar height.
        view?.setPadding(0, paddingTop, 0, 0)
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
