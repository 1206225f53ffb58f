/*
 * Shows short, centered toasts on the application context and creates a new Toast for each call;
 * the resource and string variants both end in showToastWithGravity.
 */
package app.util

import android.view.Gravity
import android.widget.Toast
import androidx.annotation.StringRes
import com.fenrelor.app.MainApplication

object ToastUtil {
    fun showResToast(@StringRes id: Int) {
        val str = AppUtil.getString(id)
        showToastWithGravity(str, Gravity.CENTER, 0)
    }

    fun showToast(str: String?) {
        // A null string shows nothing.
        str?.let { showToastWithGravity(it, Gravity.CENTER, 0) }
    }

    fun showToastWithGravity(text: String, gravity: Int, yOffset: Int) {
        val mToast = Toast.makeText(MainApplication.getInstance(), "", Toast.LENGTH_SHORT)
        mToast.setText(text) //设置显示内容
        mToast.setGravity(gravity, 0, yOffset) //显示的位置
        mToast.show()
    }
}
