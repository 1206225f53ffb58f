/*
 * Sets a downloaded image file as the device wallpaper, closing the loading dialog and toasting
 * the outcome; a failed download shows the same message as a failed set.
 */
package app.presenter

import android.app.WallpaperManager
import android.graphics.BitmapFactory
import androidx.fragment.app.FragmentActivity
import app.net.callback.FileDownloadCallback
import app.util.ToastUtil
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import java.io.IOException

class SetWallpaperCallback(path: String, val activity: FragmentActivity) :
    FileDownloadCallback(path) {

    override fun onFail(code: Int, msg: String?) {
        LoadingDialog.factory.dismissShowing()
        ToastUtil.showToast(activity.getString(R.string.wallpaper_setting_failure))
    }

    /**
     * The dialog is dismissed either way; success is shown only when setBitmap does not throw an IOException.
     */
    override fun onDownloadSuccess(path: String?) {
        try {
            // Only IOException is caught, so any other exception from decoding or setBitmap leaves
            // the dialog showing and propagates out of this method.
            WallpaperManager.getInstance(activity)
                .setBitmap(BitmapFactory.decodeFile(path))
            LoadingDialog.factory.dismissShowing()
            ToastUtil.showToast(activity.getString(R.string.wallpaper_setting_success))
        } catch (e: IOException) {
            e.printStackTrace()
            LoadingDialog.factory.dismissShowing()
            ToastUtil.showToast(activity.getString(R.string.wallpaper_setting_failure))
        }
    }

}
