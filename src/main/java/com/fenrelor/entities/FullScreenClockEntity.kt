/*
 * Describes a full-screen clock option; the secondary constructors fix the type, giving 1 with
 * color 0 for a named style, or 2 with a given color.
 */
package com.fenrelor.entities

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

data class FullScreenClockEntity(var type:Int,@StringRes var name:Int,var color:Int) {
    /**
     * 1 style
     */
    constructor(@StringRes name: Int): this(1,name,0)

    /**
     * 2 color
     */
    constructor(@StringRes name: Int,@ColorInt color:Int):this(2,name,color)
}
