/*
 * A titled text block with a copy button. The title and content are set from outside, and the
 * button copies the content to the clipboard.
 */
package com.fenrelor.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.fenrelor.R
import app.util.AppUtil
import app.util.ToastUtil

class TranslateContentView : LinearLayoutCompat, View.OnClickListener {

    private val titleTv: TextView

    private val contentTv: TextView

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        orientation = VERTICAL
        inflate(context, R.layout.layout_translate_content_view, this)

        titleTv = findViewById(R.id.content_title_tv)

        contentTv = findViewById(R.id.content_tv)
        findViewById<Button>(R.id.copy_btn).setOnClickListener(this)
    }

    /**
     * Only the copy button uses this listener. Empty content gives no clipboard write and no
     * toast.
     */
    override fun onClick(v: View?) {
        val contentStr = contentTv.text.toString()
        if (!TextUtils.isEmpty(contentStr)) {
            AppUtil.copyText(contentStr)
            ToastUtil.showResToast(R.string.copy_success)
        }
    }

    /**
     * Replaces the text that the copy button will copy.
     */
    fun setContentTV(content: String) {
        contentTv.text = content
    }

    fun setTitle(@StringRes title: Int) {
        titleTv.setText(title)
    }
}
