/*
 * Hosts the app's main screen: a tab layout over a ViewPager2 holding the home, rank and my
 * fragments, plus a banner ad slot and a queue of notification popups. initView does the setup in
 * a fixed order. It registers for EventBus messages and handles any cached push payload, then
 * builds the pager. After that it starts observing the view model's popup list and asks the view
 * model to load data and the banner ad. Tab selection and EventBus flags decide which fragments
 * refresh, and onDestroy undoes the EventBus registration and releases the ad manager and view
 * model.
 */
package com.fenrelor.ui.activity.main

import ad.AdManager
import adapter.UnitPagerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.d_2
import com.fenrelor.R
import com.fenrelor.dialog.MatterNotifyDialog
import com.fenrelor.dialog.NormalNotifyDialog
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.entities.NotifyPopupEntity
import com.fenrelor.ui.activity.base.BaseViewModelActivity
import com.fenrelor.ui.fragment.main.HomeFragment
import com.fenrelor.ui.fragment.main.MyFragment
import com.fenrelor.ui.fragment.main.RankFragment
import com.fenrelor.ui.viewmodel.AboutViewModel
import com.fenrelor.ui.viewmodel.MainViewModel
import com.fenrelor.utils.AnalyticsHelper
import com.fenrelor.utils.CacheUtil
import com.fenrelor.utils.LogUtils
import databinding.ActivityMainBinding
import lifecycle.ActivityLifecycleListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import push.PushNotificationHelper

class MainActivity : BaseViewModelActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Assigned in inflateBinding; reading it before that call throws
     * UninitializedPropertyAccessException, as does viewModel before createViewModel.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var viewModel: MainViewModel
    private var backPressed = false
    override fun getTransparentColor(): Int {
        return R.color.transparent_color
    }

    /**
     * Null until the first LiveData emission. The list object delivered by the LiveData is mutated
     * in place as popups are shown, not copied.
     */
    private var popupList: MutableList<NotifyPopupEntity>? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /**
     * Indexed by page position, so the order must match the fragment order passed to setFragments
     * in initViewPager.
     */
    private val tabTitles by lazy {
        arrayListOf(
            AnalyticsHelper.getString(R.string.main_home),
            AnalyticsHelper.getString(R.string.main_rank),
            AnalyticsHelper.getString(R.string.main_my)
        )
    }

    private val tabIcons by lazy {
        arrayListOf(
            R.drawable.selector_main_home_tab,
            R.drawable.selector_main_rank_tab,
            R.drawable.selector_main_my_tab
        )
    }

    private val homeFragment by lazy {
        HomeFragment.create()
    }

    private val rankFragment by lazy {
        RankFragment.create()
    }

    private val myFragment by lazy {
        MyFragment.create()
    }

    private val aboutViewModel by lazy {
        AboutViewModel()
    }

    private val appLifecycle by lazy {
        ActivityLifecycleListener()
    }

    override fun createViewModel(): MainViewModel {
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        return viewModel
    }

    override fun inflateBinding(): ActivityMainBinding {
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * Created with an empty list; the three fragments are supplied only after the adapter is
     * attached to the pager.
     */
    private val pagerAdapter by lazy {
        UnitPagerAdapter(this, arrayListOf())
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Position 1 is rankFragment because of the list order in initViewPager, so the rank page
        // reloads every time its tab is selected.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Redraws the selected and unselected icons, and reports the new position to the view
            // model.
            binding.tabLayout.setIcons(position, tabIcons)
            viewModel.onPageSelected(position)
            if (position == 1)
                rankFragment.refreshData()
        }
    }

    // Hides the tab bar and banner ad while the soft keyboard is open
    private val softKeyboardListener =
        KeyboardUtils.OnSoftInputChangedListener { height ->
            if (height > 0) {
                binding.tabLayout.visibility = View.GONE
                binding.bannerAdFl.visibility = View.GONE
            } else {
                binding.tabLayout.visibility = View.VISIBLE
                binding.bannerAdFl.visibility = View.VISIBLE
            }
        }

    /**
     * Each emission replaces the whole queue and immediately tries to show its head.
     */
    private val popupListObserver = Observer<MutableList<NotifyPopupEntity>> {
        popupList = it
        updatePopupDialog()
    }

    // Shows the first queued popup; the next one follows when it is dismissed
    private fun updatePopupDialog() {
        // Returns when no list has arrived yet.
        val list = popupList ?: return
        if (list.isNullOrEmpty()) return
        val entity = list[0]
        // Type 1 and type 2 each build a dialog. Any other type builds none; that entry is
        // removed from the queue and the following entry is shown instead.
        val dialog = when (entity.type) {
            1 -> NormalNotifyDialog.create(this).bind(entity).build()
            2 -> MatterNotifyDialog.create(this).bind(entity).build()
            else -> {
                // Example: for a queue of types [5, 1], the type-5 entry is dropped and the
                // recursive call shows a NormalNotifyDialog for the type-1 entry.
                list.removeAt(0)
                updatePopupDialog()
                return
            }
        }
        // Removes from the current popupList, not the local list. With three entries this shows
        // three dialogs in turn, and the recursion ends when the list is empty.
        dialog?.setOnDismissListener {
            popupList?.removeAt(0)
            updatePopupDialog()
        }
    }

    private fun initViewPager() {
        // Swiping is disabled, so pages change only through the tab layout.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // The adapter is attached before the fragments are set, and the tab layout is wired only
        // after the pages exist.
        pagerAdapter.setFragments(listOf(homeFragment, rankFragment, myFragment))
        binding.tabLayout.setupWithViewPager(binding.viewPager, tabTitles, false)
        // Sets the icons for the first tab, because the pager opens on page 0.
        binding.tabLayout.setIcons(0, tabIcons)
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        PushNotificationHelper.handle(
            this,
            CacheUtil.getString("push_notification_handle")
        )
        AnalyticsHelper.track("openApp")
        KeyboardUtils.registerSoftInputChangedListener(this, softKeyboardListener)
        d_2.g(appLifecycle)
        initViewPager()
        // The observer is tied to this activity's lifecycle, so popups are delivered only while it
        // is active and the observer is removed when it is destroyed.
        viewModel.popupsLiveData.observe(this, popupListObserver)
        viewModel.observeData(this)
        viewModel.loadData(this)
        viewModel.loadBannerAd(this, binding.bannerAdFl)
        aboutViewModel.load(this, true)
        ensurePermission()
    }

    @SuppressLint("RequiresFeature")
    private fun ensurePermission() {
    }

    override fun isCanSlideBack(): Boolean {
        return !super.isCanSlideBack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.debug("onActivityResult请求码: $requestCode，结果码:$resultCode")
        // Only request code 1000 with RESULT_OK is passed to aboutViewModel; every other result is
        // only logged.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            aboutViewModel.onResult(this)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        LogUtils.info("主界面返回")
        backPressed = true
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.info("主界面销毁")
        // Balances the register call in initView so that EventBus no longer holds this destroyed
        // activity.
        AdManager.get().release()
        EventBus.getDefault().unregister(this)
        d_2.h(appLifecycle)
        viewModel.clear()
        viewModel.unbind(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(entity: EventBusEntity) {
        when (entity.flag) {
            2 -> {
                myFragment.refreshData()
                if (binding.viewPager.currentItem == 1) {
                    rankFragment.refreshData()
                }
            }

            3 -> {
                myFragment.refreshData()
                rankFragment.refreshData()
            }

        }
    }


}
