// Media-scan helper: hands saved files to the system media scanner; tool pages also close and open link tools through it.
package app.picture.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import app.utils.file.PathUtil
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import java.io.File

object MediaScanner {
    val instance: MediaScanner get() = this

    /** Files scanned since the last finishScan */
    private val scanned = LinkedHashSet<String>()

    /** Hands one saved file to the system scanner */
    fun scanFile(path: String) {
        synchronized(scanned) { scanned.add(path) }
        MediaScannerConnection.scanFile(Utils.getApp(), arrayOf(path), null, null)
    }

    fun scanFile(context: Context, file: File) {
        synchronized(scanned) { scanned.add(file.absolutePath) }
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }

    /** Ends a batch of scanFile calls: the folders of the batch are announced once, then forgotten */
    fun finishScan() {
        val dirs = synchronized(scanned) {
            val list = scanned.mapNotNull { File(it).parent }.distinct()
            scanned.clear()
            list
        }
        dirs.forEach { FileUtils.notifySystemToScan(it) }
    }

    /** Scans every file saved under the app's folders */
    fun scanMedia() {
        val files = listOf(
            PathUtil.getToolboxDir(), PathUtil.getPicturesToolboxDir(), PathUtil.getMoviesToolboxDir(),
            PathUtil.getDocumentsToolboxDir(), PathUtil.getDownloadToolboxDir()
        ).flatMap { FileUtils.listFilesInDir(it, true) }.filter { it.isFile }.map { it.absolutePath }
        if (files.isNotEmpty()) {
            MediaScannerConnection.scanFile(Utils.getApp(), files.toTypedArray(), null, null)
        }
    }

    /** Close button of a tool page: finishes the pending scan and closes the page on top */
    fun scan() {
        finishScan()
        ActivityUtils.getTopActivity()?.finish()
    }

    /** Link tool (toolsType 3): opens its address outside the app */
    fun scan(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
