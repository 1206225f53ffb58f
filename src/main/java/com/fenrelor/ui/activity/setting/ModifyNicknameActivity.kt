/*
 * Lets the user change the nickname: a text watcher keeps a length label current and enables
 * confirm only for non-empty text, and confirm sends the new name with the stored icon through
 * AppApi. On success the local name is updated, EventBusEntity(2) is posted and the activity
 * finishes with result code 2 and a "nickname" extra; on failure the server message is toasted.
 */
package com.fenrelor.ui.activity.setting

import android.content.Intent
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.ui.activity.base.BaseActivity
import app.db.repo.UserInfoManager
import app.net.api.AppApi
import app.net.callback.EntityCallback
import app.callback.SimpleTextWatcher
import app.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 描述：修改昵称
 *
 */
class ModifyNicknameActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mInputET: EditText
    private lateinit var mLenTV: TextView
    private lateinit var mConfirmBtn: Button

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_nickname
    }

    override fun getPageTitle(): String {
        return getString(R.string.modify_nickname)
    }

    override fun initAfterViews() {
        mInputET = findViewById(R.id.nickname_et)
        mLenTV = findViewById(R.id.nickname_len_tv)
        mConfirmBtn = findViewById(R.id.confirm_btn)
        mConfirmBtn.setOnClickListener(this)
        mInputET.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // A null Editable counts as 0; typing "abc" shows 3 and enables confirm, and
                // clearing it shows 0 and disables it.
                val length = s?.length ?: 0
                mLenTV.text = getString(R.string.nickname_length, length)
                mConfirmBtn.isEnabled = length != 0
            }
        })
    }

    override fun onClick(v: View?) {
        LoadingDialog.show(this)
        // Sent as typed, without trimming, so two spaces count as length 2 and are submitted.
        val nickname = mInputET.text.toString()
        val bodyJO = JSONObject()
                .put("icon", UserInfoManager.getIcon())
                .put("name", nickname)
        AppApi.instance.getContent(bodyJO.toString())
                .subscribe(NicknameUpdateCallback(nickname, this))
    }

    companion object {
        /**
         * Holds the activity until the request returns, and uses it to set the result and finish.
         */
        private class NicknameUpdateCallback internal constructor(private val nickname: String,
                                                                  private val activity: ModifyNicknameActivity) : EntityCallback<String>() {
            override fun onSuccess(result: String?) {
                LoadingDialog.dismissShowing()
                UserInfoManager.updateName(nickname)
                EventBus.getDefault().post(EventBusEntity(2))
                val data = Intent().putExtra("nickname", nickname)
                activity.setResult(2, data)
                activity.finish()
            }

            override fun onFailure(code: Int, msg: String?) {
                LoadingDialog.dismissShowing()
                // A null message shows an empty toast.
                ToastUtil.showToast(msg ?: "")
            }
        }
    }
}
