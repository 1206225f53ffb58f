/*
 * Shows the user's top-up and consumption records as two swipeable pages with a matching tab
 * strip. Both pages are TopUpConsumeRecordFragment instances, created with 1 and 2. initAfterViews
 * finds the pager and tab views, attaches the adapter, registers the page callback and then binds
 * the tabs with their titles. Each page change re-marks the matching tab through
 * setSelectedTabBlack.
 */
package com.fenrelor.ui.activity.pay

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.util.AppUtil
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.ui.fragment.pay.TopUpConsumeRecordFragment
import com.fenrelor.ui.pageadapter.PagerAdapter
import com.fenrelor.view.TabLayoutView

class TopUpConsumeRecordActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_top_up_sonsume_record
    }

    override val titleResId: Int get() {
        return R.string.top_up_consume_title
    }

    /**
     * Title order must match the fragment order below: index 0 labels the fragment created with 1,
     * and index 1 labels the one created with 2.
     */
    private val titles = arrayListOf(

        AppUtil.getString2(R.string.top_up_record),
        AppUtil.getString2(R.string.consume_record)

    )

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayoutView
    private lateinit var pagerAdapter: PagerAdapter

    override fun initAfterViews() {
        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)

        val topUpConsumeRecordList = mutableListOf<Fragment>(
            TopUpConsumeRecordFragment.create(1),
            TopUpConsumeRecordFragment.create(2)
        )
        pagerAdapter = PagerAdapter(this, topUpConsumeRecordList)
        viewPager.adapter = pagerAdapter

        // The callback is registered before the tabs are bound, so tabLayout is already assigned
        // when the first onPageSelected arrives.
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
        tabLayout.setupWithViewPager(viewPager, titles)
    }

    /**
     * This is created when the activity is constructed, but it only reads tabLayout inside
     * onPageSelected, after initAfterViews has set that lateinit field.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            tabLayout.setSelectedTabBlack(position)

        }

    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TopUpConsumeRecordActivity::class.java))
        }
    }
}
