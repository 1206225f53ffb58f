/*
 * App-wide helpers that work against the MainApplication instance. They resolve strings, colors
 * and drawables, read the distribution channel, and choose an upload path for picked media. They
 * also copy and read clipboard text, send Umeng analytics events and check whether notifications
 * are enabled. isFastClick is the only helper with state: the time of the last accepted click,
 * shared by every caller of this object.
 */
package app.util

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.app.MainApplication
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.umeng.analytics.MobclickAgent
import com.blankj.utilcode.util.ClipboardUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID

object AppUtil {
    /**
     * Exposes the object itself as a static field, so Java callers can write AppUtil.instance.
     */
    @JvmField
    val instance = this

    private var lastClickTime: Long = 0

    fun copyText(text: String) {
        ClipboardUtils.copyText(text)
    }

    /**
     * The Locale.US symbols force a dot separator, which lets toFloat parse the formatted text.
     * With HALF_UP, 0.125f formats as "0.13" and 3.14159f as "3.14". The returned float is the
     * nearest float to that text.
     */
    fun roundToTwoDecimals(num: Float): Float {
        val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
        df.roundingMode = RoundingMode.HALF_UP
        val result = df.format(num).toFloat()
        return result
    }

    fun getChannel(): String {
        return ChannelReaderUtil.getChannel(MainApplication.getInstance()) ?: "google"
    }


    fun getColor(@ColorRes color: Int): Int {
        return ContextCompat.getColor(MainApplication.getInstance(), color)
    }

    fun getColorStateList(@ColorRes color: Int): ColorStateList? {
        return ContextCompat.getColorStateList(MainApplication.getInstance(), color)
    }

    fun getDrawable(@DrawableRes icon: Int): Drawable? {
        return ContextCompat.getDrawable(MainApplication.getInstance(), icon)
    }

    /**
     * Prefers the cropped file, then the compressed file, then realPath. A path counts as missing
     * when it is empty or the text null, per isEmptyText. Example: an uncropped asset with a
     * compressPath returns compressPath.
     */
    fun getUploadPath(asset: LocalMedia): String {
        val path: String = if (asset.isCut && !isEmptyText(asset.cutPath)) {
            asset.cutPath
        } else if (asset.isCompressed && !isEmptyText(asset.compressPath)) {
            asset.compressPath
        } else {
            asset.realPath
        }
        return path
    }

    /**
     * 获取资源
     */
    fun getResources2(): Resources = MainApplication.getInstance().resources

    fun getString2(id: Int): String = getResources2().getString(id)

    /**
     * Same result as getString2.
     */
    fun getString(id: Int): String = getString2(id)

    /**
     * A UUID string has 36 characters with four hyphens, so this returns 32 hex characters.
     */
    fun generateUuid(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }

    /**
     * Returns true only when more than 1000 ms have passed since the last accepted call, and only
     * then records the new time. Example: accepted at 5000 ms, a call at 5600 returns false and
     * leaves the time unchanged, and a call at 6100 returns true. The first call always passes
     * because lastClickTime starts at 0.
     */
    fun isFastClick(): Boolean {
        var flag = false
        val curClickTime: Long = System.currentTimeMillis()
        if (curClickTime - lastClickTime > 1000) {
            flag = true
            lastClickTime = curClickTime
        }
        return flag
    }

    fun isNotificationEnabled(): Boolean {

        val manager = NotificationManagerCompat.from(MainApplication.getInstance())
        return manager.areNotificationsEnabled()
    }

    fun isEmptyText(text: CharSequence): Boolean {
        // Besides null or empty text, the exact text "null" also counts as empty; "Null" does not.
        if (TextUtils.isEmpty(text) || text == "null") {
            return true
        }
        return false
    }

    /**
     * 获取剪贴板文字
     */
    fun getClipboardText(): String {
        return ClipboardUtils.getText().toString()
    }

    fun onEventKey(key: String) {
        // Both event helpers record against the application context, not an activity.
        MobclickAgent.onEvent(MainApplication.getInstance(), key)
    }

    fun onEventWithValue(key: String, value: String) {
        MobclickAgent.onEvent(MainApplication.getInstance(), key, value)
    }

}
