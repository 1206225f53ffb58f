/*
 * Shows a swipeable pager of images whose URLs arrive in the launch intent, and closes with the
 * reverse shared-element transition when an image is tapped. start and startSingle write the
 * position, URL list and download flag into the intent. initAfterViews binds the pager, runs the
 * base drag setup and reads those extras, then setupViewPager builds the adapter, opens the
 * requested page and tracks the current URL. currentImageView finds the zoomable image of the
 * visible page on demand and is cleared on each page change, so the base class's drag check always
 * inspects the page on screen.
 */
package com.fenrelor.ui.activity.common

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.fenrelor.R
import com.fenrelor.ui.pageadapter.ImagePreviewPagerAdapter
import com.fenrelor.view.ImageViewPager

/** IMG预览页面 */

class ImagePreviewActivity : PreviewActivity(),
    ImagePreviewPagerAdapter.OnImageClickListener {

    private lateinit var mViewPager: ImageViewPager
    private lateinit var mPagerAdapter: ImagePreviewPagerAdapter
    var startPosition = 0
    private var imgUrlList: ArrayList<String>? = null
    var position = 0
    private var needDownloadImg = false
    private var mScale = 0f

    private var currentUrl: String? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_image_preview
    }

    override fun getDragView(): View {
        return mViewPager
    }

    override fun initAfterViews() {


        // The pager must be bound before super.initAfterViews, because the base class calls
        // getDragView(), which reads this lateinit field; reversing the order throws
        // UninitializedPropertyAccessException.
        mViewPager =
            findViewById(R.id.view_pager)
        super.initAfterViews()
        imgUrlList = intent.getStringArrayListExtra("imgUrlList")
        // When the extra is absent the pager opens on the first page.
        position = intent.getIntExtra("position", 0)
        needDownloadImg = intent.getBooleanExtra("needDownloadImg", false)

        setupViewPager()

    }

    private fun setupViewPager() {

        mPagerAdapter = ImagePreviewPagerAdapter(
            this,
            imgUrlList,
           startPosition
        )
        mPagerAdapter.setOnImageClickListener(this)
        mViewPager.adapter = mPagerAdapter
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                pos: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(index: Int) {
                // Clearing the cached view makes the getter look up the newly selected page's
                // image on its next read.
                currentImageView = null
                mScale = 0f
                // If no list was passed, currentUrl stays null.
                currentUrl = imgUrlList?.let { it[index] }

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        mViewPager.currentItem = position

        // Sets the opening image's URL directly, e.g. position 2 of a three-URL list gives the
        // third URL.
        currentUrl = imgUrlList?.let { it[position] }

    }


    /**
     * Cached until a page change clears it; when null, it is looked up as preview_image_iv inside
     * the adapter's primaryView.
     */
    override var currentImageView: SubsamplingScaleImageView? = null
        get() {
            if (field == null) {
                field =
                    mPagerAdapter.primaryView.findViewById(R.id.preview_image_iv)
            }
            return field
        }

    override fun onImageClick(view: View) {
        supportFinishAfterTransition()
    }

    companion object {
        fun start(
            context: Context,
            position: Int,
            urlList: ArrayList<String>,
            downloadImg: Boolean = false,  ) {
            val startIntent =
                Intent(
                    context,
                    ImagePreviewActivity::class.java
                )
            startIntent.putExtra("position", position)
            startIntent.putExtra("imgUrlList", urlList)
            startIntent.putExtra("needDownloadImg", downloadImg)
            context.startActivity(startIntent)
        }

        /**
         * Wraps one URL in a single-item list opened at position 0.
         */
        fun startSingle(
            context: Context,
            imgUrl: String,
            downloadImg: Boolean = false,
        ) {
            start(
                context,
                0,
                arrayListOf(imgUrl),
                downloadImg,

            )
        }
    }
}
