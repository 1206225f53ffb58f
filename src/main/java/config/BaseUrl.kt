/*
 * Supplies the API base URL, read from a string resource on each access.
 */
package config

import app.util.AppUtil
import com.fenrelor.R

/**
 * 项目接口域名配置
 */
object BaseUrl {

    val baseUrl: String
        get() {
            return AppUtil.getString(R.string.base_pp_url)
        }
}
