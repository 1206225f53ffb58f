/*
 * A Robolectric test that serves a small HTML page from an in-process HttpServer on a free
 * loopback port and fills the web screenshot form for tool 1015 with that address, desktop mode
 * and a 600 by 900 size. It then builds the preview screen the form starts, checks the loaded
 * address and a user agent containing Windows NT, and signals the page's finish by hand, which
 * shows the screenshot button. With storage permissions granted, a tap is expected to save a
 * non-empty JPEG whose path is read from the success toast.
 */
package com.fenrelor.device

import android.Manifest
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.ui.activity.webpage.WebPreviewActivity
import com.fenrelor.ui.activity.webpage.WebScreenshotActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Environment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress

/** A page served on this machine is previewed with the desktop agent and saved as a JPEG. */
@RunWith(RobolectricTestRunner::class)
class WebScreenshotTest {

    @Test
    fun localPageIsCapturedToAJpeg() {
        val app = TestHost.prepare()
        // Port 0 lets the system choose a free port, read back from page.address below; the
        // handler answers every request to /page.html with 200 and a fixed body.
        val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/page.html") { ex ->
                val body = "<html><body><h1>Local page</h1></body></html>".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
            }
            start()
        }
        // The server is stopped in finally, so a failing assertion does not leave it running.
        try {
            val url = "http://127.0.0.1:${page.address.port}/page.html"
            val intent = Tools.open(1015)
            assertEquals(WebScreenshotActivity::class.java.name, intent.component!!.className)
            val form = Robolectric.buildActivity(WebScreenshotActivity::class.java, intent).setup().get()
            val preview = form.findViewById<Button>(R.id.preview_btn)
            form.findViewById<EditText>(R.id.address_et).setText(url)
            // Entering an address is enough to enable the preview button.
            assertTrue(preview.isEnabled)
            form.findViewById<RadioButton>(R.id.computer_mode_rb).performClick()
            form.findViewById<EditText>(R.id.width_et).setText("600")
            form.findViewById<EditText>(R.id.height_et).setText("900")
            preview.performClick()

            val started = shadowOf(form).nextStartedActivity
            assertEquals(WebPreviewActivity::class.java.name, started.component!!.className)
            val activity = Robolectric.buildActivity(WebPreviewActivity::class.java, started).setup().get()
            val web = activity.findViewById<WebView>(R.id.web_view)
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            assertTrue(web.settings.userAgentString.contains("Windows NT"))
            // The shadowed WebView records the URL instead of rendering the page, so the client's
            // finish callback is called by hand.
            shadowOf(web).webViewClient.onPageFinished(web, url)
            val shoot = activity.findViewById<ImageView>(R.id.screenshot_iv)
            assertEquals(View.VISIBLE, shoot.visibility)

            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            shoot.performClick()
            TestHost.settle(5) { ShadowToast.getTextOfLatestToast()?.contains(".jpg") == true }
            // The saved path is the toast text after the save_success string, trimmed; the file
            // must be a non-empty .jpg placed directly in a fixed folder under external storage.
            val saved = File(ShadowToast.getTextOfLatestToast().substringAfter(app.getString(R.string.save_success)).trim())
            assertTrue(saved.name.endsWith(".jpg") && saved.length() > 0)
            assertEquals(File(Environment.getExternalStorageDirectory(), "PiPiToolbox"), saved.parentFile)
        } finally {
            page.stop(0)
        }
    }
}
