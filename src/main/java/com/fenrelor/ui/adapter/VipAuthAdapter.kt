/*
 * Lays out a VIP privilege comparison as a table. The first row is a header, each middle row shows
 * a privilege with its common and VIP values, and the last row shows only a hint for more
 * privileges. bind sets every view's visibility in both branches, so a recycled row never keeps
 * the layout of the other kind of row.
 */
package com.fenrelor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fenrelor.R
import com.fenrelor.entities.AuthInfoEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

class VipAuthAdapter(dataList: List<AuthInfoEntity>) : BaseAdapter<AuthInfoEntity>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return VipAuthHolder(getItemView(parent, R.layout.item_vip_auth))
    }

    private inner class VipAuthHolder(itemView: View) : BaseViewHolder(itemView) {

        private val privilegeView: TextView = itemView.findViewById(R.id.item_privilege_tv)
        private val commonView: TextView = itemView.findViewById(R.id.item_common_tv)
        private val permanentView: TextView = itemView.findViewById(R.id.item_permanent_tv)
        private val moreView: TextView = itemView.findViewById(R.id.item_more_privilege_tv)
        private val dividerView: View = itemView.findViewById(R.id.item_divider_view)

        override fun bind(position: Int) {
            val entity = items[position]
            // The last row only shows the "more privileges" hint
            if (position == items.size - 1) {
                // The last entity's fields are never displayed; only moreView appears.
                moreView.visibility = View.VISIBLE
                privilegeView.visibility = View.GONE
                commonView.visibility = View.GONE
                permanentView.visibility = View.GONE
                dividerView.visibility = View.GONE
            } else {
                moreView.visibility = View.GONE
                privilegeView.visibility = View.VISIBLE
                commonView.visibility = View.VISIBLE
                permanentView.visibility = View.VISIBLE
                dividerView.visibility = View.VISIBLE
                // The first row is the header; its entity holds the header labels
                if (position == 0) {
                    // The Kotlin textSize setter calls setTextSize(float), so these values are in
                    // sp: 16sp for the header and 14sp for the body rows.
                    privilegeView.textSize = 16f
                    commonView.textSize = 16f
                    permanentView.textSize = 16f
                } else {
                    privilegeView.textSize = 14f
                    commonView.textSize = 14f
                    permanentView.textSize = 14f
                }
                // The texts are set on every non-last row, so a recycled row shows only its own
                // entity's labels.
                privilegeView.text = entity.auth
                commonView.text = entity.common
                permanentView.text = entity.vipAuth
            }
        }

    }

}
