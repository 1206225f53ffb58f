/*
 * Two-page wallpaper screen with a pager holding HDWpTabFragment and then MyWpTabFragment,
 * switched only by the radio group because swiping is disabled. The upload text view opens the
 * picture selector for images. The upload path of the first picked item goes to
 * UploadWallpaperActivity. Both radio changes and clicks are handled by the activity itself.
 */
package com.fenrelor.ui.activity.wallpaper

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.ui.fragment.wallPaper.HDWpTabFragment
import com.fenrelor.ui.fragment.wallPaper.MyWpTabFragment
import com.fenrelor.ui.pageadapter.PagerAdapter
import app.util.AppUtil
import app.picture.select.PictureSelectHelper
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 *    desc   : 高清 壁纸列表
 */
class HDWallPaperActivity : BaseActivity(),
    RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private lateinit var mViewPager: ViewPager2
    private lateinit var mPagerAdapter: PagerAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_hd_wall_paper
    }

    override fun getPageTitle(): String {
        return getString(R.string.wallPaper_list_title)
    }

    override fun initAfterViews() {

        mViewPager = findViewById(R.id.view_pager)
        val group = findViewById<RadioGroup>(R.id.nva_rg)
        val uploadTv = findViewById<TextView>(R.id.upload_tv)
        uploadTv.setOnClickListener(this)
        group.setOnCheckedChangeListener(this)
        val fragmentList: MutableList<Fragment> = ArrayList()
        fragmentList.add(HDWpTabFragment())
        fragmentList.add(MyWpTabFragment())
        // With swiping off, the page only changes through the radio buttons, so they never drift
        // from the shown page.
        mViewPager.isUserInputEnabled = false
        mPagerAdapter = PagerAdapter(this, fragmentList)
        mViewPager.adapter = mPagerAdapter

    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            // Radio ids follow the order of fragmentList: wp_rb shows index 0, HDWpTabFragment,
            // and my_rb shows index 1, MyWpTabFragment. Any other id changes nothing.
            R.id.wp_rb -> mViewPager.currentItem = 0
            R.id.my_rb -> mViewPager.currentItem = 1
        }
    }

    /**
     * Only uploadTv is given this listener, so every click opens the image selector without
     * checking the view id.
     */
    override fun onClick(view: View?) {
        PictureSelectHelper.openPictureSelector(
            this, PictureSelectCallback(), com.luck.picture.lib.config.PictureMimeType.ofImage(), 1,
            null, false, false, false,
            false, true, false
        )
    }

    inner class PictureSelectCallback : OnResultCallbackListener<LocalMedia> {
        override fun onResult(data: List<LocalMedia>?) {
            // Only the first picked item is used; a null or empty result starts nothing.
            if (data != null && data.isNotEmpty()) {
                val imagePath = AppUtil.getUploadPath(data[0])
                UploadWallpaperActivity.start(this@HDWallPaperActivity, imagePath)
            }
        }

        /**
         * Cancelling the selector leaves the screen as it is.
         */
        override fun onCancel() {

        }
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, HDWallPaperActivity::class.java))
        }
    }
}
