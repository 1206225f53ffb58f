/*
 * Interface for reporting a changed position as a single integer value.
 */
package app.callback

/**
 * @description:点击的位置选择关闭的接口
 *
 */
interface PositionListener  {
    fun onPositionChanged(position:Int)
}
