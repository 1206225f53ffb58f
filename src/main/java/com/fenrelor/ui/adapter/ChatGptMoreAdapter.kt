/*
 * Shows each entry as a label with its icon drawn above the text.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.fenrelor.R
import com.fenrelor.entities.ChatGptMoreEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

class ChatGptMoreAdapter(dataList: List<ChatGptMoreEntity>) : BaseAdapter<ChatGptMoreEntity>(dataList) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = inflateItemView(parent, R.layout.item_chat_gpt_more)
        return ChatHolder(itemView)
    }

    inner class ChatHolder(itemView: View) : BaseViewHolder(itemView) {
        private val nameTV = itemView.findViewById<AppCompatTextView>(R.id.item_name_tv)

        override fun bind(position: Int) {
            val data = getItem(position)
            nameTV.setText(data.name)
            // data.icon goes into the top drawable slot as a resource id. The zeros leave the
            // other three slots empty.
            nameTV.setCompoundDrawablesWithIntrinsicBounds(0,data.icon, 0, 0)
        }
    }
}
