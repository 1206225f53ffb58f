/*
 * Shows a full-width sheet anchored to the bottom that summarizes an invite record: total invites,
 * valid and invalid counts, the user's own invite code and the boos_account value. Callers get an
 * instance from factory.create and pass data with setEntity. The base dialog then uses
 * getCustomView for the content, and initViews fills each included row. initViews reads mEntity,
 * so setEntity has to be called before the views are set up, or the lateinit access throws. The
 * confirm button only dismisses.
 */
package com.fenrelor.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import com.fenrelor.R
import com.fenrelor.databinding.DialogMoreInviteRecorderBinding
import com.fenrelor.entities.InviteInfoEntity

class MoreInviteRecorderDialog(context: Context) : BaseDialog(context) {

    /**
     * Assigned in getCustomView; every row in initViews goes through it, so inflation has to
     * happen first.
     */
    private lateinit var mBinding: DialogMoreInviteRecorderBinding
    private lateinit var mEntity: InviteInfoEntity

    fun setEntity(entity: InviteInfoEntity): MoreInviteRecorderDialog {
        this.mEntity = entity
        return this
    }

    init {
        setOutsideCancelable(true)
        setAnimStyle(R.style.DialogBottomAnim)
        setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        setWidth(LayoutParams.MATCH_PARENT)
        setHeight(LayoutParams.WRAP_CONTENT)
    }

    /**
     * No layout resource is given here; the content view comes from the view binding in
     * getCustomView instead.
     */
    override fun getLayoutRes(): Int {
        return 0
    }

    override fun getCustomView(): View {
        mBinding = DialogMoreInviteRecorderBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initViews() {
        mBinding.titleInclude.titleText.text = context.getString(R.string.invite_more_recorder)
        mBinding.inviteCountInclude.titleTv.text = context.getString(R.string.invite_person_count)
        // The counts are not strings, so they are converted with toString before being shown.
        mBinding.inviteCountInclude.valueTv.text = mEntity.inviteNum.toString()
        mBinding.validCountInclude.titleTv.text = context.getString(R.string.invite_valid_count)
        mBinding.validCountInclude.valueTv.text = mEntity.inviteOk.toString()
        mBinding.invalidCountInclude.titleTv.text = context.getString(R.string.invite_invalid_count)
        mBinding.invalidCountInclude.valueTv.text = mEntity.inviteErr.toString()
        mBinding.myInviteCodeInclude.titleTv.text = context.getString(R.string.invite_my_code)
        mBinding.myInviteCodeInclude.valueTv.text = mEntity.inviteCode
        mBinding.myInvitePersonInclude.titleTv.text = context.getString(R.string.invite_my_person)
        mBinding.myInvitePersonInclude.valueTv.text = mEntity.boos_account
        mBinding.confirmBtn.setOnClickListener {
            dismiss()
        }
    }

    class Factory {
        fun create(context: Context): MoreInviteRecorderDialog {
            return MoreInviteRecorderDialog(context)
        }
    }

    companion object {
        val factory = Factory()
    }
}
