/*
 * Wraps a RecyclerView and a NoDataView from one inflated binding inside a FrameLayout, and
 * forwards adapter, layout manager and decoration calls to the inner list. Callers reach both
 * children through the getters to switch which one is shown.
 */
package com.fenrelor.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import binding.NoDataRecyclerBinding
import decoration.DividerDecoration

/**
 * 无数据时可显示提示的列表[RecyclerView]
 */
class NoDataRecyclerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    /**
     * Inflated into this layout on first access; nothing here touches it earlier, so the children
     * exist only after the first method call.
     */
    private val mBinding: NoDataRecyclerBinding by lazy {
        NoDataRecyclerBinding.inflate(LayoutInflater.from(context), this)
    }

    fun addItemDecoration(decor: RecyclerView.ItemDecoration) {
        mBinding.recyclerView.addItemDecoration(decor)
    }

    fun addDividerDecoration(
        dividerSize: Int,
        dividerColor: Int,
        drawLastLine: Boolean
    ) {
        mBinding.recyclerView.addItemDecoration(
            DividerDecoration(
                dividerSize,
                dividerColor,
                drawLastLine
            )
        )
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        mBinding.recyclerView.adapter = adapter
    }

    fun setLayoutManager(manager: RecyclerView.LayoutManager?) {
        mBinding.recyclerView.layoutManager = manager
    }

    fun getRecyclerView(): RecyclerView {
        return mBinding.recyclerView
    }

    fun getNoDataView(): NoDataView {
        return mBinding.noDataView
    }

}
