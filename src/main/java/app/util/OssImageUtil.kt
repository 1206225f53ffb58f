/*
 * Adds an OSS resize query to URLs that start with the base_oss_url string and leaves other URLs,
 * including empty ones, unchanged. Example: width 200 and height 100 append
 * ?x-oss-process=image/resize,m_fill,w_200,h_100.
 */
package app.util

import android.text.TextUtils
import com.fenrelor.R

object OssImageUtil {

    /**
     * 构建Oss缩略图
     */
    fun buildResizedUrl(url: String, size: Int): String {
        // Uses size for both width and height.
        return buildResizedUrl(url, size, size)
    }
    fun buildResizeParams(w: Int, h: Int): String {
        return "?x-oss-process=image/resize,m_fill,w_${w},h_${h}"
    }
    fun buildResizedUrl(url: String, width: Int, height: Int): String {
        return url + if (!TextUtils.isEmpty(url) && url.startsWith(AppUtil.getString2(R.string.base_oss_url))) {
            buildResizeParams(width, height)
        } else {
            ""
        }
    }
}
