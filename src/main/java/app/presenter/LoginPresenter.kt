/*
 * Runs a two-step login. The first click on next stores the typed text as the account and switches
 * the field to password input. The second click sends account and password to AccountApi once the
 * agreement box is checked. On success the token and user info are stored, EventBusEntity(2) is
 * posted and the activity is closed.
 */
package app.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.db.repo.UserInfoManager
import app.net.api.AccountApi
import app.net.callback.EntityCallback
import app.util.AppUtil
import app.util.KvStore
import app.util.ToastUtil
import app.wallpaper.callback.ToolbarCallback
import com.blankj.utilcode.util.KeyboardUtils
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.entities.LoginEntity
import com.fenrelor.ui.activity.login.RegisterActivity
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.AppUtils
import org.json.JSONObject

class LoginPresenter(activity: FragmentActivity, view: ToolbarCallback) : BasePresenter<ToolbarCallback>(activity, view) {

    var account = ""
    var agreed = false

    override fun onViewClick(context: Context, v: View?) {
        super.onViewClick(context, v)

        when (v?.id) {
            R.id.page_right_tv -> {
                RegisterActivity.Launcher.launch(context)
            }
            R.id.next_btn -> {
                // Both steps read the same getTitle2 field. If it is empty at the first click,
                // account stays empty and the next click repeats this step instead of logging in.
                if (account.isEmpty()) {
                    account = view.getTitle2() ?: ""
                    view.showPasswordInput()
                    agreed = true
                } else {
                    // The context must be an Activity here, as it also must be in login for the
                    // loading dialog.
                    KeyboardUtils.hideSoftInput(context as Activity)

                    val password = view.getTitle2() ?: ""
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                        if (view.isChecked()) {
                            login(v.context, password)
                        } else {
                            ToastUtil.showResToast(R.string.login_agreement_privacy)
                        }
                    }
                }
            }
        }
    }

    fun refreshLoginButton() {
        if (!TextUtils.isEmpty(view.getTitle2())) {
            view.setEnabledState(true)
        } else {
            view.setEnabledState(false)
        }
    }

    fun login(context: Context, password: String) {
        LoadingDialog.factory.show(context as Activity)

        // cid is read from KvStore under the key deviceToke, and pushState is 1 when notifications
        // are enabled, else 0.
        val bodyJO = JSONObject()
            .put("account", account)
            .put("password", password)
            .put("appid", "your-app-id")
            .put("platform", "android")
            .put("pushState", if (AppUtil.isNotificationEnabled()) 1 else 0)
            .put("version", AppUtils.getAppVersionName())
            .put("cid", KvStore.getString("deviceToke"))

        AccountApi.instance.login(bodyJO.toString())
            .subscribe(LoginCallback(context))
    }

    private class LoginCallback(private val context: Context) : EntityCallback<LoginEntity>() {
        override fun onSuccess(entity: LoginEntity?) {
            LoadingDialog.factory.dismissShowing()

            ToastUtil.showResToast(R.string.login_success)

            // A null entity still dismisses the dialog and shows the success toast, but stores
            // nothing and leaves the activity open.
            entity?.let {
                KvStore.put("token", it.token)
                UserInfoManager.saveUserInfo(it.userInfo)

                // Flag 2 makes MainPresenter.handleEvent refresh the user info and the rank list.
                EventBus.getDefault().post(EventBusEntity(2))

                (context as Activity).finish()
            }
        }

        override fun onFailure(code: Int, message: String?) {
            LoadingDialog.factory.dismissShowing()
            ToastUtil.showToast(message ?: "")
        }
    }

}
