/*
 * Lets the user pick images, set a quality with a seek bar and a mode with radio buttons, then
 * compresses every selected image and can share the results as one zip. The start button asks for
 * storage write permission, clears the shared compressedFiles list and failedCount, and launches
 * one coroutine per image. Each coroutine compresses on the IO dispatcher, moves its output to a
 * new image path and adds it to compressedFiles. The coroutine that brings successes plus failures
 * up to the total restores the start button and reveals the share button. Sharing zips
 * compressedFiles on IO and then requests a media scan of the zip.
 */
package com.fenrelor.ui.activity.compress

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import app.listener.SeekBarChangeListener
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.util.AppUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.utils.file.FileUtil
import app.utils.file.PathUtil
import app.picture.select.MediaScanner
import app.media.hide
import app.media.show
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.view.BottomBtnView
import com.fenrelor.view.SelectImageView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ZipUtils
import com.blankj.utilcode.util.FileUtils
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageCompressActivity : BaseToolActivity(), SeekBarChangeListener,
    RadioGroup.OnCheckedChangeListener, BaseAdapter.OnItemClickListener {

    private lateinit var  mModeRG: RadioGroup  ///模式
    private lateinit var mModeHintTV: TextView //模式提示
    private lateinit var mSelectImgView: SelectImageView// 选择图片
    private lateinit var mShowImgNameLLayout: LinearLayoutCompat //图片名称
    private lateinit var mShowImgNameTV: TextView //图片名称
    private lateinit var mQualifyTV: TextView //压缩质量
    private lateinit var mQualifySB: SeekBar //压缩质量滑动条
    private lateinit var mLosslessCB: CheckBox //无损压缩
    private lateinit var mBottomBtnView: BottomBtnView //底部按钮

    /**
     * Set only by the radio group; true just for the single-mode button, and mirrored into the
     * select view.
     */
    private var singleMode = false
    /**
     * Filled by the compression coroutines under a lock on the list, cleared at the start of each
     * run, and read by the share button when it builds the zip.
     */
    private var compressedFiles = mutableListOf<File>()
    /**
     * Counts images whose compression threw during the current run; it is reset together with
     * compressedFiles.
     */
    private var failedCount = 0


    override val titleResId: Int get() {
        return R.string.img_compress_title
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_image_compress
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ImageCompressActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initAfterViews() {
        mModeRG = findViewById(R.id.compress_mode_rg)
        mModeHintTV = findViewById(R.id.mode_hint_tv)
        mSelectImgView = findViewById(R.id.select_img_view)
        mShowImgNameLLayout = findViewById(R.id.show_img_name_ll)
        mShowImgNameTV = findViewById(R.id.show_img_name_tv)
        mQualifyTV = findViewById(R.id.quality_tv)
        mQualifySB = findViewById(R.id.quality_sb)
        mLosslessCB = findViewById(R.id.lossless_cb)
        mBottomBtnView = findViewById(R.id.bottom_btn_view)
        // Starts disabled; the select view enables or disables it through the setEnableBtn
        // callback below as its selection changes.
        mBottomBtnView.setRightEnable(false)
        //点击事件
        mSelectImgView.setOnItemClick(this)
        mModeRG.setOnCheckedChangeListener(this)
        //是否启用按钮
        mSelectImgView.setEnableBtn { isEnable ->
            mBottomBtnView.setRightEnable(isEnable)
        }
        mSelectImgView.compress = false
        //进度条监听
        mQualifySB.setOnSeekBarChangeListener(this)

        setupRightClick()
        // Seeds the quality label with 50 before any seek bar change arrives.
        updateQualityText(50)
        setupLeftButton()

    }

    //模式切换监听
    override fun onCheckedChanged(
        group: RadioGroup,
        checkedId: Int,
    ) {
        singleMode = checkedId == R.id.single_mode_rb
        mSelectImgView.singleMode = singleMode
        when (checkedId) {
            R.id.single_mode_rb -> {
                mModeHintTV.setText(R.string.img_compress_single_mode_hint)
            }
            R.id.normal_mode_rb -> {
                // Normal mode hides the image name row; onItemClick shows it again when an image
                // is tapped.
                mShowImgNameLLayout.visibility = View.GONE
                mModeHintTV.setText(R.string.img_compress_normal_mode_hint)
            }
            else -> {}
        }
    }

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
        seekBar?.let {
            // A progress of 0 becomes 1, so dragging to the far left shows 1% and passes 1 to the
            // select view.
            val  finalProgress=if(progress==0)1 else progress
            mSelectImgView.updateSelectedPosition(finalProgress)
            if(seekBar==mQualifySB){
                updateQualityText(finalProgress)
            }
        }
    }

    private fun setupRightClick() {
        mBottomBtnView.setOnRightClickListener {
            // All of the run setup happens only after write permission is granted.
            PermissionHelper.requestStorageWrite(this, object : PermissionListener {
                override fun onSuccess() {
                    // Share is hidden for the whole run and comes back only when at least one
                    // image succeeds.
                    mBottomBtnView.getDivider().hide()
                    mBottomBtnView.getLeftButton().hide()
                    // Both counters are reset before any coroutine starts, so the completion check
                    // in startCompress counts only this run.
                    compressedFiles.clear()
                    failedCount = 0
                    updateRightButton(R.string.img_compress_btn_ing, false)
                    val dataList = mSelectImgView.getDataList()
                    for (localMedia in dataList) {
                        // Every coroutine receives the same total, which lets whichever one
                        // finishes last detect that the batch is complete.
                        startCompress(localMedia, dataList.size)
                    }
                }
            })
        }
    }

    //更新右边按钮的文字
    private fun updateRightButton(@StringRes id: Int, enable: Boolean) {
        mBottomBtnView.setRightEnable(enable)
        mBottomBtnView.setRightText(id)
    }


    ///更新压缩百分比
    private fun updateQualityText(percent: Int) {
        mQualifyTV.setText(getString(R.string.img_compress_quality, percent) + "%")
    }

    private fun setupLeftButton() {
        mBottomBtnView.setLeftText(R.string.img_compress_share)
        mBottomBtnView.setOnLeftClickListener {
            LoadingDialog.show(this@ImageCompressActivity)
            launch {
                // The zip path joins the toolbox pictures directory with a generated file name
                // that carries a zip extension.
                val zipDir =
                    File("${PathUtil.getPicturesToolboxDir()}/${PathUtil.getAppFileName("zip")}")
                val createFileIfNeeded = FileUtil.createFileIfNeeded(zipDir)
                LogUtil.logInfo(
                    "ImageCompressActivity",
                    "压缩存放路径  $createFileIfNeeded  ${zipDir.absolutePath}"
                )
                // The zip is built on the IO dispatcher; awaiting the result returns to the
                // launching context before the dialog is dismissed.
                val zipResult= async(Dispatchers.IO) {
                    ZipUtils.zipFiles(compressedFiles, zipDir)
                }.await()
                // The loading dialog is dismissed on both outcomes, but only a successful zip is
                // handed to the media scanner.
                if (zipResult) {
                    LoadingDialog.dismissShowing()
                    LogUtil.logInfo("ImageCompressActivity","压缩成功")
                    MediaScanner.scanFile(this@ImageCompressActivity, zipDir)
                } else {
                    LoadingDialog.dismissShowing()
                    LogUtil.logError("ImageCompressActivity","压缩失败")
                }
            }
        }
    }

    /**
     * Compresses one image in its own coroutine on the activity's scope. A failure is logged and
     * counted, not rethrown, so one bad image does not stop the rest of the batch.
     */
    fun startCompress(localMedia:LocalMedia, totalCount:Int) {
        launch {
            val file=File(AppUtil.getUploadPath(localMedia))
            LogUtil.logInfo("ImageCompressActivity","原图片 path:${file.absolutePath}")
            val compressFile= try { withContext(Dispatchers.IO){
                 val  compressedFile= Compressor.compress(applicationContext, file) {
                    // With the lossless box checked, the image keeps its own width and height, and
                    // quality comes from the media's position unless that is 0. Example: position
                    // 0 with the seek bar at 70 gives quality 70; position 40 gives quality 40.
                    // Otherwise only the seek bar quality is passed.
                    if (mLosslessCB.isChecked) {
                        val compressQuality = if (localMedia.getPosition() == 0) mQualifySB.progress else localMedia.getPosition()
                        default(localMedia.width, localMedia.height, quality = compressQuality)
                    } else {
                        default(quality = mQualifySB.progress)
                    }
                }
                LogUtil.logInfo("ImageCompressActivity"," 压缩图片 path:${compressedFile.absolutePath}")

                // Each compressed file is moved to a fresh image path, and that moved file is what
                // gets collected and later zipped.
                val zipPath= PathUtil.getImageFilePath()
                val zipFile=  File(zipPath)
                // Several coroutines move files and append to the list at the same time, so the
                // move and the add are done together under the list's lock.
                synchronized(compressedFiles) { FileUtils.move(compressedFile.absoluteFile,zipFile)
                 compressedFiles.add(zipFile) }
                 zipFile
            } } catch (e: Exception) {
                // Cancellation is rethrown so it ends the coroutine instead of being counted as a
                // failed image.
                if (e is CancellationException) throw e
                LogUtil.logError("ImageCompressActivity","压缩失败 ${e.message}")
                failedCount++
                null
            }

            // Each image runs in its own coroutine, so completion is detected by count: whichever
            // finishes last sees the list plus the failed count reach totalCount.
            if(compressedFiles.size + failedCount==totalCount){
                // The start button is restored whether the images succeeded or failed.
                updateRightButton(R.string.img_compress_start, true)
                // If every image failed, for example 3 selected and 3 failures, the button is
                // reset but no toast appears and share stays hidden.
                if (compressedFiles.isNotEmpty()) {
                    // The toast names the output directory, using this coroutine's file or, if
                    // this one failed, the last collected file.
                    ToastUtil.showToast(StringUtils.getString(R.string.img_compress_complete, (compressFile ?: compressedFiles.last()).parent))
                    mBottomBtnView.getDivider().show()
                    mBottomBtnView.getLeftButton().show()
                }
            }
        }

    }

    override fun onItemClick(view: View?, position: Int) {
    // Reads the entity the select view reports as checked; when it is null, the click changes
    // nothing.
    val entity= mSelectImgView.mCheckedEntity
        entity?.let {
            if(mShowImgNameLLayout.visibility == View.GONE){
                mShowImgNameLLayout.visibility = View.VISIBLE
            }
            mShowImgNameTV.text=it.fileName
        }
    }


}
