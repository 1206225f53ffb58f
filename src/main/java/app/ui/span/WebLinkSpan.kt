/*
 * A clickable span for link text. Tapping it opens WebViewActivity with its url for link types 1,
 * 2 and 3, and any other type does nothing. When drawn, the text stays blue with no underline,
 * background or shadow.
 */
package app.ui.span

import android.app.Activity
import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.fenrelor.R
import com.fenrelor.ui.activity.WebViewActivity

import app.util.AppUtil

class WebLinkSpan(
    private val context: Context,
    private var linkType: Int,
    private val url: String = AppUtil.getString2(R.string.privacy_policy_url)
) : ClickableSpan() {

    override fun onClick(view: View) {
        if (linkType == 1 || linkType == 2 || linkType == 3) {
            // context must be an Activity, because the cast here fails for any other Context.
            WebViewActivity.start(context as Activity, url)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super runs first so the settings below override the link color and underline it applies.
        super.updateDrawState(ds)
        ds.isUnderlineText = false //不要下划线
        ds.bgColor = ContextCompat.getColor(context, R.color.transparent_color)
        ds.color = ContextCompat.getColor(context, R.color.blue_00_color) // 文字颜色
        ds.clearShadowLayer()
    }

}
