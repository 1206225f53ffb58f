/*
 * Renders a QR code with the user's chosen style and saves it as a JPEG, or as a GIF when the
 * background image is a GIF. The current styleEntity, or a new default when it is null, is read
 * again by each shape, color, logo and background builder whenever a drawable is generated. A GIF
 * save goes through a reward-ad gate, which VIP users and anyone rewarded within the last 24 hours
 * skip. The view is kept in qrPreviewView from saveQr until the ad is dismissed, the gate is
 * bypassed or the ViewModel is cleared. It is then captured to a PNG, which FFmpeg combines with
 * the background GIF.
 */
package com.fenrelor.ui.viewmodel

import ads.reward.RewardVideoAd as CsjRewardAd
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.entities.QrBeautifyEntity
import com.fenrelor.entities.QrStyleEntity
import com.fenrelor.entities.RewordAdPointEntity as RewardPointAdEntity
import app.ffmpeg.FFmpegHelper
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import app.util.AppUtil
import app.util.LogUtil
import app.util.KvStore as ArgumentHelper
import app.util.ToastUtil
import app.utils.file.PathUtil
import app.callback.RewardVideoAdListener as OnCsjAdListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.github.alexzhirkevich.customqrgenerator.QrData
import com.github.alexzhirkevich.customqrgenerator.style.QrShape
import com.github.alexzhirkevich.customqrgenerator.vector.QrCodeDrawable
import com.github.alexzhirkevich.customqrgenerator.vector.QrVectorOptions
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBackground
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBallShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColor
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColors
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorFrameShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogo
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorPixelShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorShapes
import app.ffmpeg.callback.FFmpegListener as TaskListener
import app.db.repo.RewardAdPointRepository
import app.db.repo.UserVipManager as VipManager

class QrViewModel : BaseViewModel() {

    //点样式列表
    private val pointStyleList: List<QrBeautifyEntity> by lazy {
        // Ids are 0, 2, 4, 5, 7, 8, 10, 12 and 13, and each one except 0 has its own case in
        // buildPointShape; id 0 falls through to the default pixel shape.
        listOf(
            QrBeautifyEntity(R.mipmap.ic_qr_p1, R.string.create_qr_pu_tong, 0),
            QrBeautifyEntity(R.mipmap.ic_qr_p3, R.string.create_qr_yuan_ye_hua, 2),
            QrBeautifyEntity(
                R.mipmap.ic_qr_p5,
                R.string.create_qr_heng_tiao_wen,
                4
            ),
            QrBeautifyEntity(
                R.mipmap.ic_qr_p6,
                R.string.create_qr_shu_tiao_wen,
                5
            ),
            QrBeautifyEntity(
                R.mipmap.ic_qr_p8,
                R.string.create_qr_da_yuan_dian,
                7
            ),
            QrBeautifyEntity(
                R.mipmap.ic_qr_p9,
                R.string.create_qr_xiao_yuan_dian,
                8
            ),
            QrBeautifyEntity(
                R.mipmap.ic_qr_p11,
                R.string.create_qr_xi_xing_xing,
                10
            ),
            QrBeautifyEntity(
                R.mipmap.ic_qr_p13,
                R.string.create_qr_ling_xing,
                12
            ),
            QrBeautifyEntity(
                R.mipmap.ic_qr_p14,
                R.string.create_qr_xiao_fang_dian,
                13
            )
        )
    }

    //点眼列表
    private val eyeStyleList: List<QrBeautifyEntity> by lazy {
        // Ids run 0–7 and then 9–11, with no entry for 8, so findEyeStyle(8) returns null;
        // buildEyeBorder and buildEyeShape handle the same ids and send 0 to their default shapes.
        listOf(
            QrBeautifyEntity(R.mipmap.ic_qr_e1, R.string.create_qr_fang_zheng, 0),
            QrBeautifyEntity(
                R.mipmap.ic_qr_e2,
                R.string.create_qr_cu_yuan_jiao,
                1
            ),
            QrBeautifyEntity(
                R.mipmap.ic_qr_e3,
                R.string.create_qr_zhong_yuan_jiao,
                2
            ),
            QrBeautifyEntity(
                R.mipmap.ic_qr_e4,
                R.string.create_qr_xi_yuan_jiao,
                3
            ),
            QrBeautifyEntity(R.mipmap.ic_qr_e5, R.string.create_qr_yuan_jiao, 4),
            QrBeautifyEntity(
                R.mipmap.ic_qr_e6,
                R.string.create_qr_cu_yuan_xing,
                5
            ),
            QrBeautifyEntity(
                R.mipmap.ic_qr_e7,
                R.string.create_qr_xi_yuan_xing,
                6
            ),
            QrBeautifyEntity(R.mipmap.ic_qr_e9, R.string.create_qr_lin_xing, 7),
            QrBeautifyEntity(R.mipmap.ic_qr_e10, R.string.create_qr_qi_pao, 9),
            QrBeautifyEntity(
                R.mipmap.ic_qr_e11,
                R.string.create_qr_yan_jing,
                10
            ),
            QrBeautifyEntity(
                R.mipmap.ic_qr_e12,
                R.string.create_qr_dan_yuan_jiao,
                11
            )
        )
    }

    //二维码实体
    var styleEntity: QrStyleEntity? = null
    fun getStyleEntityOrDefault(): QrStyleEntity {
        // When styleEntity is null, each call returns a new default object that is not stored, so
        // edits made to the returned value are lost on the next call.
        return styleEntity ?: QrStyleEntity()
    }

    /**
     * 创建二维码图片
     * @param content 二维码数据
     */
    fun generateQrDrawable(content: String): Drawable {
        val builder = QrData.Text(content)
        // Every builder below calls getStyleEntityOrDefault again, so the drawable reflects the
        // style as it is at this moment; generate a new drawable after changing styleEntity.
        return QrCodeDrawable(
            builder,
            QrVectorOptions.Builder()
                .setCodeShape(
                    if (getStyleEntityOrDefault().isQrCircle)
                        QrShape.Circle()
                    else QrShape.Default
                )
                .setFourthEyeEnabled(getStyleEntityOrDefault().isFourthEye)
                //logo大小占比
                .setPadding(0.08f)
                .setLogo(
                    QrVectorLogo(buildLogoBitmap()?.let { ImageUtils.bitmap2Drawable(it) })
                )
                //背景图片设置
                .setBackground(buildBackground())
                .setColors(buildColorBrushes())
                .setShapes(buildDrawConfig())
                .build()
        )
    }

    fun getEyeStyles(): List<QrBeautifyEntity> {
        return eyeStyleList
    }

    /**
     * 根据样式id获取眼样式
     */
    fun findEyeStyle(styleId: Int): QrBeautifyEntity? {
        // Returns the first entry with a matching id, or null when no entry matches.
        return eyeStyleList.find { it.styleId == styleId }
    }

    fun getPointStyles(): List<QrBeautifyEntity> {
        return pointStyleList
    }

    /**
     * 根据样式id获取点样式
     */
    fun findPointStyle(styleId: Int): QrBeautifyEntity? {
        return pointStyleList.find { it.styleId == styleId }
    }

    private val mOnCsjAdListener = object : OnCsjAdListener {
        // The reward timestamp is stored and the GIF save starts only when the ad reports a valid
        // reward; dismissing without one saves nothing.
        override fun onDismiss() {
            //获取广告实例，取出之前存储的广告对象
            val ad = rewardAd
            if (ad is CsjRewardAd) {
                if (ad.isRewardValid()) {
                    //限制广告的展示频率,一天一次
                    ArgumentHelper.put("saveQrGifRewardAd", System.currentTimeMillis())
                    qrPreviewView?.let {
                        //存储gif
                        viewModelScope.launch {
                            // Passing false to saveQrGif shows no loading dialog, because
                            // showLoading receives the flag directly.
                            saveQrGif(it, false)
                        }

                    }
                }
            }
            // Clearing the field here is fine, because the launched coroutine already holds its
            // own reference to the view.
            qrPreviewView = null
        }
    }

    private inner class RewardDialogConfirmListener : BaseAlertDialog.ButtonClickListener {
        override fun onButtonClick(dialog: BaseAlertDialog) {
            // showAd reads qrPreviewView, so the dialog must only appear after saveQr has set that
            // field.
            showAd()
        }
    }

    /**
     * 显示广告提示对话框，或者直接保存二维码动图
     */
    private suspend fun showRewardHintOrSave(qrView: View) {
        //判断是否看过激励弹窗
        val saveQrGifRewardAd = ArgumentHelper.getLong("saveQrGifRewardAd")
        // 86400000 ms is 24 hours: a reward stored at time T lets any GIF save before T+24h go
        // straight to saveQrGif.
        val havaAd =
            saveQrGifRewardAd + 86400000L > System.currentTimeMillis()
        val rewardPointAdEntities: List<RewardPointAdEntity>? =
            RewardAdPointRepository.loadAll()
        LogUtil.logInfoDefault("是否看过激励Ad:$havaAd，是否是vip：${VipManager.isVip()}，是否有激励Ad点数据：${rewardPointAdEntities.isNullOrEmpty()}")
        // The ad path is taken only when the user is neither recently rewarded nor VIP.
        if (!havaAd && !VipManager.isVip()) {
            // The listener is attached before any showAd call so that onDismiss can start
            // the GIF save once the reward lands.
            rewardAd.let {
                (it as CsjRewardAd).listener = mOnCsjAdListener
                // When no ad-point configuration exists, the ad plays at once with no hint dialog.
                if (rewardPointAdEntities.isNullOrEmpty()) {
                    //展示广告
                    showAd()
                } else {
                    //判断是否达到展示频率
                    var initEntity = rewardPointAdEntities[0]
                    for (entity in rewardPointAdEntities) {
                        if (TextUtils.equals(entity.name, "getVideoRequstSucess")) {
                            initEntity = entity
                            break
                        }
                    }
                    //符合条件，显示提示框
                    if (System.currentTimeMillis() > saveQrGifRewardAd + initEntity.timeInterval.toInt() * 1000
                    ) {
                        //展示二维码动图生成提示
                        val dialog1 = HintDialog.create(qrView.context)
                        dialog1.setMessage(initEntity.toastContent)
                            .setCancelHidden(false)
                            .setConfirmListener(
                                RewardDialogConfirmListener()
                            )
                            .setOutsideCancelable(true)
                            .setTitleText(initEntity.toastTitle)
                            .showDialog()
                    }
                }
            }
        } else {
            //保存图片
            saveQrGif(qrView)
            // saveQrGif has returned once FFmpeg is started, and the conversion no longer needs
            // the stored view.
            qrPreviewView = null
        }
    }

    /**
     * 激励广告回调后用于生成gif的二维码视图
     */
    @SuppressLint("StaticFieldLeak")
    private var qrPreviewView: View? = null

    /**
     * 激励广告
     */
    private val rewardAd = CsjRewardAd()

    override fun onCleared() {
        super.onCleared()
        // Drops the view reference so the ViewModel does not keep the page's view alive after the
        // ViewModel is cleared.
        qrPreviewView = null
    }

    /**
     * 在二维码视图所在的页面播放激励广告，播放完成后通知之前设置的监听
     */
    private fun showAd() {
        // The Activity comes from qrPreviewView's context, and both !! operators throw if the
        // field is null or the context has no Activity. The listener passed here is the one
        // showRewardHintOrSave attached earlier.
        rewardAd.loadRewardAd(ActivityUtils.getActivityByContext(qrPreviewView!!.context)!!, null, rewardAd.listener)
    }

    /**
     * 保存二维码动图
     * @param view 需要保存的view
     */
    private suspend fun saveQrGif(view: View, isShowDialog: Boolean = true) {
        // The GIF is built in two stages: the view is captured to a temporary PNG in external
        // cache, then FFmpeg combines the GIF at bgPath with that PNG at the view's width.
        // GifConvertCallback handles the rest.
        val styleEntity = getStyleEntityOrDefault()
        val bgPath = styleEntity.bgPath
        showLoading(isShowDialog)
        val tempScreenShot =
            PathUtil.getExternalCachePath() + "/" + PathUtil.getAppFileName(
                "png"
            )
        //二维码静态图片
        try {
            writeQrPicture(view, tempScreenShot, Bitmap.CompressFormat.PNG)
        } catch (e: IOException) {
            // As in GifConvertCallback.onFailed, loading is dismissed without a toast.
            showLoading(false)
            // Only IOException is caught here; any other exception from the capture propagates to
            // the calling coroutine.
            return
        }
        val gifFile = PathUtil.getToolboxFilePath(
            PathUtil.getAppFileName("gif")
        )
        // Makes sure the output directory exists before FFmpeg tries to write gifFile there.
        FileUtils.createOrExistsDir(PathUtil.getToolboxDir())
        FFmpegHelper.execute(
            FFmpegHelper.buildGifCommand(bgPath, tempScreenShot, view.width, gifFile),
            1000,
            GifConvertCallback(gifFile, tempScreenShot)
        )
    }

    /**
     * gif生成结果回调
     */
    private inner class GifConvertCallback(
        private val gifPath: String,
        private val picPath: String,
    ) : TaskListener {
        /**
         * On success the temporary PNG is deleted only after the GIF path has been reported and
         * scanned.
         */
        override fun onFinished() {
            //保存gif
            showLoading(false)
            showSaveSuccess(gifPath)
            //移除临时文件
            FileUtils.delete(picPath)
        }

        /**
         * On failure the temporary PNG is still removed so failed runs leave no files in the
         * cache.
         */
        override fun onFailed() {
            super.onFailed()
            FileUtils.delete(picPath)
            showLoading(false)
        }

        override fun onProgress(progress: Int) {
        }
    }

    /**
     * 背景
     */
    private fun buildBackground(): QrVectorBackground {
        val styleEntity = getStyleEntityOrDefault()
        // There are three outcomes: a non-GIF image path becomes a drawable background, a GIF gets
        // an empty background because saveQrGif adds the GIF frames afterwards, and any other path
        // gets a solid bgColor.
        if (styleEntity.bgPath.isNotEmpty() && ImageUtils.getImageType(
                styleEntity.bgPath
            ) != ImageUtils.ImageType.TYPE_GIF
        ) {
            return QrVectorBackground(
                Drawable.createFromPath(
                    styleEntity.bgPath
                )
            )
        } else if (ImageUtils.getImageType(styleEntity.bgPath) == ImageUtils.ImageType.TYPE_GIF) {
            return QrVectorBackground()
        }
        return QrVectorBackground(
            color = QrVectorColor.Solid(styleEntity.bgColor)
        )

    }

    private fun buildColorBrushes(): QrVectorColors {
        val styleEntity = getStyleEntityOrDefault()
        val pointColor = styleEntity.pointColor
        // One pointColor is used for data modules, eye balls and eye frames, so the whole code is
        // drawn in a single color.
        return QrVectorColors(
            QrVectorColor.Solid(pointColor),
            ball = QrVectorColor.Solid(pointColor),
            frame = QrVectorColor.Solid(pointColor)
        )
    }

    /**
     * 绘制配置
     */
    private fun buildDrawConfig(): QrVectorShapes {
        // The pixel, ball and frame shapes each come from their own style id lookup, so changing
        // pointStyleId or eyeStyleId only affects that part of the code.
        return QrVectorShapes(
            buildPointShape(),
            ball = buildEyeShape(),
            frame = buildEyeBorder()
        )
    }

    /**
     * 设置logo
     */
    private fun buildLogoBitmap(): Bitmap? {
        val styleEntity = getStyleEntityOrDefault()
        var logoBitmap: Bitmap? = null
        // An empty logoPath yields null, and generateQrDrawable then builds a logo with no
        // drawable.
        if (styleEntity.logoPath.isNotEmpty()) {
            val bitmap = BitmapFactory.decodeFile(
                styleEntity.logoPath
            )
            // Styles 1 and 3 give the same round crop with a 7 dp white border. Style 2 uses a
            // corner radius of 0, and every other value gives a 12 dp corner radius with a 7 dp
            // white border.
            logoBitmap = when (styleEntity.logoStyle) {
                1 -> {
                    //圆形logo
                    ImageUtils.toRound(bitmap, SizeUtils.dp2px(7f), Color.WHITE)
                }
                2 -> {
                    //圆角logo
                    ImageUtils.toRoundCorner(bitmap, 0f)
                }
                3 -> {
                    //圆形图片切割
                    ImageUtils.toRound(bitmap, SizeUtils.dp2px(7f), Color.WHITE)
                }
                else -> {
                    ImageUtils.toRoundCorner(bitmap, SizeUtils.dp2px(12f).toFloat(), SizeUtils.dp2px(7f).toFloat(), Color.WHITE)
                }
            }
        }

        return logoBitmap
    }

    /**
     * 点的形状
     */
    private fun buildPointShape(): QrVectorPixelShape {
        val styleEntity = getStyleEntityOrDefault()
        // The ids here mirror pointStyleList. Ids 4 and 5 take 0.8, while 7 and 8 share Circle with
        // different sizes, 0.8 and 0.5.
        return when (styleEntity.pointStyleId) {
            // Ids 4 and 5 differ only in orientation, horizontal versus vertical rounding; both
            // use 0.8.
            2 -> QrVectorPixelShape.RoundCorners(0.5f)
            10 -> QrVectorPixelShape.Star
            4 -> QrVectorPixelShape.RoundCornersHorizontal(0.8f)
            5 -> QrVectorPixelShape.RoundCornersVertical(0.8f)
            7 -> QrVectorPixelShape.Circle(0.8f)
            8 -> QrVectorPixelShape.Circle(0.5f)
            12 -> QrVectorPixelShape.Rhombus(1f)
            13 -> QrVectorPixelShape.Rect(0.6f)
            else -> QrVectorPixelShape.Default
        }
    }

    /**
     * 构造眼睛边缘
     */
    private fun buildEyeBorder(): QrVectorFrameShape {
        val styleEntity = getStyleEntityOrDefault()
        // Ids 1 and 4 draw the same frame, with a corner radius of 0.2 and width 1, and differ
        // only in the ball from buildEyeShape. Ids 1, 2 and 3 step the radius down: 0.2, 0.1,
        // 0.05.
        return when (styleEntity.eyeStyleId) {
            1 -> QrVectorFrameShape.RoundCorners(
                0.2f,
                1f
            )
            2 -> QrVectorFrameShape.RoundCorners(
                0.1f,
                0.7f
            )
            3 -> QrVectorFrameShape.RoundCorners(
                0.05f,
                0.4f
            )
            4 -> QrVectorFrameShape.RoundCorners(
                0.2f,
                1f
            )
            5 -> QrVectorFrameShape.Circle()
            6 -> QrVectorFrameShape.Circle(
                0.4f
            )
            7 -> QrVectorFrameShape.Circle(
                0.8f
            )
            // Ids 9, 10 and 11 set four per-corner flags in the library's parameter order to pick
            // which corners are rounded, and buildEyeShape uses the same flags so ball and frame
            // match.
            9 -> QrVectorFrameShape.RoundCorners(
                0.3f,
                1f,
                true,
                true,
                true,
                false
            )
            10 -> QrVectorFrameShape.RoundCorners(
                0.3f,
                1f,
                true,
                false,
                false,
                false
            )
            11 -> QrVectorFrameShape.RoundCorners(
                0.3f,
                1f,
                false,
                true,
                true,
                false
            )
            else -> QrVectorFrameShape.Default
        }
    }

    /**
     * 构造眼睛形状
     */
    private fun buildEyeShape(): QrVectorBallShape {
        val styleEntity = getStyleEntityOrDefault()
        // Ids 1–3 share one ball shape and differ only in their frame. Ids 4–6 all use a full
        // circle, and id 7 uses a rhombus.
        return when (styleEntity.eyeStyleId) {
            1 -> QrVectorBallShape.RoundCorners(
                0.2f
            )
            2 -> QrVectorBallShape.RoundCorners(
                0.2f
            )
            3 -> QrVectorBallShape.RoundCorners(
                0.2f
            )
            4 -> QrVectorBallShape.Circle(1f)
            5 -> QrVectorBallShape.Circle(1f)
            6 -> QrVectorBallShape.Circle(1f)
            7 -> QrVectorBallShape.Rhombus(1f)
            9 -> QrVectorBallShape.RoundCorners(
                0.3f,
                true,
                true,
                true,
                false
            )
            10 -> QrVectorBallShape.RoundCorners(
                0.3f,
                true,
                false,
                false,
                false
            )
            11 -> QrVectorBallShape.RoundCorners(
                0.3f,
                false,
                true,
                true,
                false
            )
            else -> QrVectorBallShape.Default
        }
    }


    /**
     * 保存二维码
     */
    fun saveQr(qrView: View) {
        // A GIF background takes the ad-gated GIF path; any other background, including none, is
        // saved at once as a JPEG.
        viewModelScope.launch {
            //保存二维码（带背景）
            val styleEntity = getStyleEntityOrDefault()
            if (styleEntity.bgPath.isNotEmpty() && ImageUtils.getImageType(
                    styleEntity.bgPath
                ) == ImageUtils.ImageType.TYPE_GIF
            ) {
                //备份view，用于后台开启gif生成
                qrPreviewView = qrView
                showRewardHintOrSave(qrView)
            } else {
                val qrFile =
                    writeQrPicture(qrView, PathUtil.getImageFilePath(), Bitmap.CompressFormat.JPEG)
                showSaveSuccess(qrFile.absolutePath)
            }
        }
    }

    /**
     * 展示保存成功
     */
    private fun showSaveSuccess(filePath: String) {
        //发送广播通知其他目录刷新
        FileUtils.notifySystemToScan(filePath)
        // The toast text is the save_success string followed by the full file path.
        ToastUtil.showToast("${StringUtils.getString(R.string.save_success)}，$filePath")
        AppUtil.onEventKey("saveCode")
    }

    /**
     * 写入二维码到文件
     */
    private suspend fun writeQrPicture(
        qrView: View,
        outPath: String,
        format: Bitmap.CompressFormat
    ): File {
        // The capture and file write run on the IO dispatcher, and the function returns the
        // written File. Any old file at outPath is deleted first, and quality 100 has no effect
        // for PNG, which is lossless.
        return withContext(Dispatchers.IO) {
            val screenShot = ImageUtils.view2Bitmap(qrView)
            val file = File(outPath)
            FileUtils.createFileByDeleteOldFile(file)
            FileOutputStream(file).use { fos ->
                screenShot.compress(
                    format, 100, fos
                )
                fos.flush()
            }
            file
        }
    }

}
