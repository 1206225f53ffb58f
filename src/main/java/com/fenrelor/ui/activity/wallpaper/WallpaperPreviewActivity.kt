/*
 * Shows one wallpaper full screen and hands loading and the user actions to a
 * WallpaperDetailPresenter, which is built from the id in the launch intent. The presenter reports
 * back through the WallpaperItemView callbacks. These load the image, reveal the bottom navigation
 * bar and copy the collect and like states onto it. Taps on the navigation bar arrive as positions
 * in onItemClick. Each position goes either to a presenter action or to toggleControls, which
 * switches between the normal layout and a preview mode with time, torch and camera icons. Tapping
 * the image or pressing back leaves preview mode while those icons show.
 */
package com.fenrelor.ui.activity.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ui.span.ItemClickListener
import app.presenter.WallpaperDetailPresenter
import app.wallpaper.callback.WallpaperItemView
import app.image.glide.ImageLoadHelper
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.fenrelor.R
import com.fenrelor.entities.WallpaperEntity
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.view.WallpaperFunNavView

/**
 * 图片预览
 *
 */
class WallpaperPreviewActivity : BaseToolActivity(), ItemClickListener,
    WallpaperItemView {

    private lateinit var mTitleView: RelativeLayout
    private lateinit var mPreviewIV: ImageView
    private lateinit var mFunNavView: WallpaperFunNavView
    /**
     * The visibility of mTimeIV is the preview-mode flag: onClick, onKeyDown and toggleControls
     * all read it, and toggleControls always shows or hides mTorchIV and mCameraIV together with
     * it.
     */
    private lateinit var mTimeIV: ImageView
    private lateinit var mTorchIV: ImageView
    private lateinit var mCameraIV: ImageView

    /**
     * Assigned only at the end of initAfterViews, after every view field is bound; onItemClick
     * relies on it being set.
     */
    private lateinit var mPresenter: WallpaperDetailPresenter

    override fun getPageTitle(): String?
        = ""
    override val isFullScreen: Boolean
        get() = true

    override val statusBarColor: Int get() {
        return R.color.transparent_color
    }

    override val navigationBarColor: Int get() {
        return R.color.transparent_color
    }


    override val isFitsSystemWindows: Boolean
        get() = false

    override fun getLayoutId(): Int {
        return R.layout.activity_wallpaper_preview
    }



    override fun initAfterViews() {
        mTitleView = findViewById(R.id.preview_title_view)
        mPreviewIV = findViewById(R.id.preview_iv)
        mFunNavView = findViewById(R.id.fun_nav_view)
        mTimeIV = findViewById(R.id.preview_time_iv)
        mTorchIV = findViewById(R.id.preview_torch_iv)
        mCameraIV = findViewById(R.id.preview_camera_iv)
        // Launcher.start puts this extra; an intent without it throws here on the non-null
        // assertion.
        val wpId = intent?.getStringExtra("wallpaperId")!!
        mTitleView.setBackgroundResource(R.color.transparent_color)
        setStatusBarHeight(mTitleView)
        // Taps on the preview image go to onClick, which leaves preview mode.
        mPreviewIV.setOnClickListener(this)
        //底部功能区域点击
        mFunNavView.setOnNavClickListener(this)
        WallpaperManager.getInstance(this)
        mPresenter = WallpaperDetailPresenter(this, this, wpId)
    }

    /**
     * Positions from WallpaperFunNavView map as 0 save, 1 enter preview mode, 2 collect, 3 set as
     * wallpaper and 4 the presenter's action; any other position is ignored.
     */
    override fun onItemClick(view: View?, position: Int) {
        when (position) {
            0 -> {
                mPresenter.saveWallpaper(this)
            }
            1 -> {
                toggleControls(true)
            }
            2 -> {
                //收藏
                mPresenter.collectWallpaper(this)
            }
            3 -> {
                //设置壁纸
                mPresenter.setAsWallpaper(this)
            }
            4 -> {
                mPresenter.onActionClick()
            }
        }
    }

    /**
     * Only collect == 1 counts as collected; any other value shows the bar as not collected.
     */
    override fun showWallpaper(entity: WallpaperEntity) {
        ImageLoadHelper.loadImageNoPlaceholder(entity.wpUrl, mPreviewIV)
        //设置底部导航栏可见
        mFunNavView.visibility = View.VISIBLE
        //设置标题
        setPageTitle(entity.wpName)
        //设置收藏状态
        setDownloading(entity.collect == 1)
    }

    /**
     * Forwards the flag to the navigation bar's setCollectStatus; showWallpaper calls it with the
     * collect state.
     */
    override fun setDownloading(downloading: Boolean) {
        mFunNavView.setCollectStatus(downloading)
    }



    /**
     * Forwards the liked flag to the navigation bar's setInformEdit.
     */
    override fun setLiked(liked: Boolean) {
        mFunNavView.setInformEdit(liked)
    }

    /**
     * A click leaves preview mode only while its icons are showing; otherwise only the base
     * handling runs.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (mTimeIV.visibility == View.VISIBLE) {
            toggleControls(false)
        }
    }

    /**
     * Back while the preview icons show leaves preview mode and skips the base handling; any other
     * key, or back outside preview mode, goes to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTimeIV.visibility == View.VISIBLE) {
                toggleControls(false)
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * isShow decides only the navigation bar: true hides it and false shows it. The title bar and
     * the three icons flip from their current visibility. So calls must alternate for them to stay
     * opposite to the navigation bar. Example: starting with the title visible and the icons gone,
     * toggleControls(true) hides the bar and title, hides the system navigation and fades in the
     * time, torch and camera icons.
     */
    fun toggleControls(isShow: Boolean) {
        mFunNavView.visibility = if (isShow) View.GONE else View.VISIBLE
        if (mTitleView.visibility == View.GONE) {
            mTitleView.visibility = View.VISIBLE
            mTitleView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anima_tr_al_top_in))
            // Title back on screen, so the system bars are shown again.
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init()
        } else {
            mTitleView.visibility = View.GONE
            mTitleView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anima_tr_al_top_out))
            // Title hidden, so the system navigation bar is hidden for the full-screen preview.
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        }
        if (mTimeIV.visibility == View.GONE) {
            mTimeIV.visibility = View.VISIBLE
            mTorchIV.visibility = View.VISIBLE
            mCameraIV.visibility = View.VISIBLE
            mTimeIV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anima_activity_alpha_in))
            mTorchIV.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.anima_activity_alpha_in
                )
            )
            mCameraIV.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.anima_activity_alpha_in
                )
            )
        } else {
            mTimeIV.visibility = View.GONE
            mTorchIV.visibility = View.GONE
            mCameraIV.visibility = View.GONE
            mTimeIV.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.anima_activity_alpha_out
                )
            )
            mTorchIV.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.anima_activity_alpha_out
                )
            )
            mCameraIV.startAnimation(
                AnimationUtils.loadAnimation(
                    this,
                    R.anim.anima_activity_alpha_out
                )
            )
        }
    }

    companion object Launcher {
        /**
         * 壁纸
         */
        fun start(context: Context, wpId: String) {
            val starter = Intent(context, WallpaperPreviewActivity::class.java)
            starter.putExtra("wallpaperId", wpId)
            context.startActivity(starter)
        }
    }
}
