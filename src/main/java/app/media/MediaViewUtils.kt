/*
 * Adds view visibility shortcuts and a size-percentage helper for picked media.
 */
package app.media

import android.view.View
import com.luck.picture.lib.entity.LocalMedia

/**
 * 设置视图可见
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * 设置视图不可见
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * 设置视图不可见但是仍然占位
 */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * 返回媒体大小的给定百分比
 */
fun LocalMedia.getPercentOfSize(percent:Int) : Long {
    // Divides first in integer math, so size 250 at 50 percent gives 250/100*50 = 100.
    return this.size / 100 * percent
}
