/*
 * Shows a coin calculator in which a seek bar picks how many units to buy and a text shows their
 * price. The price is the count times a rate from the tool info: the VIP rate for VIP users and
 * the normal rate for others. The seek bar's maximum is then set from the wallet balance, which
 * arrives asynchronously after the views are built. setToolInfo must be called before the dialog
 * builds its views, because initViews reads toolInfo straight away. The caller reads the chosen
 * count from coinCount.
 */
package com.fenrelor.dialog

import android.content.Context
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import app.db.repo.UserVipManager
import app.listener.SeekBarChangeListener
import app.net.api.OrderApi
import app.net.callback.EntityCallback
import app.util.LogUtil
import com.blankj.utilcode.util.SpanUtils
import com.fenrelor.R
import com.fenrelor.entities.BuyToolInfoEntity
import com.fenrelor.entities.WalletBeanEntity
import com.blankj.utilcode.util.StringUtils

/**
 * gpt 金币计算器
 */
class GptBuyCoinDialog(context: Context) : BaseAlertDialog(context), SeekBarChangeListener {

    lateinit var buyCoinTv: AppCompatTextView
    lateinit var deductCoinTv: AppCompatTextView
    lateinit var seekBar: SeekBar

    init {
        offsetY = -100
    }

    /**
     * 初始化
     */
    override fun initViews() {
        buyCoinTv = findViewById(R.id.buy_coin_tv)
        deductCoinTv = findViewById(R.id.deduct_coin_tv)
        seekBar = findViewById(R.id.seek_bar)
        seekBar.setOnSeekBarChangeListener(this)

        // Shows the price for the minimum count of 1 before the wallet reply arrives, so the text
        // is never blank.
        refreshCoin(1)

        loadWalletBalance()
    }

    /**
     * 钱包余额
     */
    fun loadWalletBalance() {
        OrderApi.instance.wallet
            .subscribe(object : EntityCallback<WalletBeanEntity>() {
                override fun onSuccess(t: WalletBeanEntity?) {
                    if (t != null) {
                        // The wallet amount becomes the upper limit of the count. If the reply is
                        // null, the limit keeps the value set in the layout.
                        seekBar.max = t.walletInfo.amount
                    }
                }

                override fun onFailure(code: Int, error: String?) {
                    // A failure is only logged, so the user can still pick from the layout's
                    // default range.
                    LogUtil.logError("WalletActivity", error)
                }
            })
    }

    /**
     * 进度为 0 时按 1 处理
     * @param seekBar SeekBar?
     * @param progress Int
     * @param fromUser Boolean
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        super.onProgressChanged(seekBar, progress, fromUser)
        var p = progress
        // A count of 0 is not allowed. Moving the bar back to 1 fires this callback again with 1,
        // and then the outer call also refreshes with 1.
        if (p == 0) {
            p = 1
            seekBar?.progress = 1
        }
        refreshCoin(p)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        super.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        super.onStopTrackingTouch(seekBar)
    }

    /**
     * 刷新金币
     * @param progress Int
     */
    fun refreshCoin(progress: Int) {
        // coinCount is updated before the text, so it always matches what the user last saw.
        coinCount = progress
        //金币
        var price = progress * if (UserVipManager.isVip()) {
            toolInfo.vipScale
        } else {
            toolInfo.scale
        }
        SpanUtils.with(buyCoinTv)
            .append(price.toString())
            .setFontSize(30, true)
            .setBold()
            .append(StringUtils.getString(R.string.chat_gpt_dialog_coin))
            .create()

        // The second line shows the raw count, formatted into the string resource.
        deductCoinTv.text = StringUtils.getString(R.string.chat_gpt_dialog_deduct_coin, progress)
    }

    companion object factory {
        fun create(context: Context) = GptBuyCoinDialog(context)
    }

    //获取布局文件
    override fun getLayoutRes() = R.layout.dialog_gpt_buy_coin

    /**
     * This is lateinit: reading it before setToolInfo throws. refreshCoin reads it both from
     * initViews and from every seek bar move.
     */
    private lateinit var toolInfo: BuyToolInfoEntity

    fun setToolInfo(entity: BuyToolInfoEntity): GptBuyCoinDialog {
        this.toolInfo = entity
        return this
    }

    /**
     * Starts at 1 to match the initial refreshCoin(1). The caller reads it after the dialog
     * closes.
     */
    var coinCount = 1
}
