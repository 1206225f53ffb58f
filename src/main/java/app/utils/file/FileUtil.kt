/*
 * Collects file helpers: creating directories and files on demand, deleting picked media by
 * whichever MediaStore route the API level allows, splitting names and paths, building
 * FileProvider URIs and formatting byte sizes. ensureDir and createFileIfNeeded test existence
 * through fileExists before creating, and they log failures instead of throwing. PathUtil and
 * SystemStats rely on ensureDir and formatSize.
 */
package app.utils.file

import android.app.Activity
import android.app.PendingIntent
import android.content.IntentSender
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.app.MainApplication
import com.fenrelor.provider.MineFileProvider
import app.util.LogUtil
import app.util.SdkVersion
import com.luck.picture.lib.config.PictureMimeType
import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

object FileUtil {
    /**
     * 确保目录存在
     * @param file 目录
     */
    fun ensureDir(file: File): Boolean {
        // An existing path counts as success without checking that it is a directory; mkdirs also
        // creates any missing parents.
        return if (fileExists(file)) {
            true
        } else {
            val rs: Boolean = file.mkdirs()
            if (!rs) {
                LogUtil.logError("FileUtil", "目录创建失败 ${file.absolutePath}")
            }
            rs
        }
    }

    fun ensureDir(path: String): Boolean {
        return ensureDir(File(path))
    }

    /**
     * 如果没有文件则创建文件
     * @param file 文件
     */
    fun createFileIfNeeded(file: File): Boolean {
        // The parent directory is ensured first, so creating a/b/c.txt builds a/b before the file;
        // createNewFile can still throw IOException.
        return if (ensureDir(file.parentFile)) {
            if (fileExists(file)) {
                true
            } else {
                val rs: Boolean = file.createNewFile()
                if (!rs) {
                    LogUtil.logError("FileUtil", "文件创建失败 ${file.absolutePath}")
                }
                rs
            }
        } else {
            false
        }
    }

    fun createFileIfNeeded(path: String): Boolean {
        return createFileIfNeeded(File(path))
    }

    /**
     * 删除原图和视频
     * @param context 上下文
     * @param imgList 要删除的图片列表
     */
    fun deleteMedia(context: Activity, imgList: MutableList<LocalMedia>) {
        val contentResolver = MainApplication.getInstance().contentResolver
        // On Android 11 and later, each item becomes a content URI built from its media id, and
        // all of them go into one system delete request that the user confirms.
        if (SdkVersion.isAtLeastR()) {
            val uriList = ArrayList<Uri>()
            for (localMedia in imgList) {
                // When PictureMimeType.isHasVideo is true the video collection is used, otherwise the images collection.
                val uri: Uri =
                    if (PictureMimeType.isHasVideo(localMedia.mimeType)) MediaStore.Video.Media.getContentUri(
                        "external",
                        localMedia.id
                    ) else MediaStore.Images.Media.getContentUri(
                        "external",
                        localMedia.id
                    )
                uriList.add(uri)
            }
            val pi: PendingIntent =
                MediaStore.createDeleteRequest(contentResolver, uriList)
            try {
                // The outcome arrives in the activity's onActivityResult with request code 1; a
                // send failure is only printed.
                context.startIntentSenderForResult(pi.intentSender, 1, null, 0, 0, 0)
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        } else if (SdkVersion.isAtLeastQ()) {
            // On Android 10, each item's path string is parsed as a URI and deleted directly.
            for (localMedia in imgList) {
                val parse = Uri.parse(localMedia.path)
                if (parse != null) {
                    contentResolver.delete(parse, null, null)
                }
            }
        } else {
            // Below Android 10, rows are deleted by matching the DATA column to the item's real
            // file path.
            for (localMedia in imgList) {
                val uri: Uri =
                    if (PictureMimeType.isHasVideo(localMedia.mimeType)) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val path: String = localMedia.realPath
                contentResolver.delete(
                    uri,
                    MediaStore.Files.FileColumns.DATA + "=?",
                    arrayOf<String>(path)
                )
            }
        }
    }

    /**
     * 获取文件名
     */
    fun getFileName(filePath: String): String {
        // Returns the text after the last slash, so /a/b/c.jpg gives c.jpg; a path without any
        // slash logs an error and returns an empty string.
        val index: Int = filePath.lastIndexOf("/")
        return if (index == -1) {
            LogUtil.logError("FileUtil", "没有找到后一个点 $filePath")
            ""
        } else {
            filePath.substring(index + 1, filePath.length)
        }
    }

    /**
     * 获取文件uri
     * @param file 文件
     * @return 结果uri
     */
    fun getFileUri(file: File): Uri? {
        // A missing file yields null; FileProvider throws IllegalArgumentException if the file
        // lies outside the provider's configured paths.
        if (fileExists(file)) {
            return FileProvider.getUriForFile(
                MainApplication.getInstance(),
                MineFileProvider.AUTHORITY,
                file
            )
        }
        return null
    }

    fun getFileUri(path: String): Uri? {
        return getFileUri(File(path))
    }

    fun formatSize(size: Long): String {
        // Zero or negative sizes show as 0KB.
        return if (size <= 0) {
            "0KB"
        } else {
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            // The unit index is the floor of log base 1024 of the size. For example, 1,572,864
            // bytes gives 2, so 1.5 is printed with "#.0" as "1.5 MB"; bytes and kilobytes are
            // rounded to whole numbers.
            val digitGroups =
                (log10(size.toDouble()) / log10(1024.0)).toInt()
            val pattern = if (digitGroups == 0 || digitGroups == 1) "#" else "#.0"
            DecimalFormat(pattern).format(size.toDouble() / 1024.0.pow(digitGroups.toDouble()))
                .toString() + " " + units[digitGroups]
        }
    }

    /**
     * 获取文件后缀
     */
    fun getFileExtension(fileName: String): String {
        // Without a dot, lastIndexOf is -1, so the whole name is returned.
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }

    fun getFileNameWithoutExtension(fileName: String): String {
        // The name must contain a dot; otherwise the end index is -1 and substring throws.
        return fileName.substring(0, fileName.lastIndexOf("."))
    }

    /**
     * 获取文件路径前缀
     */
    fun getPathPrefix(str: String): String {
        // The path must contain a slash, and the result excludes it, so /a/b/c.jpg gives /a/b.
        return str.substring(0, str.lastIndexOf("/"))
    }

    /**
     * 该路径对应的文件是否存在
     */
    fun fileExists(file: File): Boolean {
        return file.exists()
    }

    fun fileExists(path: String): Boolean {
        return fileExists(File(path))
    }
}
