/*
 * Hosts a tabbed wallpaper list: a ViewPager2 whose fragments and tab titles come from a
 * WallpaperCategoryPresenter built with the subclass's getPageType(). Setup in initAfterViews runs
 * in a fixed order. Views are looked up, then the presenter is built and the pager gets an empty
 * adapter, and only then are tabs loaded. The page-change callback keeps the tab highlight and
 * currentPosition in step. The back path reads currentPosition when it closes the bottom bar.
 * EventBus events reach the presenter between registration in initAfterViews and unregistration in
 * onDestroy.
 */
package com.fenrelor.ui.activity.wallpaper

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.fenrelor.R
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.pageadapter.PagerAdapter
import com.fenrelor.view.BottomBtnView
import com.fenrelor.view.TabLayoutView
import com.fenrelor.view.WallpaperFunNavView
import app.ui.span.ItemClickListener
import app.wallpaper.callback.TabView
import app.presenter.WallpaperCategoryPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *    desc   : 壁纸 基类 tab
 */
abstract class BaseWallPaperActivity
    : BaseToolActivity(), TabView, ItemClickListener {

    lateinit var mViewPager: ViewPager2
    lateinit var mTabLayout: TabLayoutView
    lateinit var mFunNavView: WallpaperFunNavView
    lateinit var mBottomView: BottomBtnView

    lateinit var mPagerAdapter: PagerAdapter
    // Index of the page last selected; starts at 0 and is changed only by the page-change callback
    // set up in initPager.
    private var currentPosition: Int = 0

    lateinit var mPresenter: WallpaperCategoryPresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list
    }


    override fun initAfterViews() {
        mViewPager = findViewById(R.id.view_pager)
        mTabLayout = findViewById(R.id.tab_layout)
        mFunNavView = findViewById(R.id.wallpaper_fun_nav_view)
        mBottomView = findViewById(R.id.wallpaper_bottom_view)
        // getPageType() is called here, so whatever a subclass returns must already be available
        // when super.initAfterViews() runs.
        mPresenter = WallpaperCategoryPresenter(this, this, getPageType())
        mFunNavView.setOnNavClickListener(this)

        // Must run before loadTabs, because setTabs uses the lateinit mPagerAdapter and would
        // throw if it were still unset.
        initPager()

        mPresenter.loadTabs()

        // Registered last, so events only reach onMessageEvent once the presenter exists.
        EventBus.getDefault().register(this)
    }

    // Selects what the presenter loads; CheckWallpaperListActivity returns 3.
    protected abstract fun getPageType(): Int

    // Replaces the adapter's fragments with the loaded list, then binds the tab strip and
    // highlights tab 0.
    override fun setTabs(fragments: MutableList<Fragment>, tabs: ArrayList<String>) {
        mPagerAdapter.refreshFragments(fragments)
        mTabLayout.setupWithViewPager(mViewPager, tabs)
        mTabLayout.setSelectedTabBlue(0)
    }

    // Enables the right button of the bottom bar rather than the tab strip itself.
    override fun setTabsEnabled(enabled: Boolean) {
        mBottomView.setRightEnable(enabled)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first closes the bottom action bar if it is shown
        if (mBottomView.visibility == View.VISIBLE) {
            // Passes false for the page at currentPosition before hiding the bar. Returning true
            // consumes the key press, so the activity stays open.
            mPresenter.selectFragment(currentPosition, false)
            mBottomView.visibility = View.GONE
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Delivered on the main thread, so the presenter may touch views while handling the event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(entity: EventBusEntity) {
        mPresenter.onEventBus(entity)
    }

    private fun initPager() {
        // Starts with no fragments; setTabs later swaps the loaded list in through
        // refreshFragments.
        mPagerAdapter = PagerAdapter(this, ArrayList())
        mViewPager.adapter = mPagerAdapter
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the blue tab in step with swipes and records the page that onKeyDown hands
                // to the presenter.
                mTabLayout.setSelectedTabBlue(position)
                currentPosition = position
            }
        })
    }
}
