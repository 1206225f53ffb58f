package app.utils.file

import app.util.AppUtil
import e.f.a.a.p
import e.f.a.a.w
import java.io.File

/**
 * Most getters only build paths. Only getPhotoDir and prepareVideoFramesPattern call ensureDir.
 */
object PathUtil {
    /**
     * 保存拍照图片的目录
     */
    fun getPhotoDir(): File {
        val dir = File(getExternalDataPath() + "/apps/__UNI__APP_ID__/doc/photo")
        FileUtil.ensureDir(dir)
        return dir
    }

    /**
     * 外部的缓存目录（会被清理）
     */
    fun getExternalCachePath(): String = w.b()

    /**
     * 外部的存储目录（仅同一个包中可以访问）
     */
    fun getExternalDataPath(): String = w.c()

    fun getExternalFilesPath(): String = w.d()

    fun getCameraDir(): String {
        return "${getDcimPath()}/Camera"
    }

    fun getInternalFilesPath(): String {
        return w.l()
    }


    fun getDcimPath(): String {
        return w.e()
    }

    /**
     * The toolbox folders share the "PiPiToolbox" name under different w roots. Nothing here
     * creates them.
     */
    fun getPicturesToolboxDir(): String {
        return "${w.f()}/PiPiToolbox"
    }

    fun getMoviesToolboxDir(): String {
        return "${w.g()}/PiPiToolbox"
    }

    /**
     * fileType is given without a dot. For example, "jpg" gives "<uuid>.jpg".
     */
    fun getAppFileName(fileType: String): String {
        return AppUtil.generateUuid() + "." + fileType
    }

    fun getGameListDir(): String {
        return "${getExternalFilesPath()}/gameList"
    }

    /**
     * A null name gives an empty string instead of a path.
     */
    fun getGameFilePath(fileName: String?): String {
        return if (fileName == null) {
            ""
        } else {
            "${getGameListDir()}/$fileName"
        }
    }

    fun getDownloadToolboxDir(): String {
        return "${w.h()}/PiPiToolbox"
    }

    fun getDocumentsToolboxDir(): String {
        return "${w.i()}/PiPiToolbox"
    }

    fun getImageFilePath(): String {
        return getToolboxFilePath(getAppFileName("jpg"))
    }

    fun getToolboxFilePath(fileName: String): String {
        return "${getToolboxDir()}/$fileName"
    }

    fun getToolboxDir(): String {
        return "${w.j()}/PiPiToolbox"
    }

    fun getVideoFramesDir(): String {
        return getExternalCachePath() + "/videoToImg"
    }

    /**
     * Returns a pattern, not a file path. The %5d placeholder is left for the caller to fill.
     */
    fun prepareVideoFramesPattern(): String {
        val dir = getVideoFramesDir()
        // p.n runs on the directory first, and ensureDir runs after it.
        p.n(dir)
        FileUtil.ensureDir(dir)
        // 输出到 SD 卡目录下
        return dir + "/IMG_%5d.jpg"
    }

    fun getWallpaperPath(fileName: String): String {
        return getExternalFilesPath() + "/wallpaper/" + fileName
    }
}
