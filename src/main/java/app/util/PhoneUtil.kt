/*
 * Masks phone numbers for display and reads the device's own line number from the telephony
 * service, removing a leading country prefix.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.fenrelor.app.MainApplication
import com.blankj.utilcode.util.RegexUtils

object PhoneUtil {
    /**
     * 隐藏手机号顺序从0开始算起
     */
    fun maskPhone(phone: String): String {
        // Numbers that fail the check give an empty string. For example, 13812345678 keeps indices
        // 0 to 2 and from 7 onward, giving 138****5678.
        return if (RegexUtils.isMobileSimple(phone)) {
            val prefix = phone.substring(0, 3)
            val suffix = phone.substring(7)
            "$prefix****$suffix"
        } else {
            ""
        }
    }

    @SuppressLint("Recycle", "MissingPermission", "HardwareIds")
    fun getPhoneNumber(): String {
        val tm =
            MainApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val num = tm.line1Number
        // isEmpty also covers a null number; replace removes every "+86" in the string, not only
        // the leading one.
        return if (!TextUtils.isEmpty(num) && num.startsWith("+86")) {
            num.replace("+86", "")
        } else {
            tm.line1Number ?: ""
        }
    }
}
