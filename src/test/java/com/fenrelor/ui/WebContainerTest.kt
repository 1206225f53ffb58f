/*
 * Builds WebViewActivity with a webUrl extra holding the privacy policy URL and checks that its
 * WebView loaded exactly that URL. It then feeds JSON messages straight into the activity's
 * jsBridge, the same entry the page's bridge calls. Type 4 puts its data on the system clipboard,
 * and type -1 finishes the activity. Settling once after each step lets the effect happen before
 * it is read.
 */
package com.fenrelor.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.ui.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web container loads the page it is given and answers the page's bridge messages. */
@RunWith(RobolectricTestRunner::class)
class WebContainerTest {

    @Test
    fun loadsThePageAndFollowsBridgeMessages() {
        TestHost.prepare()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val url = context.getString(R.string.privacy_policy_url)
        val intent = Intent(context, WebViewActivity::class.java).putExtra("webUrl", url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        TestHost.settle(1)
        val web = activity.findViewById<WebView>(R.id.tbs_web_view)
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // The message is a JSON string whose type picks the action and whose data carries the text
        // to copy.
        activity.jsBridge.postMessage("""{"type":4,"data":"copied from the page"}""")
        TestHost.settle(1)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("copied from the page", clipboard.primaryClip!!.getItemAt(0).text.toString())

        activity.jsBridge.postMessage("""{"type":-1}""")
        TestHost.settle(1)
        assertTrue(activity.isFinishing)
    }
}
