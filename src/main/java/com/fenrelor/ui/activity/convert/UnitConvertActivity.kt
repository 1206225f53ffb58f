/*
 * Builds a tabbed unit-conversion screen. Ten titles come from string resources, and each title
 * gets one fragment from UnitFragmentFactory, chosen by a key looked up from its index. The
 * fragments go into a ViewPager2 adapter, and the tab layout is bound to the pager with the same
 * titles. A page-change callback restyles the selected tab whenever the page changes.
 */
package com.fenrelor.ui.activity.convert

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.fragment.unit.UnitFragmentFactory
import com.fenrelor.ui.viewmodel.UnitConvertViewModel
import app.util.AppUtil as AnalyticsHelper
import com.fenrelor.databinding.ActivityUnitConvertBinding as UnitConvertBinding
import com.fenrelor.ui.pageadapter.PagerAdapter as UnitPagerAdapter

/**
 * 单位换算
 */
class UnitConvertActivity :
    BaseToolTitleActivity<UnitConvertBinding, UnitConvertViewModel>(R.string.unit_convert_title) {

    /**
     * The order here must match the index mapping in getFragmentClassName, and the list size (10)
     * sets how many pages are built.
     */
    private val unitNames: ArrayList<String> by lazy {
        arrayListOf(
            AnalyticsHelper.getString(R.string.unit_convert_quality),
            AnalyticsHelper.getString(R.string.unit_convert_length),
            AnalyticsHelper.getString(R.string.unit_convert_area),
            AnalyticsHelper.getString(R.string.unit_convert_volume),
            AnalyticsHelper.getString(R.string.unit_convert_speed),
            AnalyticsHelper.getString(R.string.unit_convert_temperature),
            AnalyticsHelper.getString(R.string.unit_convert_data),
            AnalyticsHelper.getString(R.string.unit_convert_time),
            AnalyticsHelper.getString(R.string.unit_convert_rmb),
            AnalyticsHelper.getString(R.string.unit_convert_radix),
        )
    }

    /**
     * Starts with no fragments and is filled through refreshFragments in initView.
     */
    private val adapter: UnitPagerAdapter by lazy {
        UnitPagerAdapter(this, arrayListOf())
    }

    /**
     * Runs on every page change, including swipes, so the styled tab follows the pager position.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(i: Int) {
            super.onPageSelected(i)
            mBinding.tabLayout.setSelectedTabBlack(i)
        }
    }

    override fun createViewModel(): UnitConvertViewModel {
        // The viewModels() delegate scopes the instance to this activity, so it survives
        // configuration changes.
        val viewModel: UnitConvertViewModel by viewModels()
        return viewModel
    }

    override fun createBinding(): UnitConvertBinding {
        return UnitConvertBinding.inflate(layoutInflater)
    }

    /**
     * The adapter and callback are attached before the fragments are loaded, and the tabs are
     * bound last. Tab 0 is styled directly as the initial selection.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mBinding.viewPager.setAdapter(adapter)
        mBinding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        adapter.refreshFragments(buildFragments().toMutableList())

        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager, unitNames)
        mBinding.tabLayout.setSelectedTabBlack(0)
    }

    /**
     * Builds one fragment per title, in the same order, so page i shows the converter named by
     * title i.
     */
    private fun buildFragments(): List<Fragment> {
        val fragments = mutableListOf<Fragment>()
        unitNames.forEachIndexed { index, _ ->
            fragments.add(UnitFragmentFactory.create(getFragmentClassName(index)))
        }
        return fragments
    }

    /**
     * Maps a pager index to a factory key: for example, index 5 gives "temperature". Any index
     * outside 0..8, including 9 or a negative value, falls through to "radix".
     */
    private fun getFragmentClassName(index: Int): String {
        return when (index) {
            0 -> "quality" // 质量
            1 -> "length" // 长度
            2 -> "area" // 面积
            3 -> "volume" // 体积
            4 -> "speed" // 速度
            5 -> "temperature" // 温度
            6 -> "data" // 数据
            7 -> "time" // 时间
            8 -> "rmb" // 人民币
            else -> "radix" // 进制
        }
    }
}
