/*
 * Hosts the main three-tab screen: a ViewPager2 of fragments paired with a custom tab bar, plus a
 * banner ad container. MainPresenter drives the content. It is built first in onCreate, supplies
 * pages back through the FragmentListView callback setFragments, is told about every page change,
 * and receives every EventBus event this activity gets. The tab bar and banner are hidden while
 * the soft keyboard is open. The presenter and the EventBus registration are both released in
 * onDestroy.
 */
package com.fenrelor.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.fenrelor.R
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.ui.pageadapter.PagerAdapter
import com.fenrelor.view.TabLayoutView
import app.presenter.MainPresenter
import app.util.AppUpdateUtil
import app.util.AppUtil
import app.wallpaper.callback.FragmentListView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), FragmentListView {
    private lateinit var mainLayout2: RelativeLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayoutView
    private lateinit var bannerAdLayout: FrameLayout
    private var adCallback: AdCallback? = null
    private lateinit var presenter: MainPresenter
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Titles and icons are paired with pages by index (0 home, 1 rank, 2 my), so both lists must
     * keep the same order.
     */
    private val tabTitles = arrayOf(
        AppUtil.instance.getString2(R.string.main_home),
        AppUtil.instance.getString2(R.string.main_rank),
        AppUtil.instance.getString2(R.string.main_my)
    ).toCollection(ArrayList())
    private val tabIcons = arrayOf(
        R.drawable.selector_main_home_tab,
        R.drawable.selector_main_rank_tab,
        R.drawable.selector_main_my_tab
    ).toCollection(ArrayList())

    companion object {

        //  当前显示的界面
        private var currentPosition = 0

        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        fun setCurrentPosition(position: Int) {
            currentPosition = position;
        }
    }


    override fun setFragments(fragments: List<Fragment>) {
        // toMutableList hands the adapter a new list rather than the caller's own list.
        pagerAdapter.updateFragments(fragments.toMutableList())
        // The tabs are bound only after the adapter already holds its pages.
        tabLayout.setupWithViewPager(
            viewPager,
            tabTitles,
            false
        )
        // Highlights tab 0 at the start. This matches the pager's initial page, and onPageSelected
        // refreshes the highlight on later page changes.
        tabLayout.setTabIcons(0, tabIcons)
    }

    override val isFitsSystemWindows: Boolean get() {
        return false
    }

    override fun getPageTitle(): String {
        return ""
    }

    override val statusBarColor: Int get() {
        return R.color.transparent_color
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initAfterViews() {
        mainLayout2 = findViewById(R.id.main_rl)
        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)
        bannerAdLayout = findViewById(R.id.banner_ad_fl)
        // With swiping turned off, pages change only through the tab bar or through code.
        viewPager.isUserInputEnabled = false
        // The adapter starts with no pages, and setFragments fills it later.
        pagerAdapter = PagerAdapter(this, ArrayList())
        viewPager.adapter = pagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabLayout.setTabIcons(position, tabIcons)
                presenter.onTabSelected(position)
            }
        })
        // The presenter is asked for fragments only after the adapter and the page-change callback
        // are in place.
        presenter.setupFragments()
        presenter.showBanner(this, bannerAdLayout)
        setupFeatures()
        setupKeyboardListener()
    }

    /**
     * 设置键盘监听 当键盘打开时，隐藏 tab 和底部的广告
     */
    private fun setupKeyboardListener() {
        //键盘显示隐藏监听
        KeyboardUtils.registerSoftInputChangedListener(this) { height: Int ->
            if (height > 0) {
                tabLayout.visibility = View.GONE
                bannerAdLayout.visibility = View.GONE
            } else {
                tabLayout.visibility = View.VISIBLE
                bannerAdLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Installation is started again whenever this request code comes back, whatever resultCode
        // says.
        if (requestCode == AppUpdateUtil.REQUEST_CODE_INSTALL) {
            AppUpdateUtil.installApk(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initAfterViews reads the lateinit presenter, so it is assigned ahead of super.onCreate.
        // This covers the case where BaseActivity's onCreate leads into initAfterViews.
        presenter = MainPresenter(this, this)
        presenter.bindGameService()
        super.onCreate(savedInstanceState)
        // Registration is needed for the @Subscribe method below, and onDestroy undoes it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // The presenter is torn down before the base activity's own teardown.
        presenter.onDestroy()
        super.onDestroy()
        adCallback?.let {
            AppUtils.unregisterAppStatusChangedListener(it)
        }
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("RequiresFeature")
    private fun setupFeatures() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(entity: EventBusEntity) {
        presenter.handleEvent(entity)
    }

    class AdCallback : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {}
        override fun onBackground(activity: Activity?) {}
    }

}
