/*
 * Lists collected tools on top of BaseMoveAdapter. The footer row shows the add tool icon and
 * text. Other rows show the tool's name and an icon that is loaded from data or looked up locally,
 * depending on toolsType.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.span.autoSpan
import app.util.AppUtil
import app.image.glide.ImageLoadHelper
import com.fenrelor.R
import com.fenrelor.entities.CollectListEntity
import com.fenrelor.ui.adapter.base.BaseMoveAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

class CollectAdapter(dataList: List<CollectListEntity>) : BaseMoveAdapter<CollectListEntity>(dataList) {
    /**
     * Returns the largest Int, so this subclass sets no cap on the item count.
     */
    override fun getMaxCount(): Int {
        return Int.MAX_VALUE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = inflateItemView(parent, R.layout.item_collect)
        return RecommendHolder(itemView)
    }

    inner class RecommendHolder(itemView: View) : BaseViewHolder(itemView) {
        private val nameTV = itemView.findViewById<TextView>(R.id.item_tool_name_tv)
        private val iconIV = itemView.findViewById<ImageView>(R.id.item_tool_icon_iv)
        override fun bind(position: Int) {
            itemView.autoSpan()
            // view type 1 is the "add tool" footer
            if (getItemViewType(position) == 1) {
                // The footer icon is set as the background, not as the image.
                iconIV.setBackgroundResource(R.mipmap.ic_tool_add)
                nameTV.text = AppUtil.getString(R.string.add_tool)
            } else {
                val itemData = getItem(position)
                // Tools of type 2 or 3 load their icon from itemData.icon with no placeholder.
                // Every other type uses a bundled icon found by tid through
                // ToolListAdapter.getToolIcon.
                val isResType = itemData.toolsType == 2 || itemData.toolsType == 3
                if (isResType) {
                    ImageLoadHelper.loadImageNoPlaceholder(itemData.icon, iconIV)
                } else {
                    iconIV.setImageResource(ToolListAdapter.getToolIcon(itemData.tid))
                }
                nameTV.text = itemData.name
            }
        }
    }
}
