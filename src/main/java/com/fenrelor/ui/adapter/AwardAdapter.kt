// Rows of the game play history page: game, prize and when it was won.
package com.fenrelor.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenrelor.databinding.ItemAwardBinding
import com.fenrelor.entities.AwardEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder

/**
 * Starts with an empty list; the rows come from whatever items BaseAdapter is given later.
 */
class AwardAdapter : BaseAdapter<AwardEntity>(mutableListOf()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflated against the parent without attaching it, so RecyclerView attaches the row
        // itself.
        return AwardHolder(ItemAwardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class AwardHolder(private val binding: ItemAwardBinding) : BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            val data = getItem(position)
            binding.gameNameTv.text = data.name
            binding.awardTv.text = data.award
            // during is shown exactly as the entity holds it, with no formatting.
            binding.timeTv.text = data.during
        }
    }
}
