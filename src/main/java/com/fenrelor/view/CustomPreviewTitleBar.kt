/*
 * Subclasses PreviewTitleBar with no overrides, inheriting all of its behaviour unchanged.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import com.luck.picture.lib.widget.PreviewTitleBar

class CustomPreviewTitleBar  (context: Context, attrs: AttributeSet) :
    PreviewTitleBar (context, attrs) {
}
