/*
 * Shows search results as a list of tool rows: the base adapter inflates each row, and its holder
 * fills in the icon and name from the entity at that position.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenrelor.R
import com.fenrelor.entities.ToolListEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

import app.image.glide.ImageLoadHelper

class SearchToolAdapter(dataList: List<ToolListEntity>) :
    BaseAdapter<ToolListEntity>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): BaseViewHolder {
        return SearchToolViewHolder(getItemView(parent, R.layout.item_search_tool))
    }

    inner class SearchToolViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.item_tool_icon_iv)
        val nameView: TextView = itemView.findViewById(R.id.item_tool_name_tv)

        override fun bind(position: Int) {
            val toolEntity = getItem(position)
            // tool types 2 and 3 carry a remote icon, the others a bundled one
            if (toolEntity.toolsType == 2 || toolEntity.toolsType == 3) {
                ImageLoadHelper.loadImageNoPlaceholder(toolEntity.icon, iconView)
            } else {
                // Any other type, including unknown ones, falls back to a bundled icon that
                // ToolListAdapter looks up by the tool's tid.
                iconView.setImageResource(ToolListAdapter.getToolIcon(toolEntity.tid))
            }
            nameView.text = toolEntity.name
        }
    }

}
