/*
 * Ends a file download by closing any showing loading dialog and toasting a failure or success
 * message followed by a path.
 */
package app.presenter

import androidx.fragment.app.FragmentActivity
import app.net.callback.FileDownloadCallback
import app.util.ToastUtil
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog

class SaveCallback(val path: String?, val activity: FragmentActivity) :
    FileDownloadCallback(path) {

    override fun onFail(code: Int, msg: String?) {
        LoadingDialog.factory.dismissShowing()
        ToastUtil.showToast(activity.getString(R.string.download_failure) + path)
    }

    override fun onDownloadSuccess(path: String?) {
        LoadingDialog.factory.dismissShowing()
        // This path is the one passed to the callback and shadows the property, while onFail
        // appends the constructor path.
        ToastUtil.showToast(activity.getString(R.string.save_success) + path)
    }

}
