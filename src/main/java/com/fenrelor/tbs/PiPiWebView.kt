/*
 * WebView that turns on JavaScript, DOM storage, zoom, a wide viewport, the app cache and private
 * database and geolocation directories, then installs its own chrome and page clients.
 * ChromeClient drives a horizontal progress bar and passes page-loaded, title and file-chooser
 * events to an optional WebViewListener. PageClient logs load time and answers HTTP auth
 * challenges with the stored proxy credentials. addProgressBar must run before the first progress
 * callback, because onProgressChanged uses the lateinit bar without a check.
 */
package com.fenrelor.tbs

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieSyncManager
import android.webkit.HttpAuthHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.util.AppUtil
import app.util.LogUtil
import com.fenrelor.R

/**
 * @Title: PiPiWebView
 */
class PiPiWebView(context: Context, attr: AttributeSet) : WebView(context, attr) {

    /**
     * Used as the bar's layout height, which FrameLayout.LayoutParams takes in pixels.
     */
    private val progressHeight: Int = 8

    /**
     * Both this and proxyPassword must be non-empty for the auth challenge to be answered.
     * Otherwise the default handling runs.
     */
    private var proxyUser: String? = ""
    private var proxyPassword: String? = ""

    private lateinit var mProgressbar: ProgressBar
    private var listener: WebViewListener? = null

    init {
        setVerticalScrollbarOverlay(true)
        setOverScrollMode(View.OVER_SCROLL_NEVER)
        settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            blockNetworkImage = false
            displayZoomControls = false
            allowFileAccess = true
            setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
            setSupportZoom(true)
            builtInZoomControls = true
            useWideViewPort = true
            setSupportMultipleWindows(true)
            domStorageEnabled = true
            setGeolocationEnabled(true)
            setAllowUniversalAccessFromFileURLs(false)
            loadWithOverviewMode = true
            defaultTextEncodingName = "UTF-8"
            allowContentAccess = true
            allowFileAccessFromFileURLs = false

            setAppCacheEnabled(true)
            setPluginState(WebSettings.PluginState.ON_DEMAND)
            setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
            // Context.getDir creates the directory in app-private storage if it is missing, so the
            // path is usable right away.
            val dir = context.getDir("appcache", Context.MODE_PRIVATE)!!.path
            setAppCachePath(dir)
            setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).path)
            setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).path)
        }
        // createInstance has to come first, because CookieSyncManager.getInstance throws if no
        // instance exists yet.
        CookieSyncManager.createInstance(context)
        CookieSyncManager.getInstance().sync()
        webChromeClient = ChromeClient()
        webViewClient = PageClient()
    }

    fun addProgressBar(view: FrameLayout) {
        mProgressbar = ProgressBar(
            view.context,
            null,
            R.style.Widget_AppCompat_ProgressBar_Horizontal
        )
        mProgressbar.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, progressHeight)
        // The custom layer drawable replaces the bar's default progress appearance.
        val drawable = AppUtil.instance.getDrawable(R.drawable.layer_progress_webview)
        mProgressbar.progressDrawable = drawable
        // The bar is added last, so it draws above the container's earlier children.
        view.addView(mProgressbar)
    }

    fun setOnWebViewListener(webViewListener: WebViewListener?) {
        this.listener = webViewListener
    }

    /**
     * Each method has a default body, so implementers override only what they use. The chooser
     * default of false lets ChromeClient fall back to super.
     */
    interface WebViewListener {
        fun onPageLoaded() {}
        fun onTitleReceived(title: String?) {}
        fun onShowFileChooser2(
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            return false
        }
    }

    inner class PageClient : WebViewClient() {
        /**
         * Set in onPageStarted. The elapsed time is logged in whole seconds by integer division,
         * so 2500 ms logs 2.
         */
        private var pageStartTime = 0L
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            LogUtil.instance.logInfo(TAG, "webView加载H5耗时 ${(System.currentTimeMillis() - pageStartTime) / 1000}秒")
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            pageStartTime = System.currentTimeMillis()
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?
        ) {
            // TextUtils.isEmpty treats both null and "" as empty.
            if (!TextUtils.isEmpty(proxyUser) && !TextUtils.isEmpty(proxyPassword)) {
                handler?.proceed(proxyUser, proxyPassword)
                LogUtil.instance.logInfo(TAG, "代理：$proxyUser")
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }
        }
    }

    inner class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 100 the bar hides and onPageLoaded fires. Any lower value shows the bar again,
            // which covers the next load.
            if (newProgress == 100) {
                mProgressbar.visibility = GONE
                listener?.onPageLoaded()
            } else {
                if (mProgressbar.visibility == GONE) {
                    mProgressbar.visibility = View.VISIBLE
                }
                mProgressbar.progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            listener?.onTitleReceived(title)
        }

        override fun onShowFileChooser(
            view: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // If the listener returns true it has taken the chooser and super is not called.
            // Otherwise WebChromeClient's own handling decides.
            return listener?.onShowFileChooser2(filePathCallback, fileChooserParams) == true ||
                super.onShowFileChooser(view, filePathCallback, fileChooserParams)
        }
    }

    companion object {
        private const val TAG = "PiPiWebView"
    }
}
