/*
 * Shows a fixed four-row menu of the user's wallpaper sections and opens the matching activity for
 * the tapped row.
 */
package com.fenrelor.ui.fragment.wallPaper

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.fenrelor.R
import com.fenrelor.ui.activity.wallpaper.CheckWallpaperListActivity
import com.fenrelor.ui.activity.wallpaper.MyInformActivity
import com.fenrelor.ui.activity.wallpaper.MyWpActivity
import com.fenrelor.ui.adapter.WpMyAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.fragment.BaseTitleFragment

import app.util.AppUtil

/**
 * 我的壁纸
 **/
class MyWpTabFragment : BaseTitleFragment(), BaseAdapter.OnItemClickListener {

    private lateinit var mRecyclerView: RecyclerView

    override fun getLayoutId() = R.layout.fragment_my_wp_tab

    override fun initData(view: View) {
        mRecyclerView = view.findViewById(R.id.my_wp_rv)
        mTitleTV.setText(R.string.main_my)
        // tabNames is read once here; its getter builds a new list from string resources on every
        // access.
        val myWpAdapter = WpMyAdapter(tabNames.toMutableList())
        myWpAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = myWpAdapter
    }

    /*
     * 获取列表各项标题
     **/
    private val tabNames: List<String>
        get() = listOf(
            *arrayOf(
                AppUtil.getString2(R.string.wp_my),
                AppUtil.getString2(R.string.wallPaper_my_collect),
                AppUtil.getString2(R.string.wallPaper_check),
                AppUtil.getString2(R.string.my_inform)
            )
        )

    override fun onItemClick(view: View?, position: Int) {
        val activity = activity ?: return
        when(position) {
            // Rows follow tabNames order: rows 0 and 1 open MyWpActivity with the row index, row 2
            // opens the audit list and row 3 the inform screen; any other position does nothing.
            0, 1 -> MyWpActivity.start(activity, position)
            2 -> CheckWallpaperListActivity.start(activity)
            3 -> MyInformActivity.start(activity)
        }
    }
}
