/*
 * Lists languages in a RecyclerView, one name per row, using the shared base adapter's item list
 * and click handling.
 */
package com.fenrelor.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenrelor.R
import com.fenrelor.entities.LanguageEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

class LanguageAdapter(dataList: List<LanguageEntity.Language>) :
    BaseAdapter<LanguageEntity.Language>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return LanguageHolder(getItemView(parent, R.layout.item_language))
    }

    /**
     * 语言
     * @param itemView View
     * @constructor
     */
    inner class LanguageHolder(itemView: View) : BaseViewHolder(itemView) {

        private val nameTv: TextView = itemView.findViewById(R.id.language_name_tv)

        override fun bind(position: Int) {
            // Reads the row from the base adapter's list by position, so the position passed to a
            // click listener indexes that same list.
            val language = getItems()[position]
            nameTv.text = language.name
        }
    }

}
