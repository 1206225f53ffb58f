/*
 * Renders a settings list as cards of three rows, with either a simple or a detailed row layout
 * chosen by style. The adapter only creates SettingHolder. Its bind first picks each row's
 * background and bottom gap from the row's position. It then fills the row through bindSimple when
 * style is 1, or through bindDetail for any other value.
 */
package com.fenrelor.ui.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenrelor.R
import com.fenrelor.entities.SettingEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

import app.image.glide.ImageLoadHelper
import app.util.AppUtil
import com.blankj.utilcode.util.SizeUtils

class SettingAdapter(dataList: List<SettingEntity>, val style: Int = 1) :
    BaseAdapter<SettingEntity>(dataList) {

    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return SettingHolder(getItemView(parent, R.layout.item_setting))
    }

    private inner class SettingHolder(itemView: View) : BaseViewHolder(itemView) {

        private val avatarView: ImageView = itemView.findViewById(R.id.item_avatar_iv)

        private val nameView: TextView = itemView.findViewById(R.id.item_name_tv)

        private val contentView: TextView = itemView.findViewById(R.id.item_content_tv)

        private val arrowView: ImageView = itemView.findViewById(R.id.item_arrow_iv)

        override fun bind(position: Int) {
            (itemView.layoutParams as RecyclerView.LayoutParams).bottomMargin = 0
            // Items are grouped in cards of three: rounded top, plain middle, rounded bottom
            when (position % 3) {
                // A card start that is also the final item stands alone, so it is rounded on all
                // sides. With 4 items, for example, position 3 is fully rounded.
                0 -> {
                    if (position == items.size - 1) {
                        itemView.setBackgroundResource(R.drawable.shape_white_solid_cor_10_bg)
                    } else {
                        itemView.setBackgroundResource(R.drawable.shape_white_solid_top_10_bg)
                    }
                }

                2 -> {
                    // Closes a full card and leaves a 10dp gap before the next card.
                    itemView.setBackgroundResource(R.drawable.shape_white_solid_bottom_10_bg)
                    val params = itemView.layoutParams as RecyclerView.LayoutParams
                    params.bottomMargin = SizeUtils.dp2px(10.0f)
                }

                else -> {
                    // Only position % 3 == 1 reaches this branch. When that row is the last item,
                    // the card ends early: with 5 items, position 4 gets rounded bottom corners.
                    if (position == items.size - 1) {
                        itemView.setBackgroundResource(R.drawable.shape_white_solid_bottom_10_bg)
                    } else {
                        itemView.setBackgroundColor(AppUtil.getColor(R.color.white_ff_color))
                    }
                }
            }
            when (style) {
                1 -> {
                    bindSimple(position)
                }
                else -> {
                    bindDetail(position)
                }
            }
        }

        /**
         * Position 0 shows the avatar loaded from content instead of the content text. Other rows
         * show content only when it is non-empty, and only position 2 hides the arrow.
         */
        private fun bindDetail(position: Int) {
            val entity = getItem(position)
            nameView.text = entity.name
            if (position == 0) {
                ImageLoadHelper.loadAvatar(entity.content, avatarView)
                avatarView.visibility = View.VISIBLE
            } else {
                avatarView.visibility = View.GONE
            }
            if (TextUtils.isEmpty(entity.content) || position == 0) {
                contentView.visibility = View.GONE
            } else {
                contentView.text = entity.content
                contentView.visibility = View.VISIBLE
            }
            if (position == 2) {
                arrowView.visibility = View.GONE
            } else {
                arrowView.visibility = View.VISIBLE
            }
        }

        /**
         * Only the name is set, so the avatar, content and arrow keep the visibility they have in
         * the layout.
         */
        private fun bindSimple(position: Int) {
            val entity = getItem(position)
            nameView.text = entity.name
        }
    }
}
