package com.fenrelor.ui.viewmodel

import ad.CsjRewardAd
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.h0_2
import com.blankj.utilcode.util.j0_2
import com.blankj.utilcode.util.p_2
import com.blankj.utilcode.util.r_2
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.entities.QrBeautifyEntity
import com.fenrelor.entities.QrStyleEntity
import com.fenrelor.entities.RewardPointAdEntity
import com.fenrelor.ffmpeg.FFmpegHelper
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import com.fenrelor.utils.AppHelper
import com.fenrelor.utils.AppLogger
import com.fenrelor.utils.ArgumentHelper
import com.fenrelor.utils.ImageHelper
import com.fenrelor.utils.ToastHelper
import files.FileNameUtils
import files.StoragePaths
import listener.OnCsjAdListener
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t2.b_2
import task.TaskListener
import user.UserSession
import user.VipManager
import w2.h_2
import w2.o_2
import w2.q_2

class QrViewModel : BaseViewModel() {

    //点样式列表
    private val pointStyleList: List<QrBeautifyEntity> by lazy {
        // The third argument is the styleId that buildPointShape switches on. Ids not matched
        // there, such as 0, draw the default shape.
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
        // These styleIds must match the branches in both buildEyeBorder and buildEyeShape. Id 8 is
        // skipped.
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
        // When styleEntity is null, each call builds a fresh default. Changes made to the returned
        // object are not kept.
        return styleEntity ?: QrStyleEntity()
    }

    /**
     * 创建二维码图片
     * @param content 二维码数据
     */
    fun generateQrDrawable(content: String): Drawable {
        val builder = b_2.a_2(content)
        // Style values are read at call time, so the drawable must be rebuilt after styleEntity
        // changes.
        return com.github.alexzhirkevich.customqrgenerator.vector.j_2.b(
            builder,
            com.github.alexzhirkevich.customqrgenerator.vector.k_2.a_2()
                .c(
                    if (getStyleEntityOrDefault().isQrCircle)
                        v2.f_2.a_2()
                    else v2.f_2.b_2
                )
                .e(getStyleEntityOrDefault().isFourthEye)
                //logo大小占比
                .g(0.08f)
                .f(
                    w2.l_2()
                )
                //背景图片设置
                .b(buildBackground())
                .d(buildColorBrushes())
                .h(buildDrawConfig())
                .a()
        )
    }

    fun getEyeStyles(): List<QrBeautifyEntity> {
        return eyeStyleList
    }

    /**
     * 根据样式id获取眼样式
     */
    fun findEyeStyle(styleId: Int): QrBeautifyEntity? {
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
        // This fires after the ad, with no view to hand. It relies on qrPreviewView set in saveQr
        // and saves without the loading dialog.
        override fun onRewardArrived() {
            //获取广告实例，取出之前存储的广告对象
            val ad = CsjRewardAd.getInstance()
            if (ad is CsjRewardAd) {
                if (ad.isRewarded()) {
                    //限制广告的展示频率,一天一次
                    ArgumentHelper.putLong("saveQrGifRewardAd", System.currentTimeMillis())
                    qrPreviewView?.let {
                        //存储gif
                        viewModelScope.launch {
                            saveQrGif(it, false)
                        }

                    }
                }
            }
        }
    }

    /**
     * Confirm only shows the ad. The save follows from the listener set in showRewardHintOrSave,
     * and cancelling the dialog saves nothing.
     */
    private class RewardDialogConfirmListener : BaseAlertDialog.ConfirmListener {
        override fun onConfirm(dialog: BaseAlertDialog<*>) {
            CsjRewardAd.getInstance().showAd()
        }
    }

    /**
     * 显示广告提示对话框，或者直接保存二维码动图
     */
    private suspend fun showRewardHintOrSave(qrView: View) {
        //判断是否看过激励弹窗
        val saveQrGifRewardAd = ArgumentHelper.getLong("saveQrGifRewardAd")
        // 86400000 ms is 24 hours. A reward recorded within the last day lets this save skip the
        // ad, and so does VIP status.
        val havaAd =
            saveQrGifRewardAd + 86400000L > System.currentTimeMillis()
        val rewardPointAdEntities: List<RewardPointAdEntity>? =
            UserSession.getRewardPointAds()
        AppLogger.debug("是否看过激励Ad:$havaAd，是否是vip：${VipManager.isVip()}，是否有激励Ad点数据：${rewardPointAdEntities.isNullOrEmpty()}")
        if (!havaAd && !VipManager.isVip()) {
            // The listener is attached before any showAd call so that onRewardArrived can start
            // the GIF save once the reward lands.
            CsjRewardAd.getInstance().let {
                (it as CsjRewardAd).setAdListener(mOnCsjAdListener)
                // With no reward point data, the ad is shown at once with no prompt dialog.
                if (rewardPointAdEntities.isNullOrEmpty()) {
                    //展示广告
                    CsjRewardAd.getInstance().showAd()
                } else {
                    //判断是否达到展示频率
                    var initEntity = rewardPointAdEntities[0]
                    // The entry named "getVideoRequstSucess" sets the prompt interval, falling
                    // back to the first entry. timeInterval is in seconds, so 3600 means the
                    // prompt shows only after 3,600,000 ms since the last reward. Before that,
                    // neither the prompt nor the save runs.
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
                        val dialog1 = HintDialog.newInstance(qrView.context)
                        dialog1.setContentText(initEntity.toastContent)
                            .setCancelVisible(true)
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
        }
    }

    /**
     * 激励广告回调后用于生成gif的二维码视图
     */
    @SuppressLint("StaticFieldLeak")
    private var qrPreviewView: View? = null

    /**
     * 保存二维码动图
     * @param view 需要保存的view
     */
    private suspend fun saveQrGif(view: View, isShowDialog: Boolean = true) {
        val styleEntity = getStyleEntityOrDefault()
        val bgPath = styleEntity.bgPath
        showLoading(isShowDialog)
        val tempScreenShot =
            StoragePaths.getTempDir() + "/" + StoragePaths.createFileName(
                "png"
            )
        //二维码静态图片
        writeQrPicture(view, tempScreenShot, Bitmap.CompressFormat.PNG)
        // The temp PNG goes to the temp dir, while the GIF goes to the save path the user sees.
        val gifFile = StoragePaths.getSavePath(
            StoragePaths.createFileName("gif")
        )
        // The background path, the static PNG and the view width all go into the FFmpeg command.
        // The callback removes the temp PNG whether conversion succeeds or fails.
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
         * Loading is dismissed before the success toast. The temp screenshot is deleted only after
         * the GIF is written.
         */
        override fun onSuccess() {
            //保存gif
            showLoading(false)
            showSaveSuccess(gifPath)
            //移除临时文件
            p_2.n(picPath)
        }

        /**
         * On failure the temp PNG is still removed and loading dismissed, but no toast is shown.
         */
        override fun onFailure() {
            super.onFailure()
            p_2.n(picPath)
            showLoading(false)
        }

        override fun onProgress(progress: Int) {
        }
    }

    /**
     * 背景
     */
    private fun buildBackground(): w2.f_2 {
        val styleEntity = getStyleEntityOrDefault()
        // A static image background is drawn by the generator. A GIF background gets an empty
        // background here because the GIF itself goes to the FFmpeg command in saveQrGif. Any
        // other case falls back to bgColor.
        if (styleEntity.bgPath.isNotEmpty() && !FileNameUtils.isGif(
                styleEntity.bgPath
            )
        ) {
            return w2.f_2(
                Drawable.createFromPath(
                    styleEntity.bgPath
                )
            )
        } else if (FileNameUtils.isGif(styleEntity.bgPath)) {
            return w2.f_2()
        }
        return w2.f_2(
            color = h_2.b_2(styleEntity.bgColor)
        )

    }

    private fun buildColorBrushes(): w2.j_2 {
        val styleEntity = getStyleEntityOrDefault()
        val pointColor = styleEntity.pointColor
        // Data modules, eye balls and eye frames all use pointColor, so the code is one colour.
        return w2.j_2(
            h_2.b_2(pointColor),
            ball = h_2.b_2(pointColor),
            frame = h_2.b_2(pointColor)
        )
    }

    /**
     * 绘制配置
     */
    private fun buildDrawConfig(): q_2 {
        return q_2(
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
        // An empty logoPath returns null.
        if (styleEntity.logoPath.isNotEmpty()) {
            val bitmap = BitmapFactory.decodeFile(
                styleEntity.logoPath
            )
            // logoStyle 1 and 3 both take a 7 dp white parameter. Any value other than 1 to 3,
            // including 0, uses the 12 dp and 7 dp variant.
            logoBitmap = when (styleEntity.logoStyle) {
                1 -> {
                    //圆形logo
                    r_2.o(bitmap, h0_2.a(7f), Color.WHITE)
                }
                2 -> {
                    //圆角logo
                    r_2.q(bitmap, 0f)
                }
                3 -> {
                    //圆形图片切割
                    ImageHelper.toCircle(bitmap, h0_2.a(7f), Color.WHITE)
                }
                else -> {
                    r_2.r(bitmap, h0_2.a(12f), h0_2.a(7f), Color.WHITE)
                }
            }
        }

        return logoBitmap
    }

    /**
     * 点的形状
     */
    private fun buildPointShape(): o_2 {
        val styleEntity = getStyleEntityOrDefault()
        // The ids here mirror pointStyleList. Ids 4 and 5 take 0.8, while 7 and 8 share a_2 with
        // different sizes, 0.8 and 0.5.
        return when (styleEntity.pointStyleId) {
            2 -> o_2.e_2(0.5f)
            10 -> o_2.h_2
            4 -> o_2.f_2(0.8f)
            5 -> o_2.g_2(0.8f)
            7 -> o_2.a_2(0.8f)
            8 -> o_2.a_2(0.5f)
            12 -> o_2.d_2(1f)
            13 -> o_2.c_2(0.6f)
            else -> o_2.b_2
        }
    }

    /**
     * 构造眼睛边缘
     */
    private fun buildEyeBorder(): w2.k_2 {
        val styleEntity = getStyleEntityOrDefault()
        // This switch must cover the same ids as buildEyeShape, or the frame and ball of one style
        // will disagree. Ids 1 and 4 share a frame and differ only in the ball.
        return when (styleEntity.eyeStyleId) {
            1 -> w2.k_2.d_2(
                0.2f,
                1f
            )
            2 -> w2.k_2.d_2(
                0.1f,
                0.7f
            )
            3 -> w2.k_2.d_2(
                0.05f,
                0.4f
            )
            4 -> w2.k_2.d_2(
                0.2f,
                1f
            )
            5 -> w2.k_2.a_2()
            6 -> w2.k_2.a_2(
                0.4f
            )
            7 -> w2.k_2.a_2(
                0.8f
            )
            9 -> w2.k_2.d_2(
                0.3f,
                1f,
                true,
                true,
                true,
                false
            )
            10 -> w2.k_2.d_2(
                0.3f,
                1f,
                true,
                false,
                false,
                false
            )
            11 -> w2.k_2.d_2(
                0.3f,
                1f,
                false,
                true,
                true,
                false
            )
            else -> w2.k_2.b_2
        }
    }

    /**
     * 构造眼睛形状
     */
    private fun buildEyeShape(): w2.g_2 {
        val styleEntity = getStyleEntityOrDefault()
        // Ids 1 to 3 share a ball and differ only in the frame from buildEyeBorder. Unknown ids
        // fall back to the default.
        return when (styleEntity.eyeStyleId) {
            1 -> w2.g_2.d_2(
                0.2f
            )
            2 -> w2.g_2.d_2(
                0.2f
            )
            3 -> w2.g_2.d_2(
                0.2f
            )
            4 -> w2.g_2.a_2(1f)
            5 -> w2.g_2.a_2(1f)
            6 -> w2.g_2.a_2(1f)
            7 -> w2.g_2.c_2(1f)
            9 -> w2.g_2.d_2(
                0.3f,
                true,
                true,
                true,
                false
            )
            10 -> w2.g_2.d_2(
                0.3f,
                true,
                false,
                false,
                false
            )
            11 -> w2.g_2.d_2(
                0.3f,
                false,
                true,
                true,
                false
            )
            else -> w2.g_2.b_2
        }
    }


    /**
     * 保存二维码
     */
    fun saveQr(qrView: View) {
        viewModelScope.launch {
            //保存二维码（带背景）
            val styleEntity = getStyleEntityOrDefault()
            // Only GIF backgrounds go through the VIP and reward check. Every other background is
            // saved at once as a JPEG.
            if (styleEntity.bgPath.isNotEmpty() && FileNameUtils.isGif(
                    styleEntity.bgPath
                )
            ) {
                //备份view，用于后台开启gif生成
                qrPreviewView = qrView
                showRewardHintOrSave(qrView)
            } else {
                val qrFile =
                    writeQrPicture(qrView, StoragePaths.createQrImagePath(), Bitmap.CompressFormat.JPEG)
                showSaveSuccess(qrFile.absolutePath)
            }
        }
    }

    /**
     * 展示保存成功
     */
    private fun showSaveSuccess(filePath: String) {
        //发送广播通知其他目录刷新
        p_2.Q(filePath)
        ToastHelper.show("${j0_2.b(R.string.save_success)}，$filePath")
        AppHelper.onEvent("saveCode")
    }

    /**
     * 写入二维码到文件
     */
    private suspend fun writeQrPicture(
        qrView: View,
        outPath: String,
        format: Bitmap.CompressFormat
    ): File {
        // The view capture and file write run on IO. For PNG the quality of 100 is ignored because
        // PNG is lossless.
        return withContext(Dispatchers.IO) {
            val screenShot = r_2.u(qrView)
            val file = File(outPath)
            p_2.g(file)
            val fos =
                FileOutputStream(file)
            screenShot.compress(
                format, 100, fos
            )
            fos.flush()
            fos.close()
            file
        }
    }

}
