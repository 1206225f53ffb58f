/*
 * Shows two NumConversionFragment pages, made with create(0) and create(1), in a ViewPager2 under
 * a tab strip, inside the shared tool-activity frame with its own layout and page title.
 * initAfterViews finds the views, builds the adapter, registers the page callback and then binds
 * the tabs with titles.
 */
package com.fenrelor.ui.activity.num

import android.content.Context
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import app.util.AppUtil
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.fragment.num.NumConversionFragment
import com.fenrelor.ui.pageadapter.PagerAdapter
import com.fenrelor.view.TabLayoutView

/**
 * 数字转换
 */
class NumConvertActivity : BaseToolActivity() {

    private lateinit var mViewPager: ViewPager2
    private lateinit var mTabLayout: TabLayoutView
    private lateinit var mPagerAdapter: PagerAdapter
    /**
     * Titles are matched to pages by index, so this order must follow the fragment list built in
     * initAfterViews.
     */
    private var titles = arrayListOf(
        AppUtil.getString2(R.string.num_conversion_to_upper_case),
        AppUtil.getString2(R.string.num_conversion_to_num)
    )

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, NumConvertActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun initAfterViews() {
        mViewPager = findViewById(R.id.view_pager)
        mTabLayout = findViewById(R.id.tab_layout)
        val fragments = mutableListOf<androidx.fragment.app.Fragment>(
            NumConversionFragment.create(0),
            NumConversionFragment.create(1)
        )
        mPagerAdapter = PagerAdapter(this, fragments)
        mViewPager.adapter = mPagerAdapter
        mViewPager.registerOnPageChangeCallback(pageChangeCallback)
        mTabLayout.setupWithViewPager(mViewPager, titles)
    }

    override fun getLayoutId(): Int = R.layout.activity_num_to_lower

    override fun getPageTitle(): String {
        return AppUtil.getString2(R.string.num_conversion_title)
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Fires for swipes as well as tab taps, so the highlighted tab always follows the visible
        // page; page index and tab index are the same.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            mTabLayout.setSelectedTabBlue(position)
        }
    }

}
