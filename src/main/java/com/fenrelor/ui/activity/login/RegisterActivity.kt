/*
 * Runs the registration steps on the shared input field and next button that BaseLRActivity
 * provides. Its overrides of setText2, setMaxLength, setHint, setEnabled2 and getText2 form the
 * TextInputView surface, and this activity passes itself as that view when it creates the
 * RegisterPresenter. Each text change asks the presenter to refresh the button state. The back key
 * and the back icon both go to presenter.onBack, while the right-hand text simply finishes the
 * screen. The final register tap is forwarded only once the agreement view is checked.
 */
package com.fenrelor.ui.activity.login

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import com.blankj.utilcode.util.KeyboardUtils
import com.fenrelor.R
import com.fenrelor.view.UserAgreementView
import app.media.hide
import app.media.show
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.wallpaper.callback.TextInputView
import app.presenter.RegisterPresenter
import app.util.SdkVersion
import app.util.ToastUtil
import com.blankj.utilcode.util.StringUtils

class RegisterActivity : BaseLRActivity(), TextInputView {

    private lateinit var agreementView: UserAgreementView

    override fun initAfterViews() {
        super.initAfterViews()
        agreementView = findViewById(R.id.agreement_ll)
        backImageView?.setImageResource(R.mipmap.ic_back_dark_close)
        agreementView.show()

        pageRightTv.setText(R.string.login)
        typeTitleTv.setText(R.string.register)
        inputView.setOneKeyLoginText("")
        // This must be assigned before initEvent runs, because every listener registered there
        // calls the lateinit presenter.
        presenter = RegisterPresenter(this, this)

        initEvent()
    }

    private lateinit var presenter: RegisterPresenter

    /**
     * Gives the presenter whatever is currently typed in the shared input.
     */
    override fun getText2(): String = inputView.getInputText()

    /**
     * Returns the input to the account step with plain text input, the account prefilled, the
     * account hint, the close-style back icon and the next-step label.
     */
    override fun setText2(account: String) {
        backImageView?.setImageResource(R.mipmap.ic_back_dark_close)
        inputView.setInputType(InputType.TYPE_CLASS_TEXT)
        inputView.setContentText(account)
        val hint: String = StringUtils.getString(R.string.login_hint_account)
        inputView.setHintText(hint)
        nextBtn.setText(R.string.next_step)
    }

    /**
     * For the back key, super.onKeyDown is skipped and the presenter decides what going back
     * means.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.onBack(this)
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Inverts the base class value, so the back button is hidden exactly when the base would show
     * it.
     */
    override val isBackButtonHidden: Boolean get() {
        return !super.isBackButtonHidden
    }

    private fun initEvent() {
        // Hide the agreement while the soft keyboard is open
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height > 0) {
                agreementView.hide()
            } else {
                agreementView.show()
            }
        }
        backImageView?.setOnClickListener { v -> presenter.onBack(this) }
        pageRightTv.setOnClickListener { v -> finish() }
        // One-key login needs phone permissions first. When SdkVersion.isAtLeastO() is true it
        // requests the phone-number set, otherwise the phone-state set. OneKeyLoginActivity opens
        // only from onSuccess, so a denial leaves the user here.
        inputView.setOneKeyLoginClick { v ->
            val phoneStatePermissions = PermissionHelper.getPhoneStatePermissions()
            PermissionHelper.requestActivityPermissions(
                this,
                if (SdkVersion.isAtLeastO()) PermissionHelper.getPhoneNumberPermissions() else phoneStatePermissions,
                object : PermissionListener {
                    override fun onSuccess() {
                        super.onSuccess()
                        OneKeyLoginActivity.launch(this@RegisterActivity)
                    }
                })
        }
        // The agreement check applies only while the button reads the register label, which
        // setMaxLength sets on its non-2 branch. If the agreement is not accepted, it toasts,
        // hides the keyboard and returns without reaching the presenter.
        nextBtn.setOnClickListener { v ->
            if (TextUtils.equals(nextBtn.text, getString(R.string.register))) {
                if (!agreementView.isAgreed) {
                    ToastUtil.showResToast(R.string.login_agreement_privacy)
                    KeyboardUtils.hideSoftInput(this)
                    return@setOnClickListener
                }
            }
            presenter.onViewClick(this, v)
        }
    }

    override fun setEnabled2(enabled: Boolean) {
        nextBtn.setEnabled(enabled)
    }

    override fun setHint(errorHint: String) {
        inputView.setErrorText(errorHint)
    }

    /**
     * Configures the input for a step and clears its text on every call. Step 2 switches to
     * password input with the set-password hint and the plain back icon. Any other step leaves the
     * input type as it was, sets the confirm-again hint and relabels the button to register, which
     * turns on the agreement check.
     */
    override fun setMaxLength(step: Int) {
        inputView.setContentText("")
        if (step == 2) {
            backImageView?.setImageResource(R.mipmap.ic_back_dark)
            inputView.setInputType(
                InputType.TYPE_TEXT_VARIATION_PASSWORD or
                    InputType.TYPE_CLASS_TEXT
            )
            val hint: String = StringUtils.getString(R.string.register_setting_pwd)
            inputView.setHintText(hint)
        } else {
            nextBtn.setText(R.string.register)
            val hint: String = StringUtils.getString(R.string.register_setting_pwd_again)
            inputView.setHintText(hint)
        }
    }

    /**
     * Button enabling is never computed here; each keystroke defers to the presenter.
     */
    override fun onTextChanged(text: String) {
        presenter.refreshButtonState()
    }

    companion object Launcher {

        fun launch(context: Context) {
            context.startActivity(Intent(context, RegisterActivity::class.java))
        }
    }
}
