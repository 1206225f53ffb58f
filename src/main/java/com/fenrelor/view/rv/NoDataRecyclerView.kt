/*
 * Inflates one layout into this RelativeLayout and forwards list setup and empty-state styling to
 * the RecyclerView and NoDataView it contains. Both references are looked up once in init, so the
 * layout must contain views with the ids recycler_view and no_data_view.
 */
package com.fenrelor.view.rv

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.R
import com.fenrelor.recycler.decoration.GridItemDecoration
import com.fenrelor.view.NoDataView

/**
 * - Package:com.fenrelor.view.rv
 */
class NoDataRecyclerView(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {
    val recyclerView: RecyclerView
    val noDataView: NoDataView

    init {
        inflate(context, R.layout.layout_no_data_recycler_view, this)
        recyclerView = findViewById(R.id.recycler_view)
        noDataView = findViewById(R.id.no_data_view)
    }

    /**
     * Builds a GridItemDecoration from the span count, spacing and edge flag and adds it; each
     * call stacks another decoration on the list.
     */
    fun addGridDecoration(spanCunt: Int, interval: Int, isIncludeEdge: Boolean) {
        val decoration = GridItemDecoration(spanCunt, interval, isIncludeEdge)
        recyclerView.addItemDecoration(decoration)
    }

    fun addItemDecoration(decor: RecyclerView.ItemDecoration) {
        recyclerView.addItemDecoration(decor)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        recyclerView.layoutManager = layout
    }

    fun setNoDataIcon(@DrawableRes drawable: Int) {
        noDataView.setNoDataIcon(drawable)
    }

    fun setNoDataText(hint: String) {
        noDataView.setNoDataText(hint)
    }

    fun setNoDataTextColor(@ColorRes color: Int) {
        noDataView.setNoDataTextColor(color)
    }

    /**
     * Only the placeholder's visibility changes; the list keeps its own.
     */
    fun setNoDataVisible(visible: Int) {
        noDataView.visibility = visible
    }
}
