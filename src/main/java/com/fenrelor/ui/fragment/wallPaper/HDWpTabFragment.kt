/*
 * Builds a tabbed pager of HD wallpaper categories. initData creates an empty PagerAdapter first,
 * then fetches categories asynchronously. On success, buildTabs makes one HDWallpaperFragment per
 * category, carrying its classId, and attachTabs pushes the pages and tab titles to the pager and
 * tab bar. A page change callback keeps the highlighted tab matched to the visible page.
 */
package com.fenrelor.ui.fragment.wallPaper

import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.fenrelor.R
import com.fenrelor.entities.WallpaperCategoryEntity
import com.fenrelor.ui.fragment.BaseFragment
import com.fenrelor.ui.fragment.BaseToolFragment
import com.fenrelor.ui.pageadapter.PagerAdapter
import com.fenrelor.view.TabLayoutView

import app.net.api.WallpaperRepository
import app.net.callback.EntityCallback
import app.util.LogUtil

/**
 * 高清壁纸tab
 **/
class HDWpTabFragment : BaseToolFragment(){

    private lateinit var mViewPager: ViewPager2
    private lateinit var mTabLayout: TabLayoutView
    private lateinit var mPagerAdapter: PagerAdapter

    private lateinit var mFragmentList: MutableList<Fragment>


    override fun getLayoutId(): Int  = R.layout.fragment_hd_wp_tab

    override fun initData(view: View) {
        mViewPager = view.findViewById(R.id.view_pager)
        mTabLayout = view.findViewById(R.id.tab_layout)
        mTitleTV.setText(R.string.wallPaper_list_title)
        // The adapter must exist before loadCategories, because its callback ends in
        // refreshFragments on it.
        setupViewPager()
        loadCategories()
    }

    private fun setupViewPager() {
        val activity = activity ?: return
        mPagerAdapter = PagerAdapter(activity, ArrayList())
        mViewPager.adapter = mPagerAdapter

        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swiping moves the highlight; the tab bar and pager are linked through
                // setupWithViewPager in attachTabs.
                mTabLayout.setSelectedTabBlue(position)
            }
        })
    }

    /**
     * 加载分类列表
     */
    private fun loadCategories() {
        WallpaperRepository.getInstance()
            .getWallpaperCategories()
            .subscribe(object : EntityCallback<List<WallpaperCategoryEntity>>() {
                override fun onSuccess(data: List<WallpaperCategoryEntity>?) {
                    // A null list leaves the pager empty, and a failure is only logged, with no
                    // retry.
                    data?.let { buildTabs(it) }
                }

                override fun onFailure(code: Int, message: String?) {
                    LogUtil.logInfo(BaseFragment.TAG, "获取壁纸分类失败 $message")
                }
            })
    }

    /**
     * 构建分类名称和对应的fragment
     *
     * @param classEntities 分类列表
     */
    private fun buildTabs(classEntities: List<WallpaperCategoryEntity>) {
        val tabNameArray = ArrayList<String>()
        // Replaced on every call, so each successful load rebuilds all pages rather than adding to
        // them; tab names and fragments share index order.
        mFragmentList = ArrayList()
        for (wallpaperClass in classEntities) {
            tabNameArray.add(wallpaperClass.className)
            val fragment = BaseWallPaperFragment
                .newInstance(HDWallpaperFragment(),wallpaperClass.classId)
            mFragmentList.add(fragment)
        }
        attachTabs(mFragmentList, tabNameArray)
    }

    /**
     * 更新tab及内容
     *
     * @param fragment 内容列表
     * @param tabs     标题列表
     */
    fun attachTabs(fragment: MutableList<Fragment>, tabs: ArrayList<String>) {
        mPagerAdapter.refreshFragments(fragment)
        mTabLayout.setupWithViewPager(mViewPager, tabs)
        // The first tab is highlighted, matching the page the pager starts on.
        mTabLayout.setSelectedTabBlue(0)
    }


}
