/*
 * Renders invite records as rows of account, time and status. Position 0 acts as a header row: its
 * text is grey and regular, and its status is shown raw. Later rows are black and bold. Their
 * status "1" shows invite_status_1 in green, and any other value shows invite_status_0 in grey
 * regular. colorFor and typefaceFor give the base style for each position, and bind then overrides
 * the status cell for rows after 0.
 */
package com.fenrelor.ui.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.fenrelor.R
import com.fenrelor.entities.InvitePersonEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils

/**
 * @desc 邀请好友
 */
class InviteFriendRecordAdapter(dataList: MutableList<InvitePersonEntity>) : BaseAdapter<InvitePersonEntity>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = getItemView(parent, R.layout.item_invite_recoder)
        return InviteFriendRecordHolder(view)
    }

    inner class InviteFriendRecordHolder(itemView: View) : BaseViewHolder(itemView) {
        private val nameTv: AppCompatTextView = itemView.findViewById(R.id.name_tv)
        private val timeTv: AppCompatTextView = itemView.findViewById(R.id.time_tv)
        private val statusTv: AppCompatTextView = itemView.findViewById(R.id.status_tv)

        /**
         * Colors and typefaces are set on every bind, so recycled holders never keep the header or
         * status styling of an earlier row.
         */
        override fun bind(position: Int) {
            val item = getItem(position)
            nameTv.setTextColor(colorFor(position))
            timeTv.setTextColor(colorFor(position))
            statusTv.setTextColor(colorFor(position))

            nameTv.typeface = typefaceFor(position)
            timeTv.typeface = typefaceFor(position)
            statusTv.typeface = typefaceFor(position)

            nameTv.text = item.account
            timeTv.text = item.inviteTime
            // The header row shows item.status text unmapped.
            statusTv.text = if (position == 0) {
                item.status
            } else {
                // TextUtils.equals returns false for a null status, so null falls through to
                // invite_status_0.
                if (TextUtils.equals(item.status, "1")) {
                    StringUtils.getString(R.string.invite_status_1)
                } else {
                    StringUtils.getString(R.string.invite_status_0)
                }
            }
            // This overrides the base color set above, for the status cell only.
            if (position > 0) {
                statusTv.setTextColor(
                    if (TextUtils.equals(item.status, "1")) {
                        ColorUtils.getColor(R.color.green_5f_color)
                    } else {
                        // The typeface is reset inside the color expression, so only non-"1"
                        // statuses lose the bold face, and "1" stays bold.
                        statusTv.typeface = Typeface.DEFAULT
                        ColorUtils.getColor(R.color.gray_97_color)
                    }
                )
            }
        }

        /**
         * Returns regular for the header row and bold for every other row.
         */
        fun typefaceFor(position: Int): Typeface {
            return if (position == 0) {
                Typeface.DEFAULT
            } else {
                Typeface.DEFAULT_BOLD
            }
        }

        @ColorInt
        fun colorFor(position: Int): Int {
            return if (position == 0) {
                ColorUtils.getColor(R.color.gray_97_color)
            } else {
                ColorUtils.getColor(R.color.black_00_color)
            }
        }

    }
}
