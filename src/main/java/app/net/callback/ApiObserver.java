/*
 * An abstract RxJava observer that turns connectivity loss, stream errors and server error codes
 * into FailureCallback.onFailure(code, msg) calls. onError reports 1001 with the throwable's
 * message. handleError is meant for server results that were not successful and routes them by
 * code. Codes 10002 and 10004 go through handleResult, which may log the user out instead of
 * failing. Code 10003 shows a login hint, code 10025 opens phone input, and any other code goes
 * straight to onFailure.
 */
package app.net.callback;

import android.app.Activity;

import com.blankj.utilcode.util.NetworkUtils;
import com.fenrelor.dialog.LoadingDialog;
import com.fenrelor.entities.EventBusEntity;
import com.fenrelor.entities.ResultEntity;
import com.fenrelor.ui.activity.setting.phone.InputPhoneActivity;

import app.db.repo.UserInfoManager;
import app.login.LoginDialogHelper;
import app.net.callback2.FailureCallback;
import app.util.LogUtil;
import app.util.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;

import io.reactivex.rxjava3.core.Observer;

public abstract class ApiObserver<T> implements Observer<T>, FailureCallback {

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
        // Only reports code 1000. The subscription is disposed here.
        if (!NetworkUtils.isConnected()) {
            d.dispose();
            onFailure(1000, "网络错误");
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // A null throwable still produces a 1001 failure, with an empty message, so subclasses get
        // a failure call for every error.
        if (e != null) {
            LogUtil.INSTANCE.logError("Http", "onError->" + e.getMessage());
            e.printStackTrace();
            onFailure(1001, e.getMessage());
        } else {
            onFailure(1001, "");
        }
    }

    /**
     * 公共错误抛到外层处理
     */
    public <N> void handleError(ResultEntity<N> result) {
        switch (result.getCode()) {
            case 10002:
            case 10004: {
                //登录过期
                handleResult(result);
                break;
            }
            case 10003: {
                // The hint and the dismissal of the loading dialog need a top activity, but
                // onFailure runs in either case.
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity != null) {
                    LoginDialogHelper.INSTANCE.showLoginHint(topActivity, result.getMsg());
                    LoadingDialog.factory.dismiss();
                }
                onFailure(result.getCode(), result.getMsg());
                break;
            }
            case 10025: {
                // Here onFailure runs before the phone input screen opens, while for 10003 the UI
                // step comes first.
                onFailure(result.getCode(), result.getMsg());
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity != null) {
                    InputPhoneActivity.InputPhoneLauncher.start(topActivity);
                }
                break;
            }
            default: {
                onFailure(result.getCode(), result.getMsg());
            }
        }
    }

    public <N> void handleResult(ResultEntity<N> result) {
        // For a logged-in user this branch logs out, shows the message, posts EventBusEntity(2)
        // and dismisses the loading dialog, and never calls onFailure. Only a logged-out user gets
        // the failure callback.
        if (UserInfoManager.INSTANCE.isLoggedIn()) {
            UserInfoManager.INSTANCE.logout();
            ToastUtil.INSTANCE.showToast(result.getMsg());
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusEntity(2));
            LoadingDialog.factory.dismiss();
        } else {
            this.onFailure(result.getCode(), result.getMsg());
        }
    }

}
