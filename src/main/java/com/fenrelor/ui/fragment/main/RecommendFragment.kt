/*
 * Builds a tabbed pager of tool categories, first from the local database cache and then from a
 * network recommendation response. initData finds the views, creates the pager adapter, renders
 * cached data through loadData and then calls requestRecommend. Both paths end in
 * updateCategories. The first time it runs with data, it builds one ToolListFragment page per
 * category. After that, it only pushes fresh tool lists into the existing pages, matched by
 * sortId. A successful response also overwrites both repositories, so the next launch renders it
 * from cache. The page count lives in the companion object and gates selectPage.
 */
package com.fenrelor.ui.fragment.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.fenrelor.R
import com.fenrelor.entities.RecommendEntity
import com.fenrelor.entities.ToolCategoryEntity
import com.fenrelor.entities.ToolListEntity
import com.fenrelor.ui.fragment.BaseFragment
import com.fenrelor.ui.pageadapter.PagerAdapter
import com.fenrelor.view.TabLayoutView
import com.fenrelor.view.ToolLinearLayout
import app.db.repo.ToolCategoryRepository
import app.db.repo.ToolListRepository
import app.net.api.RecommendApi
import app.net.callback.EntityCallback
import app.util.ToastUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ObjectUtils
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class RecommendFragment : BaseFragment() {
    private lateinit var mViewPager: ViewPager2
    private lateinit var mTabLayout: TabLayoutView
    private lateinit var mMainLLayout: ToolLinearLayout
    private lateinit var mPagerAdapter: PagerAdapter
    /**
     * Pages in tab order. Once this list is non-empty, updateCategories takes the refresh branch,
     * so the set of tabs built on the first render stays as it is.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend
    }

    /**
     * setupViewPager must run before loadData, because updateCategories calls mPagerAdapter, which
     * setupViewPager initialises. Cached data is shown before the network request starts.
     */
    override fun initData(view: View) {
        mMainLLayout = view.findViewById(R.id.main_ll)
        mViewPager = view.findViewById(R.id.view_pager)
        mTabLayout = view.findViewById(R.id.tab_layout)
        setupViewPager()
        loadData()
        requestRecommend()
    }

    /**
     * A tool goes on every page whose sortId is in its sortIds. For example, a tool with sortIds
     * [1, 3] appears on both page 1 and page 3. An empty category list leaves the pager untouched.
     */
    private fun updateCategories(toolCategories: List<ToolCategoryEntity>, toolLists: List<ToolListEntity>) {
        if (ObjectUtils.isNotEmpty(toolCategories)) {
            val tabTitleList: ArrayList<String> = ArrayList()
            if (fragments.size > 0) {
                // Pages already exist: only refresh the tool list of each matching category page
                for (toolCategory in toolCategories) {
                    val tmp: MutableList<ToolListEntity> = ArrayList()
                    for (toolList in toolLists) {
                        if (toolList.sortIds.contains(toolCategory.sortId)) {
                            tmp.add(toolList)
                        }
                    }
                    for (fragment in fragments) {
                        if (fragment is ToolListFragment) {
                            // Only the first page with a matching sortId gets the list. A category
                            // with no existing page is skipped, and the tools found for it are
                            // discarded.
                            if (toolCategory.sortId == (fragment as ToolListFragment).sortId) {
                                (fragment as ToolListFragment).updateData(tmp)
                                break
                            }
                        }
                    }
                }
            } else {
                fragments.clear()
                for (toolCategory in toolCategories) {
                    tabTitleList.add(toolCategory.sortName)
                    val tmp: MutableList<ToolListEntity> = ArrayList()
                    for (toolList in toolLists) {
                        if (toolList.sortIds.contains(toolCategory.sortId)) {
                            tmp.add(toolList)
                        }
                    }
                    var fragment = ToolListFragment.newInstance(tmp)
                    fragment.sortId = toolCategory.sortId
                    fragments.add(fragment)
                }
                // pageCount lives in the companion object, so every RecommendFragment instance
                // shares the value last written here.
                pageCount = fragments.size
                mPagerAdapter.updateFragments(fragments)
                mPagerAdapter.notifyDataSetChanged()
                mTabLayout.setupWithViewPager(mViewPager, tabTitleList)
                // Highlights the first tab, because the pager starts at position 0.
                mTabLayout.setSelectedTabBlue(0)
            }

        }
    }

    /**
     * Renders from cache only when both tables have rows. sortIds are rebuilt from the categoryIds
     * JSON column. For example, "[2,5]" becomes the list 2, 5, which updateCategories then matches
     * against category sortIds.
     */
    private fun loadData() {
        val toolCategories = ToolCategoryRepository.loadAll()
        val toolLists = ToolListRepository.loadAll()
        if (ObjectUtils.isNotEmpty(toolCategories) && ObjectUtils.isNotEmpty(toolLists)) {
            for (toolListEntity in toolLists) {
                // Cached category ids are stored as a JSON array of integers
                val type: Type = object : TypeToken<List<Int>>() {}.type
                toolListEntity.sortIds = GsonUtils.fromJson<List<Int?>>(toolListEntity.categoryIds, type) as List<Int>
            }
            updateCategories(toolCategories, toolLists)
        }
    }

    private fun setupViewPager() {
        val activity: FragmentActivity? = this.activity
        if (activity != null) {
            mPagerAdapter = PagerAdapter(activity, ArrayList())
            mViewPager.setAdapter(mPagerAdapter)
            // Keeps the tab highlight and mMainLLayout's current position in step when the user
            // swipes between pages.
            mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mTabLayout.setSelectedTabBlue(position)
                    mMainLLayout.setCurrentPosition(position)
                }
            })
        }
    }

    private fun requestRecommend() {
        RecommendApi.instance.recommend
            .subscribe(object : EntityCallback<RecommendEntity>() {
                override fun onSuccess(recommendEntity: RecommendEntity?) {
                    if (recommendEntity != null) {
                        // The cast lets filtered tools be removed in place. Both the list passed
                        // to updateCategories and the list stored in the repository therefore
                        // exclude them.
                        val iterator = (recommendEntity.tools as MutableList).iterator()
                        while (iterator.hasNext()) {
                            val toolListEntity = iterator.next()
                            // Tools with status 0 are dropped
                            if (toolListEntity.status == 0) {
                                iterator.remove()
                                continue
                            }
                            // Serialises sortIds into categoryIds, the string form that loadData
                            // parses back on the next launch.
                            toolListEntity.categoryIds =
                                GsonUtils.toJson(toolListEntity.sortIds)
                        }
                        // The UI is updated before the cache is replaced, and both receive the
                        // same filtered tool list.
                        updateCategories(recommendEntity.sorts, recommendEntity.tools)
                        ToolCategoryRepository.replaceAll(recommendEntity.sorts)
                        ToolListRepository.replaceAll(recommendEntity.tools)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    // A null message still shows a toast, with an empty string.
                    ToastUtil.showToast(msg ?: "")
                }
            })
    }

    fun selectPage(position: Int) {
        // Ignored before the fragment is attached, or when at most one page exists.
        if (isAdded && pageCount > 1) {
            mViewPager.setCurrentItem(position)
        }
    }

    companion object {
        private var pageCount = 0

        fun getPageCount(): Int {
            return pageCount
        }
    }
}
