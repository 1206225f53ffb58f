/*
 * Loads a web page named in a launch bundle and saves a screenshot of it as a JPEG, at a given or
 * measured size. initAfterViews reads the URL, mode and target size from the bundle and attaches
 * the progress bar. It shows the capture button only once the page reports that it has loaded.
 * Pressing the button requests storage-write permission. startScrollCapture then scrolls the
 * WebView with a linear animation through the part taller than the view. After that,
 * saveScreenshot draws the WebView into a bitmap of the target size and writes it. onCreate first
 * turns on whole-document drawing so that content beyond the visible area can be drawn.
 */
package com.fenrelor.ui.activity.webpage

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.util.KvStore
import app.util.LogUtil
import app.util.AppUtil
import app.util.ToastUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.fenrelor.R
import com.fenrelor.tbs.PiPiWebView
import com.fenrelor.ui.activity.base.BaseToolActivity

/**
 * 预览网页
 */
class WebPreviewActivity : BaseToolActivity() {


    private lateinit var mWebView: PiPiWebView
    /**
     * Target bitmap size in pixels; -1 in a dimension means it is measured from the WebView
     * content.
     */
    private var shotWidth = 0
    private var shotHeight = 0
    private var webUrl: String = ""
    /**
     * Mode 2 switches the WebView to a desktop browser user agent; other values keep the default.
     */
    private var tabType = 1
    override fun initAfterViews() {
        val webContainerFl: FrameLayout = findViewById(R.id.web_container_fl)
        val screenshotIv: ImageView = findViewById(R.id.screenshot_iv)
        mWebView = findViewById(R.id.web_view)
        val bundle = intent.getBundleExtra("bundle")
        webUrl = bundle?.getString("webScreenshotUrl") ?: ""
        // With a non-null bundle a missing key reads as 0; the fallbacks here apply only when the
        // bundle itself is null.
        tabType = bundle?.getInt("webScreenshotMode") ?: 1
        shotWidth =
            bundle?.getInt("webScreenshotWidth") ?: WebScreenshotActivity.defaultWidth
        shotHeight =
            bundle?.getInt("webScreenshotHeight") ?: WebScreenshotActivity.defaultHeight
        mWebView.addProgressBar(webContainerFl)
        mWebView.setOnWebViewListener(object : PiPiWebView.WebViewListener {
            override fun onPageLoaded() {
                super.onPageLoaded()
                // Reveals the capture button only once the page has finished loading.
                screenshotIv.visibility = View.VISIBLE
            }
        })
        screenshotIv.setOnClickListener(this)
        // Back taps are handled in onClick, which steps through WebView history before finishing.
        this.backImageView?.setOnClickListener(this)
        loadWebPage()
    }

    private fun loadWebPage() {
        // The setting is stored as a string; only a value that String.toBoolean reads as true
        // (case-insensitive "true") hides both scroll bars, and an empty value leaves them on.
        val isHideScrollBar = KvStore.getString("isHideWebScrollBar")
        if (!TextUtils.isEmpty(isHideScrollBar) && isHideScrollBar.toBoolean()) {
            mWebView.isVerticalScrollBarEnabled = false
            mWebView.isHorizontalScrollBarEnabled = false
        }
        if (tabType == 2) {
            mWebView.settings.userAgentString = "Mozilla/5.0 (Windows NT 6.1; " +
                    "WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357" +
                    ".134 Safari/537.36"
        }
        // Only URLs starting with http, including https, are loaded; anything else leaves the
        // WebView empty.
        if (!TextUtils.isEmpty(webUrl) && webUrl.startsWith("http")) {
            mWebView.loadUrl(webUrl)
        }
    }

    override val isBackButtonHidden: Boolean
        get() = true
    override val titleResId: Int
        get() = R.string.web_screenshot_title

    override fun getLayoutId(): Int {
        return R.layout.activity_web_preview
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        if (id == R.id.page_back_iv) {
            if (mWebView.canGoBack()) {
                mWebView.goBack()
            } else {
                finish()
            }
        } else if (id == R.id.screenshot_iv) {
            // Capture starts only after write permission is granted; nothing here reacts to a
            // refusal.
            PermissionHelper.requestStorageWrite(this, object : PermissionListener {
                override fun onSuccess() {
                    super.onSuccess()
                    startScrollCapture()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before any WebView is created so that draw can render the whole document
        // rather than just the visible part, hence before super.onCreate.
        WebView.enableSlowWholeDocumentDraw()
        super.onCreate(savedInstanceState)
    }

    /**
     * Creates an image file path, fills a new ARGB_8888 bitmap of the given size from the WebView
     * and saves it as JPEG. It then asks the media scanner to index the file and shows its path in
     * a toast. Nothing is drawn if the file cannot be created, and no toast appears if saving
     * fails.
     */
    private fun saveScreenshot(screenshotWidth: Int, screenshotHeight: Int) {
        val bitmapPath = PathUtil.getImageFilePath()
        if (FileUtil.createFileIfNeeded(bitmapPath)) {
            val bitmap = Bitmap.createBitmap(
                screenshotWidth, screenshotHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(bitmap, 0f, 0f, Paint())
            mWebView.draw(canvas)
            if (ImageUtils.save(bitmap, bitmapPath, Bitmap.CompressFormat.JPEG)) {
                FileUtils.notifySystemToScan(bitmapPath)
                ToastUtil.showToast((AppUtil.getString2(R.string.save_success) + "  " + bitmapPath))
            }
        }
    }

    private fun startScrollCapture() {
        LogUtil.logInfo(
            "WebPreviewActivity",
            " webViewWidth=" + mWebView.width
                    + " webViewHeight=" + mWebView.height + "  measuredWidth=" +
                    mWebView.measuredWidth + "  measuredHeight=" + mWebView.measuredHeight +
                    "  webViewContentHeight=" + mWebView.contentHeight
        )
        var screenshotWidth = shotWidth
        var screenshotHeight = shotHeight
        // For a -1 dimension, measure(0, 0) passes UNSPECIFIED specs, so the measured size
        // reflects the full content rather than the screen; only the -1 dimensions take the
        // measured values.
        if (screenshotHeight == -1 || shotWidth == -1) {
            mWebView.measure(0, 0)
            LogUtil.logInfo(
                "WebPreviewActivity",
                "measuredWidth=" + mWebView.measuredWidth + "  measuredHeight=" +
                        mWebView.measuredHeight
            )
            if (shotWidth == -1) {
                screenshotWidth = mWebView.measuredWidth
            }
            if (shotHeight == -1) {
                screenshotHeight = mWebView.measuredHeight
            }
        }
        // Height beyond the visible view. Example: content height 3000 and view height 1000 give
        // num 2000 and a 3900 ms animation (3000 × 1.3) that scrolls from 0 to 2000, with the save
        // when the value reaches 2000. A target of 1000 or less gives num < 1 and saves at once.
        val num = screenshotHeight - mWebView.height
        if (num < 1) {
            saveScreenshot(screenshotWidth, screenshotHeight)
        } else {
            val animator = ValueAnimator.ofInt(0, num)
            animator.duration = (screenshotHeight * 1.3f).toLong()
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener { animation: ValueAnimator ->
                val value = animation.animatedValue as Int
                mWebView.scrollTo(0, value)
                LogUtil.logInfo("WebPreviewActivity", "num=$value")
                // the page has been scrolled to the end
                if (num == value) {
                    saveScreenshot(screenshotWidth, screenshotHeight)
                }
            }
            animator.start()
        }
    }

    companion object Launcher {
        /**
         * 预览网页
         *
         */
        fun start(context: Context, bundle: Bundle) {
            val starter = Intent(context, WebPreviewActivity::class.java)
            starter.putExtra("bundle", bundle)
            context.startActivity(starter)
        }
    }
}
