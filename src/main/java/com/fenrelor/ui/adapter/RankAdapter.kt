/*
 * Shows a ranking list in which position 0 is a header and every later position is a regular row.
 * The header displays up to three top entries taken from that item's headerList in RankAvatarView
 * slots. Regular rows show avatar, name, amount and a VIP badge, with a displayed rank offset from
 * the position. The view type chosen by getItemViewType decides which holder onCreateViewHolder
 * builds.
 */
package com.fenrelor.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenrelor.R
import com.fenrelor.entities.RankEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import com.fenrelor.view.RankAvatarView
import imageloader.ImageLoader

class RankAdapter(dataList: MutableList<RankEntity>) : BaseAdapter<RankEntity>(dataList) {

    companion object {
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is type 3, the header; every other position is type 1.
        if (position == 0){
            return 3
        }
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            3 -> {
                val itemView = getItemView(parent, R.layout.layout_rank_header)
                HeaderHolder(itemView)
            }
            2 -> {
                val itemView = getItemView(parent, R.layout.item_rank_small)
                FooterHolder(itemView)
            }

            else -> {
                val itemView = getItemView(parent, R.layout.item_rank)
                RankHolder(itemView)
            }
        }
    }



    inner class HeaderHolder(itemView: View) : BaseViewHolder(itemView) {
        private val container: RelativeLayout = itemView.findViewById(R.id.item_main_ll)
        private val goldView: RankAvatarView = itemView.findViewById(R.id.rank_gold_view)
        private val silverView: RankAvatarView = itemView.findViewById(R.id.rank_silver_view)
        private val copperView: RankAvatarView = itemView.findViewById(R.id.rank_copper_view)

        override fun bind(position: Int) {
            // The item at position 0 must carry a non-null headerList, otherwise bind throws.
            val topList = data[position].headerList!!
            // Entries past index 2 are ignored, and with fewer than three entries the remaining
            // avatar views are not set by this bind.
            topList.forEachIndexed { index, rankEntity ->
                when(index){
                    // 金牌
                    0 -> {
                        goldView.setData(index, rankEntity.icon, rankEntity.name, rankEntity.amount)
                    }
                    // 银牌
                    1 -> {
                        silverView.setData(index, rankEntity.icon, rankEntity.name, rankEntity.amount)
                    }
                    // 铜牌
                    2 -> {
                        copperView.setData(index, rankEntity.icon, rankEntity.name, rankEntity.amount)
                    }
                }
            }
        }
    }

    inner class RankHolder(itemView: View) : BaseViewHolder(itemView) {
        private val rankView: TextView = itemView.findViewById(R.id.item_rank_tv)
        private val avatarView: ImageView = itemView.findViewById(R.id.item_avatar_iv)
        private val nameView: TextView = itemView.findViewById(R.id.item_name_tv)
        private val vipView: ImageView = itemView.findViewById(R.id.item_vip_iv)
        private val beanCountView: TextView = itemView.findViewById(R.id.item_bean_count_tv)

        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            // Binding is skipped when the position equals the data size, leaving the views
            // untouched.
            if (position != data.size) {
                val rankEntity = data[position]
                // The displayed rank is the position plus 3, so the row at position 1 shows 4.
                rankView.text = (position + 3).toString()
                ImageLoader.loadAvatar(rankEntity.icon, avatarView)
                nameView.text = rankEntity.name

                beanCountView.text = rankEntity.amount.toString()
                //是否为vip显示
                if (rankEntity.isVip == 1) {
                    vipView.visibility = View.VISIBLE
                } else {
                    vipView.visibility = View.GONE
                }
            }

        }

    }

    inner class FooterHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The layout is static, so there is nothing to bind.
         */
        override fun bind(position: Int) {

        }

    }
}
