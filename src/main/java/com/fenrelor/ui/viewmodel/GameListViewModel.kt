/*
 * Loads the game list from the local database and then from the server, and opens a chosen game
 * either from its stored path or after downloading and unzipping its package. readDbGameList posts
 * cached games first, then fetchGameList posts the server list and saves it back. openGame stores
 * the looked-up record in gameEntity, which unZipGame later updates and launches. progressLiveData
 * carries download progress plus the values 101 and 102, which are posted when a download starts
 * and when it ends.
 */
package com.fenrelor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import download.DownloadManager
import api.ApiManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.fenrelor.R
import com.fenrelor.entities.GameListEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import com.fenrelor.utils.AppLogger
import com.fenrelor.utils.ToastHelper
import callback.ApiCallback
import callback.DownloadCallback
import storage.FileNameUtils
import storage.StoragePaths
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.cocos2dx.javascript.AppActivity
import game.GameDbHelper
import game.LaunchHelper

class GameListViewModel : BaseViewModel() {

    /**
     * Written from background threads, so every update uses postValue.
     */
    val gameListLiveData: MutableLiveData<List<GameListEntity>> by lazy { MutableLiveData<List<GameListEntity>>() }

    val progressLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * Shared by openGame and unZipGame; holds the last record openGame looked up, or null if that
     * lookup found nothing.
     */
    private var gameEntity: GameListEntity? = null

    /**
     * 读取数据库游戏列表数据
     */
    fun readDbGameList() {
        viewModelScope.launch (Dispatchers.IO) {
            // 读取数据库内的游戏列表
            val games = GameDbHelper.readAllGames()
            // An empty database result is not posted, so observers keep their current value; the
            // network fetch runs either way.
            if (games.isNotEmpty()){
                gameListLiveData.postValue(games)
            }
            fetchGameList()
        }
    }

    /**
     * 获取游戏列表数据
     */
    private fun fetchGameList() {
        ApiManager.getInstance().gameService().getGameList(object : ApiCallback<List<GameListEntity>>(){
            // Failures are only logged; the list already posted stays as it is.
            override fun onFailure(code: Int, msg: String?) {
                AppLogger.error(msg)
            }

            override fun onSuccess(data: List<GameListEntity>?) {
                // A null or empty server list is neither posted nor saved, so the cached list
                // survives.
                if (!data.isNullOrEmpty()){
                    gameListLiveData.postValue(data)
                    // 更新到本地数据库
                    GameDbHelper.saveGames(data)
                }
            }

        })
    }

    /**
     * 打开游戏
     */
    fun openGame(gameId: String) {
        gameEntity = GameDbHelper.findGame(gameId)
        gameEntity?.let {
            // The game opens directly only when a path is stored and isUpdate is false; otherwise
            // it is downloaded again.
            if (!it.gamePath.isNullOrEmpty() && !it.isUpdate) {
                // 游戏路径不空、且文件存在时，再打开游戏
                val gameZipPath = it.gamePath!!
                val gameZipFile = File(gameZipPath)
                // A stored path whose file is missing or has zero length also triggers a download.
                if (!gameZipFile.exists() || gameZipFile.length() <= 0) {
                    // 下载文件
                    downloadGame(it.url)
                    return
                }
                AppActivity.startActivity(
                    ActivityUtils.h(),
                    gameEntity,
                    LaunchHelper.getLaunchOptions()
                )
            } else {
                downloadGame(it.url)
            }
        }?: AppLogger.error("游戏不存在")
    }

    /**
     * 下载游戏包
     */
    fun downloadGame(url: String) {
        if (url.isEmpty()) {
            AppLogger.error("游戏下载地址为空")
            return
        }
        // The target file name comes from FileNameUtils.getFileName(url) under the download
        // directory.
        val gameZip = File(StoragePaths.getDownloadPath(FileNameUtils.getFileName(url)))
        if (!FileUtils.g(gameZip)) {
            AppLogger.error("游戏路径创建失败：$url")
            return
        }
        // 101 is posted before any progress callback; 102 is posted on failure here and again when
        // unzipping ends.
        progressLiveData.postValue(101)
        DownloadManager.getInstance().download(url, object : DownloadCallback(gameZip.absolutePath) {
            override fun onProgress(progress: Int) {
                super.onProgress(progress)
                progressLiveData.postValue(progress)
            }

            override fun onSuccess(path: String?) {
                AppLogger.info("游戏下载成功:${gameZip.absolutePath}")
                // Unzipping runs on an IO coroutine, so this callback returns at once.
                unZipGame(gameZip.absolutePath)
            }
            override fun onFailure(code: Int, msg: String?) {
                ToastHelper.show(R.string.game_update_failure)
                progressLiveData.postValue(102)
            }
        })
    }

    /**
     * 解压游戏包
     */
    private fun unZipGame(zipPath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            var zMacOSZipPath: String? = null
            try {
                // 删除老包
                val oldPath = FileNameUtils.getFileNameNoExtension(FileNameUtils.getFileName(zipPath))
                val newPath = StoragePaths.getGameDir() + "/$oldPath"
                val isDelOldPath = FileUtils.n(newPath)
                AppLogger.info("删除旧的游戏包路径:$newPath,是否删除成功：$isDelOldPath")
                // 解压本次包
                AppLogger.info("开始解压文件：$zipPath")
                val unZippedResultPath = ZipUtils.b(zipPath, StoragePaths.getGameDir())

                AppLogger.info("解压成功路径：${unZippedResultPath[0].absolutePath}")
                // 文件夹重命名,新文件夹命名后放到第一位
                val isSuc = FileUtils.S(unZippedResultPath[0].absolutePath, oldPath)
                unZippedResultPath.add(0, File(newPath))
                AppLogger.info("新命名是否成功：$isSuc，新命名后路径：${unZippedResultPath[0].absolutePath}")
                // This is set only after unzipping returns, so the finally block looks for
                // __MACOSX only in that case.
                zMacOSZipPath = StoragePaths.getGameDir() + "/__MACOSX"
                // 解压完成，更新状态
                progressLiveData.postValue(102)
                // The game launches only if openGame set gameEntity. Clearing isUpdate lets the
                // next openGame open it directly.
                if (gameEntity != null) {
                    gameEntity?.gamePath = unZippedResultPath[0].absolutePath
                    gameEntity?.isUpdate = false
                    // 更新本地游戏状态
                    val isSave = gameEntity?.saveOrUpdate("gid = ?", gameEntity!!.gid)
                    AppLogger.info("是否保存成功：$isSave，保存本地路径：$gameEntity")
                    AppActivity.startActivity(
                        ActivityUtils.h(),
                        gameEntity,
                        LaunchHelper.getLaunchOptions()
                    )
                }
            } catch (e: IOException) {
                AppLogger.error("游戏包解压异常：" + e.message)
                progressLiveData.postValue(102)
            } finally {
                // 解压完成之后删除原解压包
                AppLogger.info("删除游戏解压包")
                // This runs after success and after an IOException alike.
                FileUtils.n(zipPath)
                if (zMacOSZipPath != null && File(zMacOSZipPath).exists()) {
                    FileUtils.n(zMacOSZipPath)
                }
            }
        }
    }
}
