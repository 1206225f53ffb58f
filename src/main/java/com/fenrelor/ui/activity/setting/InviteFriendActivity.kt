/*
 * Shows the user's invite code, the invite rules and the list of invited people, and lets the user
 * copy the code, submit someone else's code or exchange for VIP. initView binds the buttons and
 * the code field, subscribes inviteInfoObserver and then loads the data. Each successful load is
 * cached in inviteInfo, and the copy and more-info actions read that cached value, so they do
 * nothing until a load has succeeded. Submitting a code and exchanging for VIP are passed straight
 * to InviteFriendViewModel.
 */
package com.fenrelor.ui.activity.setting

import adapters.InviteRecordAdapter
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.g_2
import com.fenrelor.R
import com.fenrelor.dialog.MoreInviteRecorderDialog
import com.fenrelor.entities.InviteInfoEntity
import com.fenrelor.entities.InvitePersonEntity
import com.fenrelor.ui.activity.base.BaseBindingActivity
import com.fenrelor.ui.viewmodel.InviteFriendViewModel
import com.fenrelor.utils.CommonUtils
import com.fenrelor.utils.ToastUtils
import databinding.InviteFriendActivityBinding
import listener.SimpleTextWatcher
import views.ViewUtils

class InviteFriendActivity : BaseBindingActivity<InviteFriendActivityBinding>(), View.OnClickListener {
    override val statusBarColorRes: Int
        get() = R.color.transparent_color
    /**
     * Returns the opposite of the base class's value.
     */
    override val isTitleBarHidden: Boolean
        get() = !super.isTitleBarHidden
    /**
     * Null until the first successful load; copy and more-info actions depend on it.
     */
    private var inviteInfo : InviteInfoEntity? = null
    private val adapter by lazy { InviteRecordAdapter(ArrayList()) }

    private val viewModel: InviteFriendViewModel by lazy {
        ViewModelProvider(this@InviteFriendActivity).get(InviteFriendViewModel::class.java)
    }

    override fun createBinding(): InviteFriendActivityBinding {
        return InviteFriendActivityBinding.inflate(layoutInflater)
    }

    override fun initView(bundle: Bundle?) {
        g_2.b(mBinding.moreInfoBtn,this)
        g_2.b(mBinding.copyInviteCodeBtn,this)
        g_2.b(mBinding.inviteCodeConfirmBtn,this)
        g_2.b(mBinding.exchangeVipBtn,this)
        mBinding.inviteRecordRv.adapter = adapter
        mBinding.inviteCodeEt.addTextChangedListener(object : SimpleTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // The confirm button is enabled only while the field holds text; null text counts
                // as empty.
                mBinding.inviteCodeConfirmBtn.isEnabled = s?.isNotEmpty()?:false
            }
        })
        viewModel.inviteInfoLiveData().observe(this,inviteInfoObserver)
        viewModel.loadInviteInfo()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.copy_invite_code_btn -> {
                mBinding.inviteCodeTv.text.toString()
                inviteInfo?.let {
                    val copyCodeAndUrl = it.copyCodeAndUrl
                    CommonUtils.copyText(copyCodeAndUrl)
                    ToastUtils.show(R.string.copy_success)
                }
            }
            R.id.more_info_btn -> {
                // The elvis return leaves onClick early when no invite info has loaded, so no
                // dialog opens.
                MoreInviteRecorderDialog.create(this).setInviteInfo(inviteInfo?:return).show()
            }
            R.id.exchange_vip_btn -> {
                viewModel.exchangeVip()
            }
            R.id.invite_code_confirm_btn -> {
                val code = mBinding.inviteCodeEt.text.toString()
                // The check repeats the button's enabled rule, so an empty code is never
                // submitted.
                if (code.isNotEmpty()){
                    viewModel.submitInviteCode(code)
                }
            }
        }
    }

    private val inviteInfoObserver = Observer<Pair<Boolean, InviteInfoEntity>> { inviteInfoPair ->
        if (inviteInfoPair.first){
            ViewUtils.visible(mBinding.inviteInfoLl)
            val inviteInfoEntity = inviteInfoPair.second
            inviteInfo = inviteInfoEntity
            mBinding.inviteCodeTv.setText(inviteInfoEntity.inviteCode)

            // Carriage returns become newlines, so "a\r\nb" becomes "a\n\nb", with a blank line
            // between the parts.
            mBinding.inviteRuleTv.setText(inviteInfoEntity.inviteRule.replace("\r","\n"))
            if (!inviteInfoEntity.infoEntityList.isNullOrEmpty()){
                ViewUtils.visible(mBinding.inviteRecordRv)
                ViewUtils.gone(mBinding.noInviteRv)
                // Header row of the record list
                val records = ArrayList(inviteInfoEntity.infoEntityList!!)
                // The list is copied before the header entry goes in at index 0, so the entity's
                // own list is left unchanged. With three records, the adapter receives four rows,
                // and the first one holds the column titles.
                records.add(0, InvitePersonEntity(getString(R.string.invite_by_person_account), inviteTime = getString(R.string.invite_time), inviteStatus = getString(R.string.invite_status)))
                adapter.setList(records)
            }else{
                ViewUtils.gone(mBinding.inviteRecordRv)
                ViewUtils.visible(mBinding.noInviteRv)
            }
        }
    }
}
