/*
 * Hosts a two-page ViewPager2 holding the recommend and collect fragments, with a tab bar kept in
 * step with the current page. It creates both child fragments itself and links the collect page
 * back to itself for the plus slot. Each page selection is recorded in the shared currentPage.
 * showRecommendPage and refreshCollect act on those child fragments, so setupViewPager must have
 * run before either is called.
 */
package com.fenrelor.ui.fragment.main

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.fenrelor.R
import com.fenrelor.ui.fragment.BaseFragment
import com.fenrelor.ui.pageadapter.PagerAdapter
import app.util.AppUtil
import com.fenrelor.view.TabLayoutView
import android.view.View

class HomeFragment : BaseFragment() {
    private lateinit var mViewPager: ViewPager2
    private lateinit var mTabLayout: TabLayoutView
    private lateinit var mRecommendFragment: RecommendFragment
    private lateinit var mCollectFragment: CollectFragment
    private val mTabTitles: ArrayList<String> = arrayListOf(
        AppUtil.getString(R.string.home_recommend),
        AppUtil.getString(R.string.home_collect)
    )

    override fun getLayoutId(): Int {
        return R.layout.fragment_hone
    }

    override fun initData(view: View) {
        mViewPager = view.findViewById(R.id.view_pager)
        mTabLayout = view.findViewById(R.id.tab_layout)
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        setupViewPager()
    }

    fun showRecommendPage() {
        mViewPager.currentItem = 0
        mRecommendFragment.selectPage(0)
    }

    private fun setupViewPager() {
        val list = ArrayList<Fragment>()
        mRecommendFragment = RecommendFragment()
        mCollectFragment = CollectFragment()
        mCollectFragment.setHomeFragment(this)
        list.add(mRecommendFragment)
        list.add(mCollectFragment)
        // With no activity, no adapter is set and the pager stays empty.
        activity?.let {
            val pagerAdapter = PagerAdapter(it, list)
            mViewPager.adapter = pagerAdapter
            mTabLayout.setupWithViewPager(mViewPager, mTabTitles)
            mTabLayout.highlightSelectedTab(0)
            mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position
                    mTabLayout.highlightSelectedTab(position)
                }
            })
        }
    }
    fun refreshCollect() {
        if(isAdded){
            mCollectFragment.refreshList()
        }
    }

    companion object {
        /**
         * Shared by every instance, starts at 0 and is overwritten on each page selection.
         */
        var currentPage = 0
    }
}
