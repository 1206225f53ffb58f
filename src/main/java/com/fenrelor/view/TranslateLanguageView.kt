/*
 * A titled label that shows a language's name. The title comes from a string resource, and the
 * label follows the language property.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.fenrelor.R
import com.fenrelor.entities.LanguageEntity

class TranslateLanguageView : LinearLayoutCompat {

    private val titleTv: TextView

    private val languageTv: TextView

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        orientation = VERTICAL
        inflate(context, R.layout.layout_translate_language_view, this)
        titleTv = findViewById(R.id.language_title_tv)
        languageTv = findViewById(R.id.language_tv)
        findViewById<FrameLayout>(R.id.language_fl)
    }

    fun setTitle(@StringRes title: Int) {
        titleTv.setText(title)
    }

    /**
     * Each assignment updates the label at once. A null value shows empty text.
     */
    var language: LanguageEntity.Language? = null
        set(value) {
            field = value
            val languageName = value?.name ?: ""
            languageTv.text = languageName
        }
}
