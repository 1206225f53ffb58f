/*
 * Review-list screen reusing the tabbed wallpaper list with page type 3, hiding the function nav
 * bar after the base setup and ignoring item clicks.
 */
package com.fenrelor.ui.activity.wallpaper

import android.content.Context
import android.content.Intent
import android.view.View
import com.fenrelor.R

/**
 *    desc   : 壁纸审核列表
 */

class CheckWallpaperListActivity : BaseWallPaperActivity(), View.OnClickListener {

    override fun getPageTitle(): String {
        return getString(R.string.wallpaper_check_title)
    }

    override fun initAfterViews() {
        super.initAfterViews()
        // Hidden after the base setup, which has already attached the nav click listener.
        mFunNavView.visibility = View.GONE
    }

    override fun onItemClick(view: View?, position: Int) {

    }

    override fun getPageType(): Int {
        return 3
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, CheckWallpaperListActivity::class.java))
        }
    }
}
