/*
 * Opens a mini-game, first downloading and unpacking its zip when no usable local copy is
 * recorded. launchGame stores the requested id in shared state, checks the repository entry and
 * either starts the game activity or calls downloadGame, which fetches the zip while a progress
 * dialog is shown. When the download succeeds, unzipGame extracts the zip on an IO thread. Back on
 * the main thread it writes the extracted folder path to the entry found by that stored id, clears
 * its update flag, saves it and starts the game. The dialog is dismissed after a successful
 * extraction, after a failed download and after a failed extraction.
 */
package app.game.download

import android.text.TextUtils
import app.db.repo.GameListRepository
import app.db.repo.UserVipManager
import app.net.HttpClient
import app.net.callback.ApiObserver
import app.net.callback.FileDownloadCallback
import app.util.LogUtil
import app.util.ToastUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import com.fenrelor.R
import com.fenrelor.dialog.GameZipDownloadDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ZipUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ObjectUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import org.cocos2dx.javascript.AppActivity
import java.io.File
import java.io.IOException

object GameHelper {
    private const val TAG = "GameHelper"

    // 正在处理的游戏id
    private var currentGameId: String = ""

    /**
     * 跳转小游戏
     */
    fun launchGame(gameId: String) {
        // An empty id returns before currentGameId is touched, so an earlier value stays in place.
        if (TextUtils.isEmpty(gameId)) {
            return
        }
        // This is set before any download starts because unzipGame's success handler runs later
        // and finds the entry by this id, not by a passed value.
        currentGameId = gameId
        val entity = GameListRepository.findByGid(gameId)
        if (entity != null) {
            // A recorded path is used only while isUpdate is false; an entry with a path and
            // isUpdate true is downloaded again.
            if (ObjectUtils.isNotEmpty(entity.gamePath) && !entity.isUpdate) {
                val file = File(entity.gamePath)
                // A file that exists but has length 0 counts as missing and leads to a fresh
                // download.
                if (file.exists() && file.length() > 0) {
                    AppActivity.startActivity(ActivityUtils.getTopActivity(), entity, UserVipManager.isVip())
                } else {
                    downloadGame(entity.url)
                }
            } else {
                downloadGame(entity.url)
            }
        } else {
            // An unknown id is only logged: no dialog is shown and nothing is downloaded.
            LogUtil.instance.logError("GameHelper", "游戏不存在")
        }
    }

    /**
     * 下载游戏
     */
    fun downloadGame(gameZipUrl: String) {
        // The dialog appears and is reset to 0 before the request, so an instance that is shown
        // again does not display an old percentage.
        val dialog = GameZipDownloadDialog.showInstance(ActivityUtils.getTopActivity()) as GameZipDownloadDialog
        dialog.setProgress(0)
        // The local zip name comes from the URL's file name, so the same URL always maps to the
        // same path.
        val gameZipPath = PathUtil.getGameFilePath(FileUtil.getFileName(gameZipUrl))
        if (FileUtil.createFileIfNeeded(gameZipPath)) {
            // This uses HttpClient's get operator, which enqueues the request on OkHttp;
            // FileDownloadCallback is given the target path for the response body.
            HttpClient.instance[gameZipUrl, object : FileDownloadCallback(gameZipPath) {
                override fun onDownloadSuccess(path: String?) {
                    LogUtil.instance.logInfo(TAG, "游戏下载成功-->$gameZipPath")
                    // The dialog stays open during extraction; unzipGame's observer closes it.
                    unzipGame(gameZipPath)
                }

                override fun onProgressChanged(progress: Int) {
                    super.onProgressChanged(progress)
                    dialog.setProgress(progress)
                }

                override fun onFail(code: Int, message: String?) {
                    ToastUtil.showResToast(R.string.game_update_failure)
                    GameZipDownloadDialog.dismissInstance()
                }
            }]
        } else {
            // When the file cannot be created, the failure is only logged and no request is sent.
            LogUtil.instance.logError(TAG, "游戏路径创建失败-->$gameZipUrl")
        }
    }

    /**
     * 解压游戏zip包
     */
    private fun unzipGame(zipFilePath: String) {
        // Extraction runs on the IO scheduler and the result arrives on the main thread, because
        // onNext updates the dialog and starts an activity.
        Observable.create<List<File?>> { emitter ->
            unzipZipFile(zipFilePath, emitter)
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<List<File?>>() {

                    override fun onNext(files: List<File?>?) {
                        GameZipDownloadDialog.dismissInstance()
                        if (files == null) return
                        // Index 0 is the folder path that unzipZipFile inserted ahead of the
                        // extracted entries, not the first extracted entry.
                        val gamePath = files[0]?.absolutePath
                        val entity = GameListRepository.findByGid(currentGameId)
                        if (entity != null) {
                            entity.gamePath = gamePath
                            // Clearing isUpdate lets the next launchGame open this path without
                            // downloading.
                            entity.isUpdate = false
                            GameListRepository.saveGame(entity)
                            AppActivity.startActivity(ActivityUtils.getTopActivity(), entity, UserVipManager.isVip())
                        }
                    }

                    override fun onFailure(code: Int, message: String?) {
                        ToastUtil.showResToast(R.string.game_update_failure)
                        GameZipDownloadDialog.dismissInstance()
                    }
                })
    }

    /**
     * 解压文件
     */
    private fun unzipZipFile(zipFilePath: String, emitter: ObservableEmitter<List<File?>>) {
        // This is set only after extraction succeeds, so the finally block removes the __MACOSX
        // folder only on that path.
        var macX: String? = null
        try {
            val zipName = FileUtil.getFileName(zipFilePath)
            val zipNoSuffixName = FileUtil.getFileNameWithoutExtension(zipName)
            // For a zip named abc.zip, zipNoSuffixName is abc and this path is
            // getPathPrefix(zipFilePath) + "/abc".
            val unzipGameDir = FileUtil.getPathPrefix(zipFilePath) + "/" + zipNoSuffixName
            // The old folder is deleted first so the rename below can use that name.
            val result1 = FileUtils.delete(unzipGameDir) //清理遗留文件
            LogUtil.instance.logInfo(TAG, "删除旧的游戏包路径--$unzipGameDir    $result1")
            LogUtil.instance.logInfo(TAG, "开始解压--解压文件--$zipFilePath")
            // The archive is extracted into the game list directory; files[0] is then taken as its
            // top entry and renamed to the zip's base name.
            val files = ZipUtils.unzipFile(zipFilePath, PathUtil.getGameListDir())
            val absolutePath = files[0].absolutePath
            LogUtil.instance.logInfo(TAG, "解压成功路径 0--$absolutePath")
            val result = FileUtils.rename(absolutePath, zipNoSuffixName)
            // The folder path is put at index 0 whatever the rename returned, and the subscriber
            // reads it from there.
            files.add(0, File(unzipGameDir))
            LogUtil.instance.logInfo(TAG, "重新命名 是否成功-->$result")
            LogUtil.instance.logInfo(TAG, "重新命名 后路径--" + files[0].absolutePath)
            macX = PathUtil.getGameListDir() + "/__MACOSX"
            emitter.onNext(files)
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtil.instance.logError(TAG, "解压异常-->")
            // Only IOException is caught here; tryOnError does not throw when the subscriber is
            // already disposed.
            emitter.tryOnError(e)
        } finally {
            LogUtil.instance.logInfo(TAG, "删除解压包-->")
            // The zip is deleted whether or not extraction worked, so any retry needs a fresh
            // download.
            FileUtils.delete(zipFilePath)
            if (macX != null && File(macX).exists()) {
                FileUtils.delete(macX)
            }
        }
    }
}
