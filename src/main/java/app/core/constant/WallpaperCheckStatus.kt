// Review states of an uploaded wallpaper: index is the server's state value, status the tab/label text.
package app.core.constant

import app.util.AppUtil
import com.fenrelor.R

enum class WallpaperCheckStatus(val index: Int, private val statusRes: Int) {
    MACHINE(1, R.string.wallpaper_status_machine),
    PERSON(2, R.string.wallpaper_status_person),
    PASS(3, R.string.wallpaper_status_pass),
    NO_PASS(4, R.string.wallpaper_status_no_pass),
    DELETE(5, R.string.wallpaper_status_delete),
    ANNUL(6, R.string.wallpaper_status_annul);

    val status: String
        get() = AppUtil.getString2(statusRes)
}
