/*
 * Robolectric tests for the messenger service and the app's file provider. One test wraps the
 * binder from AppMessengerService in a Messenger and watches the main looper's queue as messages
 * are sent, idled and left pending when the service is destroyed. The other writes one file under
 * the image path and one under filesDir, turns each into a URI with FileUtil.getFileUri and reads
 * its text back through the content resolver.
 */
package com.fenrelor.device

import android.content.Intent
import android.os.Looper
import android.os.Message
import android.os.Messenger
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import com.fenrelor.TestHost
import com.fenrelor.provider.MineFileProvider
import com.fenrelor.service.AppMessengerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The app's messenger for the game process; the app's file provider URIs. */
@RunWith(RobolectricTestRunner::class)
class ServiceProviderTest {

    @Test
    fun appMessengerTakesMessagesAndDropsThemWhenDestroyed() {
        TestHost.prepare()
        val controller = Robolectric.buildService(AppMessengerService::class.java).create()
        // Wraps the binder returned by onBind; messages sent through it are queued on the main
        // looper rather than handled inside send.
        val messenger = Messenger(controller.get().onBind(Intent()))
        messenger.send(Message.obtain(null, 1))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)

        // a message still queued when the service goes away is never handled
        messenger.send(Message.obtain(null, 1))
        // The looper is not idled after this send, so the second message is still waiting in the
        // queue.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle)
        controller.destroy()
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
    }

    @Test
    fun filesAreSharedThroughTheAppsProvider() {
        val app = TestHost.prepare()
        // Both files are given known text, so what comes back through the provider can be compared
        // with what was written.
        val picture = File(PathUtil.getImageFilePath()).apply { parentFile!!.mkdirs(); writeText("jpeg bytes") }
        val inFiles = File(app.filesDir, "share/note.txt").apply { parentFile!!.mkdirs(); writeText("kept inside") }
        for ((file, text) in listOf(picture to "jpeg bytes", inFiles to "kept inside")) {
            val uri = FileUtil.getFileUri(file)!!
            assertEquals("content", uri.scheme)
            assertEquals(MineFileProvider.AUTHORITY, uri.authority)
            assertEquals(text, app.contentResolver.openInputStream(uri)!!.reader().readText())
        }
        // A file that does not exist yields null instead of a URI.
        assertNull(FileUtil.getFileUri(File(app.filesDir, "missing.txt")))
    }
}
