/*
 * Runs a three-screen registration form that reuses one text input. The first click takes the
 * account, the second takes the password, and the third checks the confirmation before sending
 * both to AccountApi. The step counter drives both onViewClick and onBack, and setMaxLength
 * receives the new step number after each advance. On success the returned account is stored in
 * KvStore and the activity closes; on failure only the server message is shown.
 */
package app.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util.AppUtil
import app.net.api.AccountApi
import app.net.callback.EntityCallback
import app.util.KvStore
import app.util.ToastUtil
import app.wallpaper.callback.TextInputView
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.UserInfoEntity
import com.fenrelor.ui.activity.login.RegisterActivity
import org.json.JSONObject

class RegisterPresenter(activity: FragmentActivity, view: TextInputView) :
    BasePresenter<TextInputView>(activity, view) {

    /**
     * Current screen, from 1 to 3; only onViewClick advances it and only onBack resets it.
     */
    private var step = 1
    private var password = ""
    private var account = ""

    override fun onViewClick(context: Context, view: View?) {
        super.onViewClick(context, view)
        // Steps 1 and 2 each save the current text and move on; step 3 stays until the passwords
        // match.
        when (step) {
            1 -> {
                step++
                account = this.view.getText2()
                this.view.setMaxLength(step)
            }
            2 -> {
                step++
                password = this.view.getText2()
                this.view.setMaxLength(step)
            }
            3 -> {
                // A mismatch shows a hint and keeps step 3, so the user can retype and click
                // again.
                if (!TextUtils.equals(password, this.view.getText2())) {
                    this.view.setHint(AppUtil.getString2(R.string.register_pwd_inconformity))
                    return
                }
                register(context)
            }
        }
    }

    fun onBack(aty: RegisterActivity) {
        // Going back from step 2 or 3 returns to step 1 with the account text restored and the
        // saved values cleared; from step 1 it closes the screen.
        if (step == 2 || step == 3) {
            step = 1
            view.setText2(account)
            view.setHint("")
            password = ""
            account = ""
        } else {
            aty.finish()
        }
    }

    fun refreshButtonState() {
        // The button is enabled only while the input has text.
        if (!TextUtils.isEmpty(view.getText2())) {
            view.setEnabled2(true)
        } else {
            view.setEnabled2(false)
        }
        // Once a password is saved, typing clears any mismatch hint.
        if (!TextUtils.isEmpty(password)) {
            view.setHint("")
        }
    }

    fun register(context: Context) {
        // The context must be an Activity, and the loading dialog stays up until one of the
        // callback methods dismisses it.
        LoadingDialog.show(context as Activity)
        AccountApi.instance.getUserInfo(JSONObject().put("account", account).put("password", password).toString())
            .subscribe(RegisterCallback(context))
    }

    private class RegisterCallback(private val context: Context) : EntityCallback<UserInfoEntity>() {
        override fun onSuccess(entity: UserInfoEntity?) {
            // A null entity stores an empty account string.
            KvStore.put("registerAccount", entity?.account ?: "")
            LoadingDialog.dismissShowing()
            ToastUtil.showResToast(R.string.register_success)
            (context as Activity).finish()
        }

        override fun onFailure(code: Int, msg: String) {
            LoadingDialog.dismissShowing()
            ToastUtil.showToast(msg)
        }
    }

    companion object {
    }
}
