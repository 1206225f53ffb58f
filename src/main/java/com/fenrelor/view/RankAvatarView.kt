/*
 * Shows a ranked user's avatar, badge, name and bean count from a layout. setRankInfo fills all
 * four, and the views stay public for direct changes.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.fenrelor.R

class RankAvatarView(context: Context, attributeSet: AttributeSet) :
    LinearLayoutCompat(context, attributeSet) {

    val avatarView: AvatarView
    val badgeIv: ImageView
    val nameTv: TextView
    val beanCountTv: TextView

    init {
        inflate(context, R.layout.layout_rank_avatar_view, this)

        avatarView = findViewById(R.id.avatar_view)
        badgeIv = findViewById(R.id.badge_iv)
        nameTv = findViewById(R.id.rank_name_tv)
        beanCountTv = findViewById(R.id.rank_bean_count_tv)
    }

    fun setRankInfo(
        rank: Int,
        avatarUrl: String,
        name: String,
        beanCount: Int
    ) {
        avatarView.setAvatarUrl(avatarUrl)
        badgeIv.setImageResource(getRankIconRes(rank))
        nameTv.text = name
        // The count is shown as a plain decimal string.
        beanCountTv.text = "$beanCount"
    }

    /**
     * Rank 0 maps to gold and 1 to silver; every other value, such as 2 or 9, gets copper.
     */
    fun getRankIconRes(rank: Int) = when (rank) {
        0 -> R.mipmap.ic_rank_gold
        1 -> R.mipmap.ic_rank_silver
        else -> R.mipmap.ic_rank_copper
    }
}
