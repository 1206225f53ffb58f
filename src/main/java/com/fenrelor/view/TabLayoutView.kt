/*
 * A TabLayout whose tabs use a custom inflated layout. Each tab TextView is stored in tabTextViews
 * in creation order, so an index is a tab position when the tabs come from setupWithViewPager. The
 * styling methods walk that list and style the entry at the given position apart from the rest.
 */
package com.fenrelor.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.fenrelor.R
import com.blankj.utilcode.util.SizeUtils
import app.util.AppUtil
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab导航栏
 */
class TabLayoutView : TabLayout, TabLayout.OnTabSelectedListener {

    /**
     * Indices match tab positions only when the list is cleared before a set of tabs is built.
     * setupWithViewPager does this, but direct calls to createTabView just append.
     */
    private val tabTextViews = mutableListOf<TextView>()

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    fun createTabView(text: String): View {
        // Inflated with no parent, and the TextView is recorded before it is returned.
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_tab, null)
        val nameTv = view.findViewById<TextView>(R.id.tab_name_tv)
        tabTextViews.add(nameTv)
        nameTv.text = text
        return view
    }

    /**
     * 高亮选中tab
     */
    fun highlightSelectedTab(position: Int) {
        // The selected tab becomes bold at 24sp and the others plain at 18sp. A position outside
        // the list leaves every tab plain.
        tabTextViews.forEachIndexed { index, tv ->
            if (index == position) {
                tv.typeface = Typeface.DEFAULT_BOLD
            } else {
                tv.typeface = Typeface.DEFAULT
            }
            tv.textSize = if (index == position) 24f else 18f
        }
    }

    /**
     * tabIcon needs an entry for each tab or it throws IndexOutOfBoundsException. The icon is
     * drawn on the left. isSelected picks the selected color from the state list.
     */
    fun setTabIcons(selectedPosition: Int, tabIcon: ArrayList<Int>) {
        tabTextViews.forEachIndexed { index, tv ->
            tv.setTextColor(AppUtil.getColorStateList(R.color.main_tab_color))
            tv.setCompoundDrawablesWithIntrinsicBounds(AppUtil.getDrawable(tabIcon[index]), null, null, null)
            tv.isSelected = selectedPosition == index
        }
    }

    fun setupWithViewPager(viewPager: ViewPager2, tabs: ArrayList<String>, smoothScroll: Boolean = true) {
        tabTextViews.clear()
        // With autoRefresh false, tabs are not rebuilt when the pager's adapter data changes. tabs
        // must hold a title for each pager position.
        TabLayoutMediator(this, viewPager, false, smoothScroll) { tab, position ->
            tab.customView = createTabView(tabs[position])
        }.attach()
    }

    /**
     * Selection callbacks are empty, so tab styling only changes through the methods below.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {}

    /**
     * Applies 10dp by 5dp padding to every tab. The selected tab uses blue_00 and the others
     * black_22_75.
     */
    fun setSelectedTabBlue(selectedPosition: Int) {
        tabTextViews.forEachIndexed { index, tv ->
            tv.setPadding(
                SizeUtils.dp2px(10f),
                SizeUtils.dp2px(5f),
                SizeUtils.dp2px(10f),
                SizeUtils.dp2px(5f),
            )
            if (index == selectedPosition) {
                tv.setTextColor(AppUtil.getColor(R.color.blue_00_color))
            } else {
                tv.setTextColor(AppUtil.getColor(R.color.black_22_75_color))
            }
        }
    }

    /**
     * Same as setSelectedTabBlue except the selected color, which is black_22.
     */
    fun setSelectedTabBlack(selectedPosition: Int) {
        tabTextViews.forEachIndexed { index, tv ->
            tv.setPadding(
                SizeUtils.dp2px(10f),
                SizeUtils.dp2px(5f),
                SizeUtils.dp2px(10f),
                SizeUtils.dp2px(5f),
            )
            if (index == selectedPosition) {
                tv.setTextColor(AppUtil.getColor(R.color.black_22_color))
            } else {
                tv.setTextColor(AppUtil.getColor(R.color.black_22_75_color))
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
