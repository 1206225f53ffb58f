/*
 * Backs the invite-friend screen: it submits an invite code, requests the reward exchange and
 * loads invite info. The first two open a loading dialog over the top activity before calling
 * InviteApi, close it in both callbacks and report only through toasts. loadInviteInfo shows no
 * dialog and reports through inviteResult instead.
 */
package com.fenrelor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.api.InviteApi
import app.net.callback.EntityCallback
import app.util.ToastUtil
import com.blankj.utilcode.util.ActivityUtils
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.InviteInfoEntity
import org.json.JSONObject

class InviteFriendViewModel : ViewModel() {
    /**
     * first is true for a loaded entity and false after a failure, when a default InviteInfoEntity
     * is posted in its place.
     */
    val inviteResult by lazy { MutableLiveData<Pair<Boolean, InviteInfoEntity>>() }

    fun sendInviteCode(code: String) {
        // The request body is a JSON object with the code under the invite key, for example
        // {"invite":"ABC12"}.
        val body = JSONObject()
            .put("invite", code)
            .toString()
        LoadingDialog.factory.show(ActivityUtils.getTopActivity())

        InviteApi.instance.submitInvite(body).subscribe(object : EntityCallback<Any>() {
            override fun onSuccess(data: Any?) {
                LoadingDialog.factory.dismissShowing()
                ToastUtil.showResToast(R.string.invite_send_code)
            }

            override fun onFailure(errorCode: Int, message: String) {
                LoadingDialog.factory.dismissShowing()
                ToastUtil.showToast(message)
            }

        })
    }

    fun exchangeInviteReward() {
        LoadingDialog.factory.show(ActivityUtils.getTopActivity())
        // The exchange request subscribes to inviteList and sends no body; any success counts as
        // an exchange.
        InviteApi.instance.inviteList.subscribe(object : EntityCallback<Any>() {
            override fun onSuccess(data: Any?) {
                LoadingDialog.factory.dismissShowing()
                ToastUtil.showResToast(R.string.invite_exchange_suc)
            }

            override fun onFailure(errorCode: Int, message: String) {
                LoadingDialog.factory.dismissShowing()
                ToastUtil.showToast(message)
            }

        })
    }

    fun loadInviteInfo() {
        InviteApi.instance.inviteInfo.subscribe(
            object : EntityCallback<InviteInfoEntity>() {
                override fun onSuccess(entity: InviteInfoEntity?) {
                    // A successful call with a null entity posts nothing, so observers get no
                    // update in that case.
                    entity?.let {
                        inviteResult.postValue(Pair(true, it))
                    }
                }

                override fun onFailure(errorCode: Int, message: String) {
                    ToastUtil.showToast(message)
                    inviteResult.postValue(Pair(false, InviteInfoEntity()))
                }
            }
        )
    }
}
