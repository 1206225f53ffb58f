/*
 * Shows a list of strings handed over by the launching intent in a DailyScrollView, drawn edge to
 * edge under a transparent status bar.
 */
package com.fenrelor.ui.activity.daily

import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.view.DailyScrollView

class DailyDetailActivity : BaseActivity() {
    private lateinit var scrollView: DailyScrollView

    override fun getLayoutId(): Int = R.layout.activity_daily_detail

    override fun getPageTitle(): String = ""

    override fun initAfterViews() {
        scrollView = findViewById(R.id.scrollView)

        val position = intent.getIntExtra("position", 0)
        // The launching intent has to carry a serializable list of strings under "dataList"; the
        // whole list goes straight to the scroll view.
        val dataList = intent.getSerializableExtra("dataList") as MutableList<String>
        scrollView.setContent(dataList)
    }

    override val isFitsSystemWindows: Boolean get() {
        return false
    }

    override val statusBarColor: Int get() {
        return R.color.transparent_color
    }

    companion object DailyDetailLauncher
}
