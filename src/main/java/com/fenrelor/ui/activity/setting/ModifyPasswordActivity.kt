/*
 * Changes the password from three inputs: each one reports changes to onTextChanged, which enables
 * confirm only when all three are non-empty. Confirm rejects a new password that differs from the
 * confirmation with a toast and sends no request; otherwise it shows a loading dialog and sends
 * both passwords through AppApi. On success the user is logged out and every activity except
 * MainActivity is finished; on failure the server message is toasted.
 */
package com.fenrelor.ui.activity.setting

import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.base.BaseActivity
import com.fenrelor.view.InputView
import com.blankj.utilcode.util.ActivityUtils
import app.db.repo.UserInfoManager
import app.net.api.AppApi
import app.net.callback.EntityCallback
import app.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 描述：修改密码
 *
 */
class ModifyPasswordActivity : BaseActivity(), View.OnClickListener, InputView.OnInputTextChangeListener {

    private lateinit var mOriginalPwdInputView: InputView
    private lateinit var mNewPwdInputView: InputView
    private lateinit var mConfirmPwdInputView: InputView
    private lateinit var mConfirmBtn: Button

    override fun getPageTitle(): String {
        return getString(R.string.modify_password)
    }

    /**
     * The changed text itself is ignored; all three fields are reread, so "a", "b" and "" keep
     * confirm disabled.
     */
    override fun onTextChanged(text: String) {
        val original = mOriginalPwdInputView.getInputText()
        val new = mNewPwdInputView.getInputText()
        val confirm = mConfirmPwdInputView.getInputText()
        mConfirmBtn.isEnabled = !TextUtils.isEmpty(original) && !TextUtils.isEmpty(new) && !TextUtils.isEmpty(confirm)
    }

    override fun initAfterViews() {
        mOriginalPwdInputView = findViewById(R.id.original_pwd_iv)
        mNewPwdInputView = findViewById(R.id.new_pwe_iv)
        mConfirmPwdInputView = findViewById(R.id.confirm_pwd_iv)
        mConfirmBtn = findViewById(R.id.confirm_btn)
        mOriginalPwdInputView.setOnTextChangeListener(this)
        mNewPwdInputView.setOnTextChangeListener(this)
        mConfirmPwdInputView.setOnTextChangeListener(this)
        mConfirmBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val original = mOriginalPwdInputView.getInputText()
        val new = mNewPwdInputView.getInputText()
        val confirm = mConfirmPwdInputView.getInputText()
        // An exact comparison: "abc" and "abc " differ, so the toast shows and no loading dialog
        // appears.
        if (!TextUtils.equals(new, confirm)) {
            ToastUtil.showResToast(R.string.modify_password_error_hint)
            return
        }
        LoadingDialog.show(this)
        // confirm is sent as the new password; after the check above it equals new.
        val bodyJO = JSONObject().put("newPassword", confirm).put("password", original)
        AppApi.instance.getConfig(bodyJO.toString())
                .subscribe(PasswordUpdateCallback())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_password
    }

    /**
     * Nested, not inner, so it keeps no reference to the activity and only uses static helpers to
     * close the dialog and show toasts.
     */
    private class PasswordUpdateCallback : EntityCallback<String>() {
        override fun onSuccess(result: String?) {
            LoadingDialog.dismissShowing()
            ToastUtil.showResToast(R.string.modify_password_success)
            // After a successful change the user is logged out, EventBusEntity(3) is posted and
            // ActivityUtils.finishOtherActivities is called with MainActivity.
            UserInfoManager.logout()
            EventBus.getDefault().post(EventBusEntity(3))
            ActivityUtils.finishOtherActivities(MainActivity::class.java)
        }

        override fun onFailure(code: Int, msg: String?) {
            LoadingDialog.dismissShowing()
            ToastUtil.showToast(msg ?: "")
        }
    }
}
