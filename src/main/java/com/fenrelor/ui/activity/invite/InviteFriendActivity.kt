/*
 * Shows the user's invite code, the invite rules and the invite records, and lets the user copy
 * the code, enter someone else's code and exchange a reward. Loading starts through the view
 * model. The result arrives through the inviteResult LiveData at inviteInfoObserver, which fills
 * the views and caches the entity in _inviteInfo. The copy and more-info buttons use that cached
 * entity, so they do nothing until a successful load. Every button action goes through ClickUtils
 * global debouncing.
 */
package com.fenrelor.ui.activity.invite

import android.text.Editable
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.listener.TextWatcherListener
import app.media.hide
import app.media.show
import app.util.AppUtil
import app.util.ToastUtil
import com.fenrelor.R
import com.fenrelor.databinding.ActivityInviteFriendBinding
import com.fenrelor.dialog.MoreInviteRecorderDialog
import com.fenrelor.entities.InviteInfoEntity
import com.fenrelor.entities.InvitePersonEntity
import com.fenrelor.ui.activity.base.BaseBindingActivity
import com.fenrelor.ui.adapter.InviteFriendRecordAdapter
import com.fenrelor.ui.viewmodel.InviteFriendViewModel
import com.blankj.utilcode.util.ClickUtils

class InviteFriendActivity : BaseBindingActivity<ActivityInviteFriendBinding>(),
    View.OnClickListener {

    /**
     * Returns the opposite of whatever the base class uses.
     */
    override val isFitsSystemWindows: Boolean get() {
        return !super.isFitsSystemWindows
    }

    /**
     * Starts empty and is filled only by inviteInfoObserver.
     */
    private val recordAdapter: InviteFriendRecordAdapter by lazy {
        InviteFriendRecordAdapter(arrayListOf())
    }

    private val viewModel: InviteFriendViewModel by lazy {
        ViewModelProvider(this).get(InviteFriendViewModel::class.java)
    }

    /**
     * Set only when a load result reports success.
     */
    private var _inviteInfo: InviteInfoEntity? = null

    override fun createBinding(): ActivityInviteFriendBinding {
        return ActivityInviteFriendBinding.inflate(layoutInflater)
    }

    override fun initAfterViews() {
        // Global debouncing means a tap on any of these buttons briefly ignores further taps on
        // them.
        ClickUtils.applyGlobalDebouncing(mBinding.moreInfoBtn, this)
        ClickUtils.applyGlobalDebouncing(mBinding.copyInviteCodeBtn, this)
        ClickUtils.applyGlobalDebouncing(mBinding.inviteCodeConfirmBtn, this)
        ClickUtils.applyGlobalDebouncing(mBinding.exchangeVipBtn, this)
        mBinding.inviteRecordRv.adapter = recordAdapter

        // The confirm button is enabled only while the input has text.
        mBinding.inputCodeEt.addTextChangedListener(object : TextWatcherListener {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                mBinding.inviteCodeConfirmBtn.isEnabled = !s.isNullOrEmpty()
            }
        })
        viewModel.inviteResult.observe(this, inviteInfoObserver)

        viewModel.loadInviteInfo()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.copy_invite_code_btn -> {
                mBinding.myInviteCodeTv.text.toString()
                _inviteInfo?.let {
                    //复制邀请口令
                    AppUtil.copyText(it.copyCodeAndUrl)
                    ToastUtil.showResToast(R.string.copy_success)

                }
            }
            R.id.invite_code_confirm_btn -> {
                //确认填写邀请码
                val code = mBinding.inputCodeEt.text.toString()
                // This repeats the empty check, in case the click arrives while the text is empty.
                if (code.isNotEmpty()) {
                    viewModel.sendInviteCode(code)
                }
            }
            R.id.exchange_vip_btn -> {
                //兑换vip
                viewModel.exchangeInviteReward()
            }
            R.id.more_info_btn -> {
                _inviteInfo?.let {
                    MoreInviteRecorderDialog.factory.create(this).setEntity(it).showDialog()
                }

            }
        }

    }

    override val statusBarColor: Int get() {
        return R.color.transparent_color
    }


    /**
     * When first is false, nothing is updated and the info section stays as it was.
     */
    private val inviteInfoObserver = Observer<Pair<Boolean, InviteInfoEntity>> {
        if (it.first) {
            mBinding.inviteInfoLl.show()
            _inviteInfo = it.second
            val invitationInfo = it.second
            mBinding.myInviteCodeTv.text = invitationInfo.inviteCode
            // Replaces carriage returns with newlines so the rule text shows its line breaks.
            mBinding.inviteRulesDesTv.text = invitationInfo.inviteRule.replace("\r", "\n")
            //邀请好友记录
            val inviteRecords = invitationInfo.infoEntityList
            // A null or empty list shows the no-invite view instead of the list.
            if (!inviteRecords.isNullOrEmpty()) {
                mBinding.inviteRecordRv.show()
                mBinding.noInviteRv.hide()
                // A title row is inserted at index 0 of a copy of the list, so the adapter's
                // first item is column headings, not a record.
                val rows = ArrayList(inviteRecords)
                rows.add(
                    0,
                    InvitePersonEntity(
                        getString(R.string.invite_by_person_account),
                        "",
                        "",
                        "",
                        getString(R.string.invite_time),
                        getString(R.string.invite_status)
                    )
                )
                // The adapter receives n + 1 rows. For example, 3 records become 4 rows, with the
                // title row first.
                recordAdapter.replaceItems(rows)
                //没有邀请记录
            } else {
                mBinding.inviteRecordRv.hide()
                mBinding.noInviteRv.show()

            }
        }
    }
}
