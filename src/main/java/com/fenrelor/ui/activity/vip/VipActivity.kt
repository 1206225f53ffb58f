/*
 * Shows the membership purchase screen. After the views are bound, the activity fetches the VIP
 * description from OrderApi, and the success callback fills in the price, titles, privilege table
 * and agreement links, and records whether the user is already a member. Tapping the pay image
 * opens a confirmation dialog whose message depends on that recorded flag. Confirming runs the
 * purchase; on success it updates UserVipManager, posts an EventBus event and reloads the
 * description, so the screen and the flag refresh.
 */
package com.fenrelor.ui.activity.vip

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.UserVipManager
import app.net.api.OrderApi
import app.net.callback.EntityCallback
import app.util.AppUtil
import app.util.ToastUtil
import app.image.glide.ImageLoadHelper
import app.ui.span.WebLinkSpan
import com.blankj.utilcode.util.SizeUtils
import com.fenrelor.R
import com.fenrelor.databinding.ActivityVipBinding
import com.fenrelor.dialog.HintDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.dialog.VipDesDialog
import com.fenrelor.entities.AuthInfoEntity
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.entities.ProtocolDataEntity
import com.fenrelor.entities.VipBugDesEntity
import com.fenrelor.ui.activity.base.BaseBindingActivity
import com.fenrelor.ui.adapter.VipAuthAdapter
import org.greenrobot.eventbus.EventBus

/**
 * Implements OnClickListener itself; only the pay image is registered, so onClick handles that
 * single id.
 */
class VipActivity : BaseBindingActivity<ActivityVipBinding>(), View.OnClickListener {

    /**
     * Set only from entity.isVip == 1 in loadVipInfo and read by onClick, so it stays false until
     * the first description load succeeds.
     */
    private var vip: Boolean = false

    private lateinit var mAdapter: VipAuthAdapter

    private lateinit var mAgreementTV: TextView
    private lateinit var mPageSubTitleTV: TextView
    private lateinit var mPerpetualTV: TextView
    private lateinit var mPrivilegeTV: TextView
    private lateinit var mBuyBeanCountTV: TextView
    private lateinit var payLayout: RelativeLayout
    private lateinit var mRecyclerView: RecyclerView

    companion object Launcher {

        /**
         * 跳转至会员中心
         */
        fun launch(context: Context) {
            // Starts the screen with a plain intent and no extras; the activity loads all of its
            // data itself.
            context.startActivity(Intent(context, VipActivity::class.java))
        }
    }

    override val titleResId get() = R.string.vip_title

    override fun createBinding() = ActivityVipBinding.inflate(layoutInflater)

    override val isFitsSystemWindows get() = false

    override val statusBarColor get() = R.color.transparent_color

    /**
     * Derived from the base value rather than fixed, so changing the base default flips this
     * screen too.
     */
    override val isStatusBarDarkFont get() = !super.isStatusBarDarkFont

    override fun initAfterViews() {
        // Forces the title bar to 55dp, converted to pixels; the safe call skips this when the
        // base class provides no title bar.
        titleBarLayout?.apply {
            layoutParams = layoutParams.apply {
                height = SizeUtils.dp2px(55f)
            }
        }

        val vipAtOncePayIv = findViewById<ImageView>(R.id.vip_at_once_pay_iv)
        mPageSubTitleTV = findViewById(R.id.page_sub_title_tv)
        mAgreementTV = findViewById(R.id.vip_agreement_tv)
        mPerpetualTV = findViewById(R.id.vip_perpetual)
        mPrivilegeTV = findViewById(R.id.vip_privilege_tv)
        mRecyclerView = findViewById(R.id.recycler_view)
        mBuyBeanCountTV = findViewById(R.id.vip_buy_bean_count_tv)
        payLayout = findViewById(R.id.vip_pay_rl)
        backImageView?.setImageResource(R.mipmap.ic_back_light)
        titleTextView?.setTextColor(AppUtil.instance.getColor(R.color.color_edc))
        mainLayout?.setBackgroundColor(AppUtil.instance.getColor(R.color.transparent_color))
        ImageLoadHelper.loadWebp(R.mipmap.ic_vip_pay, vipAtOncePayIv)
        vipAtOncePayIv.setOnClickListener(this)
        // Starts empty; loadVipInfo fills it through replaceItems once the server responds.
        mAdapter = VipAuthAdapter(ArrayList())
        mRecyclerView.adapter = mAdapter
        // Called last because its callback writes to the lateinit views assigned above.
        loadVipInfo()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.vip_at_once_pay_iv -> {

                // Members get the add hint and non-members the change hint; the purchase itself
                // runs only when the dialog is confirmed.
                HintDialog.create(this)
                    .setMessageRes(if (vip) R.string.vip_buy_add_hint else R.string.vip_buy_change_hint)
                    .setConfirmListener { buyVip() }
                    .showDialog()
            }
        }
    }

    /**
     * 设置协议文本
     */
    private fun setAgreementText(list: MutableList<ProtocolDataEntity>) {
        // Builds the shown text as the agreement prefix followed by each protocol name wrapped in
        // 《》.
        val text = StringBuilder()
        text.append(getString(R.string.vip_agreement))
        for (item in list) {
            text.append("《${item.name}》")
        }
        // LinkMovementMethod lets the spans receive taps; the transparent highlight hides the
        // pressed background.
        mAgreementTV.movementMethod = LinkMovementMethod.getInstance()
        mAgreementTV.highlightColor = ContextCompat.getColor(this, R.color.transparent_color)
        mAgreementTV.setHintTextColor(Color.TRANSPARENT)
        val spannableString = SpannableString(text.toString())
        // Span offsets assume the prefix is 7 characters. Each span covers one name plus its two
        // brackets, so names "A" and "BC" give spans 7–10 and 10–14.
        var start = 7
        var end = 7
        for (n in list.indices) {
            start = end
            end += list[n].name.length + 2
            // WebLinkSpan gets a 1-based index and the item's url.
            spannableString.setSpan(WebLinkSpan(this, n + 1, list[n].url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mAgreementTV.text = spannableString
    }

    /**
     * 购买会员
     */
    private fun buyVip() {
        LoadingDialog.factory.show(this)
        // Both callbacks dismiss the loading dialog shown above before doing anything else.
        OrderApi.instance.signIn.subscribe(object : EntityCallback<Any>() {
            override fun onSuccess(entity: Any?) {
                LoadingDialog.factory.dismissShowing()
                ToastUtil.showResToast(R.string.vip_buy_success)
                // After a successful purchase, the local VIP status and an EventBus event are
                // updated first, then loadVipInfo refreshes prices, button image and the vip flag.
                UserVipManager.setVipStatus(1)
                EventBus.getDefault().post(EventBusEntity(2))
                loadVipInfo()
            }

            override fun onFailure(code: Int, message: String) {
                LoadingDialog.factory.dismissShowing()
                //余额不足时弹出提示
                if (code == 512) {
                    // The dialog offers only a confirm button with an empty listener, so it just
                    // informs the user; any other failure shows the server message as a toast.
                    HintDialog.create(this@VipActivity).setMessageRes(R.string.vip_buy_bean_deficiency_hint)
                        .setCancelHidden(true)
                        .setConfirmTextRes(R.string.confirm)
                        .setConfirmListener {
                            //确认按钮无额外操作
                        }.showDialog()
                } else {
                    ToastUtil.showToast(message)
                }
            }
        })
    }

    /**
     * 获取会员信息
     */
    private fun loadVipInfo() {
        // No loading dialog is shown for this request, and a failure only shows a toast, leaving
        // the previous content in place.
        OrderApi.instance.vipDescription.subscribe(object : EntityCallback<VipBugDesEntity>() {
            override fun onSuccess(entity: VipBugDesEntity?) {
                if (entity != null) {
                    //设置价格
                    mBuyBeanCountTV.text = entity.vipPrice.toString()
                    //是否永久有效
                    mPerpetualTV.text = entity.vipTitle
                    //设置页面顶部的标题
                    titleTextView?.text = entity.vipPageTitle
                    //设置页面特权个数
                    val moDesc = entity.moDesc
                    // The privilege count uses authInfo.size before the header and blank rows are
                    // added below, so it counts only the rows sent by the server.
                    mPrivilegeTV.text =
                        if (moDesc.isNullOrEmpty()) getString(R.string.vip_pi_pi_bean_perpetual, entity.authInfo.size) else getString(R.string.vip_pi_pi_bean_perpetual, entity.authInfo.size) + "\n" + entity.moDesc

                    //设置页面顶部的标题下面的一行描述
                    if (!entity.lastDesc.isNullOrEmpty()) {
                        mPageSubTitleTV.text = entity.lastDesc
                        mPageSubTitleTV.visibility = View.VISIBLE
                        mPageSubTitleTV.setTextColor(AppUtil.instance.getColor(R.color.color_edc))
                    }
                    (entity.authInfo as MutableList<AuthInfoEntity?>).add(0, AuthInfoEntity(getString(R.string.vip_privilege), getString(R.string.vip_common), getString(R.string.vip_permanent)))
                    (entity.authInfo as MutableList<AuthInfoEntity?>).add(AuthInfoEntity("", "", ""))
                    mAdapter.replaceItems(entity.authInfo)
                    setAgreementText(entity.protocolDatas as MutableList<ProtocolDataEntity>)
                    // Set after the table and links are built; onClick reads it to choose the hint
                    // message.
                    vip = entity.isVip == 1
                    // Non-members see the agreement text, a description dialog on every successful
                    // load, and the change image; members get the add image instead.
                    if (vip.not()) {
                        mAgreementTV.visibility = View.VISIBLE
                        //修改按钮样式,显示会员描述
                        VipDesDialog.factory.create(this@VipActivity).setContent(entity.desc).showDialog()
                        binding.vipAtOncePayIv.setImageResource(R.mipmap.ic_vip_change)
                    } else {
                        binding.vipAtOncePayIv.setImageResource(R.mipmap.ic_vip_add)
                    }
                }
            }

            override fun onFailure(code: Int, message: String) {
                ToastUtil.showToast(message)
            }

        })
    }
}
