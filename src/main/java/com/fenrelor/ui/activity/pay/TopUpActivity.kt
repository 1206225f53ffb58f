/*
 * Top-up screen that lists products, animates the wallet's bean balance and pays for the selected
 * product with WeChat or Alipay. loadProducts fills the list and preselects the first item, and
 * the confirm button opens a pay-method dialog. Picking a method creates a server order and keeps
 * its tradeNo. A "9000" Alipay status, or position 0 sent to the static sPayCallback, leads to
 * fetchOrderInfo. When that lookup returns an entity, it sets result 1 and finishes. sPayCallback
 * is set in initAfterViews and cleared in onDestroy, so it reaches only the live instance.
 */
package com.fenrelor.ui.activity.pay

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import app.callback.PositionListener
import app.net.callback.EntityCallback
import app.net.api.OrderApi
import app.share.WeChatShare
import app.util.AppUtil
import app.util.LogUtil
import app.util.ToastUtil
import com.alipay.sdk.app.PayTask
import com.fenrelor.R
import com.fenrelor.dialog.GridBottomDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.AliPayResultEntity
import com.fenrelor.entities.OrderEntity
import com.fenrelor.entities.OrderInfoEntity
import com.fenrelor.entities.ProductEntity
import com.fenrelor.entities.WalletBeanEntity
import com.fenrelor.ui.activity.WebViewActivity
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.ui.adapter.TopUpAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 充值
 */
class TopUpActivity : BaseActivity(), View.OnClickListener, BaseAdapter.OnItemClickListener {

    private lateinit var mBeanCountTV: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mConfirmBtn: Button
    private lateinit var mAdapter: TopUpAdapter
    /**
     * Read by both order methods and by fetchOrderInfo, so it must be set by loadProducts or
     * onItemClick first; reading it before then throws.
     */
    private lateinit var mCheckedEntity: ProductEntity
    /**
     * Empty until an order is created; each new order overwrites it, and fetchOrderInfo queries
     * the latest one.
     */
    private var tradeNo = ""
    /**
     * Starts from the "topUpAuth" extra and is replaced by the wallet's buyProtocolUrl once
     * loadWallet succeeds.
     */
    private var protocolUrl = ""

    companion object {

        /**
         * Static holder that lets code without a reference to this activity reach its
         * PayResultListener through getPayCallback. As an inner-class instance it keeps the
         * activity reachable until onDestroy sets it to null.
         */
        private var sPayCallback: PositionListener? = null

        /**
         * Started through a result launcher so the caller gets the setResult(1) sent after a
         * confirmed payment.
         */
        fun launch(context: Context, activityLauncher: ActivityResultLauncher<Intent>) {
            activityLauncher.launch(Intent(context, TopUpActivity::class.java))
        }

        fun getPayCallback(): PositionListener? = sPayCallback

    }

    override fun initAfterViews() {
        mBeanCountTV = findViewById(R.id.top_up_bean_count_tv)
        mRecyclerView = findViewById(R.id.top_up_money_rv)
        mConfirmBtn = findViewById(R.id.top_up_confirm_btn)
        val agreementView: TextView = findViewById(R.id.top_up_agreement_tv)
        // Kotlin's toString on a null String? gives the text "null", so a missing extra becomes
        // that string rather than null.
        protocolUrl = (intent.getStringExtra("topUpAuth") as String?).toString()
        backImageView?.setImageResource(R.mipmap.ic_back_light)
        titleTextView?.setTextColor(AppUtil.getColor(R.color.white_ff_color))
        mainLayout?.setBackgroundColor(AppUtil.getColor(R.color.transparent_color))
        mConfirmBtn.setOnClickListener(this)
        agreementView.setOnClickListener(this)
        mAdapter = TopUpAdapter(arrayListOf())
        mRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
        sPayCallback = PayResultListener()
        loadProducts()
        loadWallet()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_top_up
    }

    override val titleResId: Int get() {
        return R.string.top_up_title
    }

    override val statusBarColor: Int get() {
        return R.color.transparent_color
    }

    override val isFitsSystemWindows: Boolean get() {
        return false
    }

    /**
     * Single choice: only the tapped item stays checked and all others are cleared, then the whole
     * list is rebound.
     */
    override fun onItemClick(view: View, position: Int) {
        val dataList = mAdapter.getItems()
        mCheckedEntity = dataList[position]
        for (i in dataList.indices) {
            dataList[i].isChecked = i == position
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.top_up_confirm_btn -> {
                GridBottomDialog.create(this)
                    .setSpanCount(2)
                    .setItems(GridBottomDialog.getPayItems())
                    .setOnItemSelectedListener { _, position ->
                        mConfirmBtn.isEnabled = false
                        // Position 0 takes the WeChat path and 1 the Alipay path. The button was
                        // disabled just above, so any other position leaves it disabled.
                        when (position) {
                            0 -> {
                                createWeChatOrder()
                            }

                            1 -> {
                                createAliPayOrder()
                            }
                        }
                    }
                    .setTitleRes(R.string.top_up_pay_select)
                    .showDialog()
            }

            R.id.top_up_agreement_tv -> {
                WebViewActivity.start(this, protocolUrl)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sPayCallback = null
    }

    private fun animateBeanCount(count: Int) {
        ValueAnimator.ofInt(count).apply {
            // One millisecond per bean, capped at one second: 250 beans animate for 250 ms, while
            // 5000 beans take 1000 ms.
            this.duration = if (count >= 1000) 1000 else count.toLong()
            addUpdateListener { animation ->
                val intValue = animation.animatedValue as Int
                mBeanCountTV.text = intValue.toString()
            }
            start()
        }
    }

    /**
     * 创建支付宝订单
     */
    private fun createAliPayOrder() {
        // The request body is only {"goodsId": ...}. The button is re-enabled in both callbacks,
        // and tradeNo is stored before aliPay so the later lookup can use it.
        val bodyJO = JSONObject().put("goodsId", mCheckedEntity.goodsId)
        OrderApi.instance.createOrder(bodyJO.toString()).subscribe(object : EntityCallback<OrderEntity>() {

            override fun onSuccess(entity: OrderEntity?) {
                mConfirmBtn.isEnabled = true
                entity?.let {
                    tradeNo = it.tradeNo
                    aliPay(it.orderBody)
                }
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtil.logError("TopUpActivity", "支付宝 订单创建失败 $message")
                mConfirmBtn.isEnabled = true
            }
        })
    }

    /**
     * 调起支付宝支付
     */
    private fun aliPay(orderInfo: String) {
        // payV2 blocks, so it runs on Dispatchers.IO, and await returns its result to the
        // launching coroutine before the status check.
        launch {
            val result =
                async(Dispatchers.IO) {
                    val result =
                        PayTask(this@TopUpActivity).payV2(orderInfo, true)
                    val aliPayResultEntity = AliPayResultEntity(result)
                    LogUtil.logInfo("TopUpActivity", aliPayResultEntity.toString())
                    aliPayResultEntity
                }.await()
            // Only status "9000" moves on to the order lookup; any other status ends here with no
            // message to the user.
            if (TextUtils.equals(result.resultStatus, "9000")) {
                fetchOrderInfo()
            }
        }
    }


    private fun loadProducts() {
        OrderApi.instance.products
            .subscribe(object : EntityCallback<List<ProductEntity>>() {
                override fun onSuccess(datas: List<ProductEntity>?) {
                    datas?.let {
                        // A null or empty list leaves the adapter empty and mCheckedEntity
                        // unassigned. The first product is flagged checked before replaceItems, so
                        // it is drawn as selected.
                        if (it.size > 0) {
                            mConfirmBtn.isEnabled = true
                            mCheckedEntity = it[0]
                            mCheckedEntity.isChecked = true
                            mAdapter.replaceItems(it)
                        }
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    LogUtil.logError("TopUpActivity", "获取商品失败 $message")
                }
            })
    }

    private fun loadWallet() {
        OrderApi.instance.wallet.subscribe(object : EntityCallback<WalletBeanEntity>() {
            override fun onSuccess(entity: WalletBeanEntity?) {
                entity?.let {
                    // Both values come from one response, so a failure keeps the old count text
                    // and the intent's protocolUrl.
                    animateBeanCount(it.walletInfo.amount)
                    protocolUrl = it.buyProtocolUrl
                }
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtil.logError("WalletActivity", message)
            }
        })
    }

    /**
     * 创建微信订单
     */
    private fun createWeChatOrder() {
        val bodyJO = JSONObject().put("goodsId", mCheckedEntity.goodsId)
        // The WeChat path calls refundOrder with the same goodsId body. WeChatShare.pay receives
        // orderBody, and the outcome comes back only through sPayCallback.
        OrderApi.instance.refundOrder(bodyJO.toString())
            .subscribe(object : EntityCallback<OrderEntity>() {
                override fun onSuccess(entity: OrderEntity?) {
                    mConfirmBtn.isEnabled = true
                    entity?.let {
                        tradeNo = it.tradeNo
                        WeChatShare.pay(it.orderBody)
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    LogUtil.logError("TopUpActivity", "微信支付 订单创建失败 $message")
                    mConfirmBtn.isEnabled = true
                }
            })
    }

    /**
     * 获取订单详情
     */
    private fun fetchOrderInfo() {
        // The loading dialog is dismissed in both callbacks. A null entity dismisses it and keeps
        // the screen open. A non-null entity logs the formatted price of the selected product,
        // shows a toast, returns result 1 and closes.
        LoadingDialog.show(this)
        OrderApi.instance.getOrderInfo(tradeNo).subscribe(object : EntityCallback<OrderInfoEntity>() {
            override fun onSuccess(entity: OrderInfoEntity?) {
                LoadingDialog.dismissShowing()
                entity?.let {
                    AppUtil.onEventWithValue("paySuccess", TopUpAdapter.formatPrice(mCheckedEntity.totalFee))
                    ToastUtil.showResToast(R.string.top_up_pay_success)
                    setResult(1)
                    finish()
                }
            }

            override fun onFailure(code: Int, message: String?) {
                LoadingDialog.dismissShowing()
                LogUtil.logError("TopUpActivity", "获取订单信息失败 $message")
            }
        })
    }

    /**
     * Inner class so fetchOrderInfo runs against this activity's tradeNo. Only position 0 starts
     * the lookup, and every other value is ignored.
     */
    inner class PayResultListener : PositionListener {
        override fun onPositionChanged(position: Int) {
            if (position == 0) {
                fetchOrderInfo()
            }
        }
    }

}
