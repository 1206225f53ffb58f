/*
 * Shows the user's wallet: the bean balance, a sign-in calendar split over two grids, a reminder
 * toggle and a rewarded-video task with its daily count. initAfterViews binds the views, wires
 * every control to the single onClick, and calls loadWalletInfo, which fetches the wallet through
 * OrderApi and redraws all of these widgets. Sign-in, a top-up result of code 1 and a successful
 * postClick report each end by calling loadWalletInfo again, so the screen is rebuilt from the
 * server's answer rather than patched locally. Rewarded videos load through RewardVideoAd, and
 * WalletAdListener reports clicks and valid rewards back through postClick. The lateinit view
 * fields must be bound in initAfterViews before any network callback touches them.
 */
package com.fenrelor.ui.activity.wallet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.fenrelor.R
import com.fenrelor.databinding.ActivityWalletBinding
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.dialog.VipDesDialog
import com.fenrelor.entities.SignRecordEntity
import com.fenrelor.entities.VipBugDesEntity
import com.fenrelor.entities.WalletBeanEntity
import com.fenrelor.recycler.decoration.GridItemDecoration
import com.fenrelor.ui.activity.base.BaseBindingActivity
import com.fenrelor.ui.activity.pay.TopUpActivity
import com.fenrelor.ui.activity.pay.TopUpConsumeRecordActivity
import com.fenrelor.ui.adapter.WalletBeanAdapter
import ads.reward.RewardVideoAd
import app.callback.RewardVideoAdListener
import app.net.api.OrderApi
import app.net.callback.EntityCallback
import app.util.AlbumCipherUtil
import app.util.AppUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.core.view.adjustLayout
import com.blankj.utilcode.util.ClickUtils
import org.json.JSONObject

/**
 * The activity is its own View.OnClickListener, so one onClick dispatches by view id for every
 * control wired in initAfterViews.
 */
class WalletActivity : BaseBindingActivity<ActivityWalletBinding>(), View.OnClickListener {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WalletActivity::class.java))
        }
    }
    override val isFitsSystemWindows: Boolean
        get() = false

    private lateinit var signGetBeanBtn: Button
    private lateinit var piPiBeanTv: TextView
    private lateinit var remindCb: CheckBox
    private lateinit var beanRecyclerView: RecyclerView
    private lateinit var bottomRecyclerView: RecyclerView
    /**
     * Overwritten on each successful wallet load and empty until the first one.
     */
    private var buyProtocolUrl = ""
    /**
     * Top grid of the sign-in calendar, four columns; bottomBeanAdapter fills the three-column
     * grid below it.
     */
    private lateinit var beanAdapter: WalletBeanAdapter
    private lateinit var bottomBeanAdapter: WalletBeanAdapter
    override val statusBarColor: Int
        get() = R.color.transparent_color
    override val titleResId: Int
        get() = R.string.wallet_title

    /**
     * Only a result code of exactly 1 reloads the wallet; any other code, including
     * Activity.RESULT_OK (-1) or a cancel (0), leaves the shown balance as it was.
     */
    override fun onLaunchResult(result: ActivityResult) {
        super.onLaunchResult(result)
        if (result.resultCode == 1) {
            loadWalletInfo()
        }
    }

    override fun initAfterViews() {
        val rightTv = findViewById<TextView>(R.id.page_right_tv)
        val walletMyPiPiBeanTv = findViewById<TextView>(R.id.wallet_my_pi_pi_bean_tv)
        val wallTopUpBtn = findViewById<Button>(R.id.wall_top_up_btn)
        val piPiBeanRl = findViewById<RelativeLayout>(R.id.pi_pi_bean_rl)
        signGetBeanBtn = findViewById(R.id.wallet_sign_get_bean_btn)
        piPiBeanTv = findViewById(R.id.wallet_pi_pi_bean_tv)
        remindCb = findViewById(R.id.wallet_remind_cb)
        beanRecyclerView = findViewById(R.id.wallet_get_bean_rv)
        bottomRecyclerView = findViewById(R.id.wallet_get_bean_bottom_rv)
        piPiBeanRl.adjustLayout()
        binding.taskCenterLl.adjustLayout()
        rightTv.setOnClickListener(this)
        walletMyPiPiBeanTv.setOnClickListener(this)
        signGetBeanBtn.setOnClickListener(this)
        wallTopUpBtn.setOnClickListener(this)
        remindCb.setOnClickListener(this)
        // The watch button goes through a one-second single debounce, so a quick double tap does
        // not start two ad loads and two loading dialogs.
        ClickUtils.applySingleDebouncing(binding.lookBtn, 1000L, this)
        // Back icon, title and record link are switched to light colours because the page
        // background is made transparent below.
        backImageView?.setImageResource(R.mipmap.ic_back_light)
        titleTextView?.setTextColor(AppUtil.getColor(R.color.white_ff_color))
        rightTv.setText(R.string.wallet_record)
        rightTv.setTextColor(AppUtil.getColor(R.color.white_ff_color))
        rightTv.visibility = View.VISIBLE
        mainLayout?.setBackgroundColor(AppUtil.getColor(R.color.transparent_color))
        // Both adapters start empty; they must exist before loadWalletInfo, because its success
        // callback replaces their items.
        beanAdapter = WalletBeanAdapter(mutableListOf())
        beanRecyclerView.adapter = beanAdapter
        bottomBeanAdapter = WalletBeanAdapter(mutableListOf())
        bottomRecyclerView.adapter = bottomBeanAdapter
        beanRecyclerView.addItemDecoration(GridItemDecoration(4, 10))
        bottomRecyclerView.addItemDecoration(GridItemDecoration(3, 10))
        loadWalletInfo()
    }

    override fun createBinding(): ActivityWalletBinding {
        return ActivityWalletBinding.inflate(layoutInflater)
    }

    /**
     * Posts isClick to OrderApi.cancelOrder as JSON; the md5 and uuid fields both come from the
     * one currentTimeMillis value read above, so they always describe the same instant. On success
     * the wallet is reloaded to show the new video count.
     */
    private fun postClick(isClick: Int) {
        val currentTimeMillis = System.currentTimeMillis()
        JSONObject()
            .put("isClick", isClick)
            .put("md5", AlbumCipherUtil.encrypt(currentTimeMillis.toString()))
            .put("uuid", currentTimeMillis)
            .run {
                OrderApi.instance.also {
                    it.cancelOrder(toString()).subscribe(object : EntityCallback<Any>() {
                        override fun onSuccess(entity: Any?) {
                            loadWalletInfo()
                        }

                        override fun onFailure(code: Int, message: String) {
                            // Closes the loading dialog opened when the ad was requested, then
                            // shows the server message.
                            LoadingDialog.dismissShowing()
                            ToastUtil.showToast(message)
                        }
                    })
                }
            }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.page_right_tv -> {
                TopUpConsumeRecordActivity.start(this)
            }

            R.id.wallet_my_pi_pi_bean_tv -> {
                loadVipDescription()
            }

            R.id.wallet_remind_cb -> {
                postRemindSetting()
            }

            R.id.wall_top_up_btn -> {
                TopUpActivity.launch(this, activityResultLauncher)
            }

            R.id.wallet_sign_get_bean_btn -> {
                postSignIn()
            }

            // The loading dialog opened here is closed by WalletAdListener once the ad loads or
            // closes.
            R.id.look_btn -> {
                LoadingDialog.show(this)
                RewardVideoAd().apply {
                    loadAd(this@WalletActivity, getRewardAdId(), WalletAdListener(this, this@WalletActivity))
                }
            }
        }
    }

    /**
     * Requests signRecords with a loading dialog up; the dialog is dismissed on both outcomes, and
     * a success reloads the wallet so the button shows the signed state.
     */
    private fun postSignIn() {
        LoadingDialog.show(this)
        OrderApi.instance.also {
            it.signRecords.subscribe(object : EntityCallback<SignRecordEntity>() {
                override fun onSuccess(entity: SignRecordEntity?) {
                    LoadingDialog.dismissShowing()
                    ToastUtil.showResToast(R.string.wallet_sign_success)
                    loadWalletInfo()
                }

                override fun onFailure(code: Int, message: String) {
                    LogUtil.logError("WalletActivity", message)
                    LoadingDialog.dismissShowing()
                    ToastUtil.showToast(message)
                }
            })
        }
    }

    /**
     * Android has already toggled the checkbox before onClick runs, so isChecked here is the new
     * value the user asked for, sent as 1 or 0 through OrderApi.payOrder.
     */
    private fun postRemindSetting() {
        JSONObject().put("isRemind", if (remindCb.isChecked) 1 else 0).run {
            OrderApi.instance.also {
                it.payOrder(this.toString()).subscribe(object : EntityCallback<Any>() {
                    override fun onSuccess(entity: Any?) {
                        ToastUtil.showResToast(R.string.setting_success)
                        remindCb.setText(
                            if (remindCb.isChecked) R.string.wallet_reminded else R.string.wallet_remind
                        )
                    }

                    override fun onFailure(code: Int, message: String) {
                        LogUtil.logError("WalletActivity", message)
                        // Reverts the toggle so the checkbox again matches the setting stored on
                        // the server.
                        remindCb.isChecked = !remindCb.isChecked
                    }
                })
            }
        }
    }

    private fun loadVipDescription() {
        OrderApi.instance.also {
            it.vipDescription.subscribe(object : EntityCallback<VipBugDesEntity>() {
                override fun onSuccess(entity: VipBugDesEntity?) {
                    // A null entity opens no dialog.
                    entity ?: return
                    VipDesDialog.factory.create(this@WalletActivity)
                        .setContent(entity.desc)
                        .showDialog()
                }

                override fun onFailure(code: Int, message: String) {
                    ToastUtil.showToast(message)
                }
            })
        }
    }

    /**
     * Fetches the wallet and redraws balance, calendar, reminder and video task; a failure is only
     * logged, so the screen keeps whatever the previous load showed.
     */
    private fun loadWalletInfo() {
        OrderApi.instance.also {
            it.wallet.subscribe(object : EntityCallback<WalletBeanEntity>() {
                override fun onSuccess(entity: WalletBeanEntity?) {
                    entity ?: return
                    // The first four sign-in days go in the top row, the rest in the bottom grid
                    beanAdapter.replaceItems(entity.signRecord.subList(0, 4))
                    // Requires at least four sign-in records, otherwise subList throws
                    // IndexOutOfBoundsException. With seven records, indices 0 to 3 fill the top
                    // row and 4 to 6 the bottom grid.
                    bottomBeanAdapter.replaceItems(entity.signRecord.subList(4, entity.signRecord.size))
                    piPiBeanTv.text = entity.walletInfo.amount.toString()
                    remindCb.isChecked = (entity.isRemind == 1)
                    remindCb.setText(if (remindCb.isChecked) R.string.wallet_reminded else R.string.wallet_remind)
                    buyProtocolUrl = entity.buyProtocolUrl
                    // The user counts as signed in when any record is today's and has status 1;
                    // the sign button is then disabled so it cannot be pressed twice.
                    val isSign = entity.signRecord.any { it.isToday == 1 && it.status == 1 }
                    signGetBeanBtn.setText(if (isSign) R.string.wallet_signed else R.string.wallet_sign_get_been)
                    signGetBeanBtn.isEnabled = !isSign
                    // The button is disabled only when the counts are equal: 5 of 5 shows the
                    // completed text, 3 of 5 keeps it enabled with the watch text.
                    if (entity.videoCount == entity.videoMaxCount) {
                        binding.lookBtn.isEnabled = false
                        binding.lookBtn.text = getString(R.string.wallet_task_look_complete)
                    } else {
                        binding.lookBtn.isEnabled = true
                        binding.lookBtn.text = getString(R.string.wallet_task_look_video)
                    }
                    // Builds text such as "2/5" plus the count suffix, with only the current count
                    // bold and black.
                    SpanUtils.with(binding.lookCountTv)
                        .append(entity.videoCount.toString())
                        .setForegroundColor(AppUtil.getColor(R.color.black_00_color))
                        .setBold()
                        .append("/${entity.videoMaxCount}${getString(R.string.wallet_task_look_count)}")
                        .create()
                }

                override fun onFailure(code: Int, message: String) {
                    LogUtil.logError("WalletActivity", message)
                }
            })
        }
    }

    /**
     * Holds the ad it was created for, so onDismiss can ask that same ad whether the reward was
     * earned, and the activity, so it can call its postClick.
     */
    class WalletAdListener(
        private val rewardVideoAd: RewardVideoAd,
        private val activity: WalletActivity
    ) : RewardVideoAdListener {
        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
            super.onRewardVideoAdLoad(ad)
            // Once the ad has loaded, the loading spinner is no longer needed.
            LoadingDialog.dismissShowing()
        }

        override fun onAdClose() {
            // A failed load ends here too, so the loading dialog is closed.
            LoadingDialog.dismissShowing()
        }

        override fun onDismiss() {
            // Reports isClick 0 only when the ad says the reward is valid; an ad dismissed early
            // posts nothing and the count stays as it was.
            if (rewardVideoAd.isRewardValid()) {
                activity.postClick(0)
            }
        }

        override fun onAdVideoBarClick() {
            super.onAdVideoBarClick()
            // A click on the ad's video bar reports isClick 1, which also reloads the wallet on
            // success.
            activity.postClick(1)
        }
    }
}
