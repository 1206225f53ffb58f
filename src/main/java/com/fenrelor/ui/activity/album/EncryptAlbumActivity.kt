/*
 * Shows the files kept in the photo directory from PathUtil in a three-column grid, with four tabs
 * that filter the listing by type. readFile scans that directory on the IO dispatcher into the
 * shared fileList cache, and tab changes filter that cache instead of rereading the disk. Imports
 * open the picture selector after the storage-write permission is granted, copy the picks into the
 * directory, reload the grid and then delete the copied originals, asking first on Android R and
 * later. A long press offers delete, view or export: delete updates the disk, the adapter and the
 * cache, while export copies out to a public folder.
 */
package com.fenrelor.ui.activity.album

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener.AlbumSelectListener
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.util.AppUtil
import app.util.KvStore
import app.util.LogUtil
import app.util.SdkVersion
import app.util.ToastUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import app.picture.select.PictureSelectHelper
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.ListBottomDialog
import com.fenrelor.entities.BottomDialogEntity
import com.fenrelor.recycler.decoration.GridItemDecoration
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.activity.common.ImagePreviewActivity
import com.fenrelor.ui.activity.common.VideoPreviewActivity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.view.BottomBtnView
import com.fenrelor.view.TabLayoutView
import com.fenrelor.view.rv.NoDataRecyclerView
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File

class EncryptAlbumActivity: BaseToolActivity(), BaseAdapter.OnItemClickListener, BaseAdapter.OnItemLongClickListener {

    private lateinit var tabLayout: TabLayoutView
    private lateinit var recyclerView: NoDataRecyclerView
    private lateinit var bottomBtnView: BottomBtnView
    private lateinit var adapter: EncryptAlbumAdapter

    /**
     * Cached full listing of the photo directory, written by unfiltered reads and read by tab
     * filters. Every access is guarded by synchronized because reads run on an IO thread while
     * deletes run on the main thread.
     */
    private val fileList: MutableList<File> = mutableListOf()
    /**
     * The order of these titles is the tab index that readFile's position uses: 0 all, 1 images, 2
     * videos, 3 gif.
     */
    private var tabTitles =
        arrayListOf(
            AppUtil.getString(R.string.album_tab_all),
            AppUtil.getString(R.string.album_tab_img),
            AppUtil.getString(R.string.album_tab_video),
            AppUtil.getString(R.string.album_tab_gif)
        )

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, EncryptAlbumActivity::class.java))
    }

    override val titleResId: Int get() = R.string.album_pwd_title

    override fun getLayoutId(): Int = R.layout.activity_encrypt_album

    override fun initAfterViews() {
        //显示相册提示
        showAlbumHint()

        tabLayout = findViewById(R.id.tab_layout)
        recyclerView = findViewById(R.id.no_data_rv)
        bottomBtnView = findViewById(R.id.bottom_btn_view)

        recyclerView.setNoDataIcon(R.mipmap.no_data_wallpaper)
        recyclerView.setNoDataText(AppUtil.getString(R.string.album_no_data_text))

        bottomBtnView.setRightText(R.string.import_txt)
        bottomBtnView.setOnRightClickListener { v -> onImportClick(v) }

        // The span of 3 here matches the GridLayoutManager span below.
        recyclerView.addItemDecoration(GridItemDecoration(3, 10, true))
        recyclerView.setLayoutManager(GridLayoutManager(this, 3))
        adapter = EncryptAlbumAdapter(mutableListOf())
        adapter.setOnItemClickListener(this)
        adapter.setOnItemLongClickListener(this)
        recyclerView.setAdapter(adapter)
        //数据加载
        readFile()
        //tab相关
        setupTabs()
    }

    /**
     * 显示提示对话框
     */
    private fun showAlbumHint() {
        // The flag is set only from the confirm button, so the hint returns on every visit until
        // the user confirms it once.
        if (KvStore.getBoolean("albumHint")) return
        HintDialog.create(this)
            .setMessageRes(R.string.album_hint_content)
            .setCancelHidden(true)
            .setConfirmListener { dialog -> markHintShown(dialog) }
            .setBlockCancel(true)
            .setTitleRes(R.string.album_hint_title)
            .showDialog()
    }

    private fun markHintShown(dialog: BaseAlertDialog?) {
        KvStore.put("albumHint", true)
    }

    /**
     * 导入
     */
    private fun onImportClick(v: View?) {
        requestPermissionAndPick()
    }

    private fun requestPermissionAndPick() {
        PermissionHelper.requestStorageWrite(this, object : PermissionListener {
            override fun onSuccess() {
                super.onSuccess()
                // The picker opens only inside onSuccess, so nothing is picked or imported while
                // the permission is refused.
                PictureSelectHelper.openPictureSelector(this@EncryptAlbumActivity, adapterListener, PictureMimeType.ofAll(),
                    100, null, false, false, false, true, false)
            }
        })
    }

    private val adapterListener: AlbumSelectListener = object : AlbumSelectListener() {
        override fun onResult(result: MutableList<LocalMedia>?) {
            super.onResult(result)
            // A null result, such as a cancelled picker, imports nothing.
            result?.let { startImport(it) }
        }
    }

    private fun startImport(result: MutableList<LocalMedia>) {
        launch {
            val copied = mutableListOf<LocalMedia>()
            // The IO block always yields true, so the grid is reloaded from disk after every
            // import, even one where every copy failed.
            async(Dispatchers.IO) {
                val dirPath = PathUtil.getPhotoDir().absolutePath
                result.forEach {
                    // Each item is copied into the photo directory under the name from it.fileName; a
                    // copy's result is logged, and only copied items are kept for deletion.
                    val copy = FileUtils.copy(AppUtil.getUploadPath(it), "$dirPath/${it.fileName}")
                    LogUtil.logInfo("EncryptAlbumActivity", "导入文件是否成功：$copy")
                    if (copy) copied.add(it)
                }
                true
            }.await().apply {
                // readFile starts its own coroutine, so the delete step below may run before the
                // new listing is shown.
                if (this) {
                    readFile()
                }
            }

            // From Android R on, deleting the originals waits for the user to confirm; on older
            // versions they are deleted at once. Either way only items in copied are deleted, so
            // an original whose copy failed is kept.
            if (SdkVersion.isAtLeastR()) {
                HintDialog.create(this@EncryptAlbumActivity)
                    .setMessageRes(R.string.album_export_success_hint)
                    .setConfirmTextRes(R.string.delete)
                    .setConfirmListener {
                        FileUtil.deleteMedia(this@EncryptAlbumActivity, copied)
                    }
                    .showDialog()
            } else {
                FileUtil.deleteMedia(this@EncryptAlbumActivity, copied)
            }
        }
    }

    private fun setupTabs() {
        // Creates exactly four tabs, one for each entry in tabTitles.
        for (i in 0..3) {
            val tab: TabLayout.Tab = tabLayout.newTab()
            tab.setCustomView(tabLayout.createTabView(tabTitles[i]))
            tabLayout.addTab(tab)
        }
        // The listener is registered after the tabs are added, so TabLayout's automatic selection
        // of the first added tab does not start a filtered read.
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        tabLayout.highlightSelectedTab(0)
    }

    /**
     * 读取文件
     * @param isFilter true表示筛选，false表示读取相册目录中的全部文件
     * @param position 筛选的种类，对应tab下标：1图片、2视频、3 gif，其余为全部
     */
    private fun readFile(isFilter: Boolean = false, position: Int = 0) {
        launch {
            async(Dispatchers.IO) {
                val fileArray = mutableListOf<File>()
                // An unfiltered read replaces the whole cache from disk. If the directory does not
                // exist, the cache keeps its old contents and the result is empty.
                if (!isFilter) {
                    //读取相册目录中的全部文件
                    val dir: File = PathUtil.getPhotoDir()
                    if (FileUtil.fileExists(dir)) {
                        fileArray.addAll(FileUtils.listFilesInDir(dir))
                        synchronized(fileList) {
                            fileList.clear()
                            fileList.addAll(fileArray)
                        }
                    }
                } else synchronized(fileList) {
                    // Filters work on file names only. For example, tab 2 keeps names that
                    // PictureMimeType.isUrlHasVideo accepts, and any other position, 0 included,
                    // returns a copy of the whole cache.
                    when (position) {
                        1 -> {                                      //图片
                            fileArray.addAll(fileList.filter { PictureMimeType.isSuffixOfImage(it.name) })
                        }
                        2 -> {                                      //视频
                            fileArray.addAll(fileList.filter { PictureMimeType.isUrlHasVideo(it.name) })
                        }
                        3 -> {                                      //gif
                            fileArray.addAll(fileList.filter { PictureMimeType.isGif(PictureMimeType.getImageMimeType(it.name)) })
                        }
                        else -> {                                   //全部
                            fileArray.addAll(fileList)
                        }
                    }
                }
                return@async fileArray
            }.await().apply {
                LogUtil.logInfo("EncryptAlbumActivity", "fileList：${this.size}")
                // On an empty result only the no-data view is shown; replaceItems is not called,
                // so the adapter keeps its earlier items.
                if (this.isNotEmpty()) {
                    recyclerView.setNoDataVisible(View.GONE)
                    adapter.replaceItems(this)
                } else {
                    recyclerView.setNoDataVisible(View.VISIBLE)
                }
            }
        }
    }

    /**
     * tab切换事件监听器
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab falls back to position 0, which is the unfiltered "all" case of the
            // filter.
            tabLayout.highlightSelectedTab(tab?.position ?: 0)
            //加载文件
            readFile(true, tab?.position ?: 0)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // A plain tap opens the gallery-style preview across the current grid, while the
        // long-press "look" action opens only the tapped item.
        previewFile(position, true)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemLongClick(view: View, position: Int, holder: RecyclerView.ViewHolder): Boolean {
        //显示操作列表
        val items: MutableList<BottomDialogEntity> = mutableListOf()
        // The order of these entries gives the which indexes checked below: 0 delete, 1 look, 2
        // export.
        items.add(BottomDialogEntity(AppUtil.getString(R.string.delete)))
        items.add(BottomDialogEntity(AppUtil.getString(R.string.look)))
        items.add(BottomDialogEntity(AppUtil.getString(R.string.export)))
        ListBottomDialog.create(this)
            .setItemsWithCancel(items)
            .setOnItemSelectedListener { dialog, which ->
                if (which == 0) {
                    //删除
                    HintDialog.create(this)
                        .setMessageRes(R.string.album_del_hint)
                        .setConfirmListener {
                            val file: File = adapter.getItem(position)
                            FileUtils.delete(file)
                            adapter.removeItem(file)
                            // The loop breaks right after the removal, because going on to iterate
                            // a list that was just changed would throw
                            // ConcurrentModificationException. Only the first matching entry is
                            // removed.
                            synchronized(fileList) { for (child in fileList) {
                                if (child == file) {
                                    fileList.remove(child)
                                    break
                                }
                            } }
                        }
                        .showDialog()
                } else if (which == 1){
                    //查看
                    previewFile(position)
                } else if (which == 2) {
                    //导出到相册
                    val file: File = adapter.getItem(position)
                    // Videos are exported to the download toolbox directory and everything else to
                    // the toolbox directory, keeping the file name.
                    if (PictureMimeType.isUrlHasVideo(file.absolutePath)) {
                        exportFile(position, file, PathUtil.getDownloadToolboxDir())
                    } else {
                        exportFile(position, file, PathUtil.getToolboxDir())
                    }
                }
            }
            .showDialog()
        return true
    }

    /**
     * 预览文件
     * @param position 位置
     */
    fun previewFile(position: Int, previewAll: Boolean = false) {
        val item: File = adapter.getItem(position)
        // A video always opens the video player, whatever previewAll says.
        if (PictureMimeType.isUrlHasVideo(item.absolutePath)) {
            VideoPreviewActivity.start(this, item.absolutePath)
        } else {
            if (previewAll) {
                // Every path in the adapter is passed, videos included, so position indexes the
                // same list as the grid.
                val files: ArrayList<String> = arrayListOf()
                adapter.dataList.forEach {
                    files.add(it.absolutePath)
                }
                ImagePreviewActivity.start(this, position, files)
            } else {
                ImagePreviewActivity.startSingle(this, item.absolutePath)
            }
        }
    }

    /**
     * 导出文件
     * @param position 位置
     * @param file 文件
     * @param parentPath 父路径，相册等
     */
    fun exportFile(position: Int, file: File, parentPath: String) {
        // An existing file with this name at the target is not checked for here; what happens then
        // depends on FileUtils.copy.
        val exportPath = "$parentPath/${file.name}"
        if (FileUtils.copy(file.absolutePath, exportPath)) {
            // The toast and the media scan happen only when the copy succeeds; a failed export
            // shows nothing.
            ToastUtil.showToast(StringUtils.getString(R.string.album_export_success, exportPath))
            FileUtils.notifySystemToScan(exportPath)
        }
        // Export does not remove items from the adapter, so this only shows the no-data view if
        // the grid was already empty.
        if (adapter.dataList.isEmpty()) {
            recyclerView.setNoDataVisible(View.VISIBLE)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener was added in setupTabs and is removed here, when the activity is destroyed.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
    }
}
