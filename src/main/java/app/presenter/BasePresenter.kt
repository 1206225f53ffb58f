/*
 * Provides the common base for presenters. It keeps the view of type T and the activity passed at
 * construction, and offers empty open hooks for activity results, clicks and destruction that
 * subclasses override as needed.
 */
package app.presenter

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

open class BasePresenter<T>(activity: FragmentActivity, protected val view: T) {

    protected open val tag: String = BasePresenter::class.java.simpleName
    protected val activity = WeakReference(activity).get()

    /**
     * 替代 startActivityForResult，统一回调入口
     */
    open fun onResult(result: ActivityResult) {

    }

    /**
     * 统一处理点击事件
     */
    open fun onViewClick(context: Context, view: View?) {}

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * 页面销毁时调用
     */
    open fun onDestroy() {

    }
}
