/*
 * Subclasses PreviewBottomNavBar with no overrides, so it behaves exactly like its base.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import com.luck.picture.lib.widget.PreviewBottomNavBar

class CustomPreviewBottomNavBar(context: Context, attrs: AttributeSet) :
    PreviewBottomNavBar(context, attrs) {
}
