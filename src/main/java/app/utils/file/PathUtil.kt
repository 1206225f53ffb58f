/*
 * Builds app file and directory paths from the external, internal, DCIM, pictures, movies,
 * downloads and documents roots that PathUtils reports. Most methods only concatenate strings.
 * getPhotoDir and prepareVideoFramesPattern also create directories via FileUtil.ensureDir.
 * getImageFilePath combines getAppFileName and getToolboxFilePath, so each call names a new file.
 */
package app.utils.file

import app.util.AppUtil
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import java.io.File

object PathUtil {
    /**
     * 保存拍照图片的目录
     */
    fun getPhotoDir(): File {
        val dir = File(getExternalDataPath() + "/apps/__UNI__APP_ID__/doc/photo")
        // The result of ensureDir is not checked; callers get the File either way.
        FileUtil.ensureDir(dir)
        return dir
    }

    /**
     * 外部的缓存目录（会被清理）
     */
    fun getExternalCachePath(): String = PathUtils.getExternalAppCachePath()

    /**
     * 外部的存储目录（仅同一个包中可以访问）
     */
    fun getExternalDataPath(): String = PathUtils.getExternalAppDataPath()

    fun getExternalFilesPath(): String = PathUtils.getExternalAppFilesPath()

    fun getCameraDir(): String {
        return "${getDcimPath()}/Camera"
    }

    fun getInternalFilesPath(): String {
        return PathUtils.getInternalAppFilesPath()
    }


    fun getDcimPath(): String {
        return PathUtils.getExternalDcimPath()
    }

    /**
     * The toolbox folders share the "PiPiToolbox" name under different PathUtils roots. Nothing here
     * creates them.
     */
    fun getPicturesToolboxDir(): String {
        return "${PathUtils.getExternalPicturesPath()}/PiPiToolbox"
    }

    fun getMoviesToolboxDir(): String {
        return "${PathUtils.getExternalMoviesPath()}/PiPiToolbox"
    }

    fun getAppFileName(fileType: String): String {
        // A fresh UUID per call keeps names distinct; fileType "jpg" gives <uuid>.jpg.
        return AppUtil.generateUuid() + "." + fileType
    }

    fun getGameListDir(): String {
        return "${getExternalFilesPath()}/gameList"
    }

    fun getGameFilePath(fileName: String?): String {
        // A null name gives an empty string rather than the bare directory path.
        return if (fileName == null) {
            ""
        } else {
            "${getGameListDir()}/$fileName"
        }
    }

    fun getDownloadToolboxDir(): String {
        return "${PathUtils.getExternalDownloadsPath()}/PiPiToolbox"
    }

    fun getDocumentsToolboxDir(): String {
        return "${PathUtils.getExternalDocumentsPath()}/PiPiToolbox"
    }

    fun getImageFilePath(): String {
        return getToolboxFilePath(getAppFileName("jpg"))
    }

    fun getToolboxFilePath(fileName: String): String {
        return "${getToolboxDir()}/$fileName"
    }

    fun getToolboxDir(): String {
        return "${PathUtils.getExternalStoragePath()}/PiPiToolbox"
    }

    fun getVideoFramesDir(): String {
        return getExternalCachePath() + "/videoToImg"
    }

    fun prepareVideoFramesPattern(): String {
        val dir = getVideoFramesDir()
        // FileUtils.deleteAllInDir runs on the directory first, and ensureDir runs after it.
        FileUtils.deleteAllInDir(dir)
        // Clearing first keeps frames from an earlier run out of the new output; ensureDir then
        // covers the case where the directory never existed.
        FileUtil.ensureDir(dir)
        // 输出到 SD 卡目录下
        return dir + "/IMG_%5d.jpg"
    }

    fun getWallpaperPath(fileName: String): String {
        // Nothing here creates the wallpaper folder.
        return getExternalFilesPath() + "/wallpaper/" + fileName
    }
}
