/*
 * Adds one trailing extra slot after the items while fewer than getMaxCount exist, and gives that
 * slot its own view type.
 */
package com.fenrelor.ui.adapter.base

/**
 * 可拖拽适配器
 * 增加获取最大条目数
 * 已添加为最大数，获取条目数时是不增加一个
 */
abstract class BaseMoveAdapter<T>(dateList: List<T>) : BaseAdapter<T>(dateList) {

    open fun getMaxCount():Int{
        return 9
    }

    override fun getItemCount(): Int {
        //未达最大数时末尾多一个加号条目
        return if (items.size < getMaxCount()) items.size + 1 else items.size
    }

    /**
     * With 3 items the count is 4, so position 3 returns 1 and positions 0 to 2 return 2.
     */
    override fun getItemViewType(position: Int): Int {
        //最后一个加号
        return if (items.size == position) {
            1
        } else {
            2
        }
    }

    companion object {}
}
