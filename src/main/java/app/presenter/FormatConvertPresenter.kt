/*
 * Drives a media conversion screen. Once storage permission is granted, the user picks a video,
 * audio or image file and an output folder, and convert runs an FFmpeg scale command on that file.
 * The picked path and duration arrive through mediaCallback and the folder through onResult. Each
 * of these calls updateButtonState, so the view's action is enabled only once both are set. While
 * FFmpeg runs, the presenter is its listener and forwards progress, completion and failure to the
 * view.
 */
package app.presenter

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.ffmpeg.FFmpegHelper
import app.ffmpeg.callback.FFmpegListener
import app.listener.AlbumSelectListener
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.util.LogUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import app.picture.select.PictureSelectHelper
import app.wallpaper.callback.WallpaperActionListener
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.dialog.ListBottomDialog
import com.fenrelor.ui.activity.convert.OutputDirActivity
import com.luck.picture.lib.config.PictureMimeType
import app.picture.select.MediaScanner

class FormatConvertPresenter(activity: FragmentActivity, view: WallpaperActionListener) : BasePresenter<WallpaperActionListener>(activity, view), FFmpegListener {

    /**待转换文件，本地路径*/
    private var realPath = ""

    /**输出文件夹*/
    private var outputDir = ""

    /**输出文件结果路径*/
    private var outputPath = ""

    /**视频总时长*/
    private var duration: Long = 0

    /**
     * 选择媒体按钮回调
     */
    private val mediaCallback = object : AlbumSelectListener() {
        // A null pick is ignored, and a new pick replaces the previous path and duration.
        override fun onMediaResult(media: LocalMedia?) {
            super.onMediaResult(media)
            // 选取媒体文件后的回调
            if (media != null) {
                realPath = media.realPath
                // Kept for convert, which passes it to FFmpegHelper.execute together with the
                // command.
                duration = media.duration

                view.onTitleSet(media.fileName)

                updateButtonState()

                LogUtil.logInfo("FormatConvertActivity", "path= $realPath")
                LogUtil.logInfo("FormatConvertActivity", "时间长度 $duration")
            }
        }
    }

    /**
     * Only a result that carries data and has resultCode 1 changes the output folder. The folder
     * comes from the dirPath extra; a missing extra sets it to empty, which disables the action
     * again in updateButtonState.
     */
    override fun onResult(result: ActivityResult) {
        super.onResult(result)
        val data = result.data ?: return
        val resultCode = result.resultCode

        LogUtil.logInfo("FormatConvertActivity", "onActivityResult $resultCode  $data ")

        if (resultCode == 1) {
            outputDir = data.getStringExtra("dirPath") ?: ""

            view.onPathChanged(outputDir)

            updateButtonState()
        }
    }

    fun showFormatDialog(activity: FragmentActivity, launcher: ActivityResultLauncher<Intent>) {
        PermissionHelper.requestStorageWrite(activity, FormatPickCallback(activity, this))
    }

    fun chooseOutputDir(activity: FragmentActivity, launcher: ActivityResultLauncher<Intent>) {
        PermissionHelper.requestStorageWrite(activity, OutputDirCallback(launcher, activity))
    }

    /**
     * Empty arguments or a percentage outside 10 to 1000 abort silently, as does a failure to
     * create the movies toolbox folder. The ratio is a percentage: "50" gives quality 0.5 and
     * "200" gives 2.0, which goes into the scale command.
     */
    fun convert(format: String, ratio: String) {
        if (format.isEmpty() || ratio.isEmpty()) return
        val per100 = ratio.toInt()
        if (per100 !in 10..1000) return

        if (!FileUtil.ensureDir(PathUtil.getMoviesToolboxDir())) {
            return
        }

        // Disables the action while FFmpeg runs; onFinished and onFailed enable it again.
        view.onLoadingChanged(false)

        // Built from the folder picked via onResult plus a file name for the format, so convert
        // relies on outputDir having been set first.
        outputPath = outputDir + "/" + PathUtil.getAppFileName(format)
        val quality = ratio.toFloat() / 100

        val message = "输出文件路径 $outputPath  压缩比 $quality"

        view.onCountChanged(View.GONE)
        view.onProgress(0)
        view.onPositionChanged(0)

        FFmpegHelper.execute(FFmpegHelper.buildScaleCommand(realPath, quality, outputPath), duration, this)
    }

    /**选择媒体文件*/
    class FormatPickCallback(private val activity: FragmentActivity, private val presenter: FormatConvertPresenter) : PermissionListener {

        /**
         * The media type list appears only after the permission is granted, and the chosen
         * position goes to onFormatPicked.
         */
        override fun onSuccess() {
            super.onSuccess()

            ListBottomDialog.create(activity)
                .setItemsWithCancel(ListBottomDialog.getMediaTypeItems())
                .setOnItemSelectedListener { dialog, position -> onFormatPicked(activity, presenter, dialog, position) }
                .showDialog()
        }

        override fun onDenied() {
            super.onDenied()
        }

        override fun onResult(granted: Boolean, permissions: List<String>, permissionsDenied: List<String>) {
            super.onResult(granted, permissions, permissionsDenied)
        }
    }

    private class OutputDirCallback(private val launcher: ActivityResultLauncher<Intent>, private val activity: FragmentActivity) : PermissionListener {

        override fun onSuccess() {
            super.onSuccess()

            // Launches the folder picker through the caller's launcher; the folder it returns is
            // read in onResult.
            launcher.launch(Intent(activity, OutputDirActivity::class.java))
        }

        override fun onDenied() {
            super.onDenied()
        }

        override fun onResult(granted: Boolean, permissions: List<String>, permissionsDenied: List<String>) {
            super.onResult(granted, permissions, permissionsDenied)
        }
    }

    private fun updateButtonState() {
        // Both a source file and an output folder are needed, and onLoadingChanged doubles as the
        // enable switch for the action.
        val buttonEnabled = realPath.isNotEmpty() && outputDir.isNotEmpty()

        view.onLoadingChanged(buttonEnabled)
    }

    override fun onProgress(progress: Int) {
        view.onPositionChanged(progress)
    }

    override fun onFinished() {
        view.onLoadingChanged(true)

        // Passes the finished file to MediaScanner before the view is set to completion at
        // position 100.
        MediaScanner.scanFile(outputPath)

        view.onCountChanged(View.VISIBLE)
        view.onPositionChanged(100)
    }

    override fun onFailed() {
        super.onFailed()

        view.onLoadingChanged(true)

        view.onCountChanged(View.GONE)
        view.onProgress(View.GONE)
    }

    companion object {
        /**
         * Position 0 picks a video, 1 an audio file and 2 an image, one file each, and all of them
         * report to mediaCallback. Any other position, such as the cancel item, does nothing. The
         * image request differs only in its fifth boolean flag.
         */
        private fun onFormatPicked(activity: FragmentActivity, presenter: FormatConvertPresenter, dialog: Dialog, position: Int) {
            when (position) {
                0 -> {
                    PictureSelectHelper.requestReadThenSelect(activity, presenter.mediaCallback, PictureMimeType.ofVideo(), 1, null, false, false, false, false, false, false)
                }
                1 -> {
                    PictureSelectHelper.requestReadThenSelect(activity, presenter.mediaCallback, PictureMimeType.ofAudio(), 1, null, false, false, false, false, false, false)
                }
                2 -> {
                    PictureSelectHelper.requestReadThenSelect(activity, presenter.mediaCallback, PictureMimeType.ofImage(), 1, null, false, false, false, true, false, false)
                }
            }
        }
    }
}
