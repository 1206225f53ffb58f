// Scan box laid over the HMS scan page's camera view; holds the time one sweep of its scan line takes.
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ScanBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * 扫描线走完一次的时间（毫秒）
     */
    var animTime = 1000
}
