/*
 * Lists saved network speed test results followed by one footer row. getItemCount adds one to the
 * data size. getItemViewType marks the last position as type 2. onCreateViewHolder then picks
 * FooterHolder or HistoryHolder by that type. Splitting speeds into parts and picking their units
 * is left to NetworkSpeedViewModel.
 */
package com.fenrelor.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenrelor.R
import com.fenrelor.databinding.ItemNetworkSpeedHistoryBinding
import com.fenrelor.databinding.ItemTextBinding
import com.fenrelor.entities.NetworkSpeedEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import com.fenrelor.ui.viewmodel.NetworkSpeedViewModel
import com.blankj.utilcode.util.TimeUtils

/**
 * 网速测试历史记录Adapter
 */
class NetworkSpeedHistoryAdapter(
    dataList: MutableList<NetworkSpeedEntity>,
    private val viewModel: NetworkSpeedViewModel
) : BaseAdapter<NetworkSpeedEntity>(dataList) {

    override fun getItemCount(): Int {
        // With no records the count is 1, so only the footer is shown.
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // itemCount already includes the footer, so with 5 records positions 0 to 4 are history
        // rows and position 5 is the footer.
        if (position == itemCount - 1) {
            return 2
        }
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 2) {
            FooterHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            HistoryHolder(ItemNetworkSpeedHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    inner class HistoryHolder(private val binding: ItemNetworkSpeedHistoryBinding) : BaseViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {
            val data = getItem(position)
            val maxSpeed = viewModel.formatSpeedParts(data.downloadMaxSpeed)
            val minSpeed = viewModel.formatSpeedParts(data.downloadMinSpeed)
            //处理日期：去掉年份和秒，日期与时间分两行显示
            val time = TimeUtils.millis2String(data.createTime)
            // The offsets assume the yyyy-MM-dd HH:mm:ss pattern: starting at index 5 skips the
            // year and its dash, ending three characters early drops the seconds, and the
            // remaining space becomes a line break.
            val timeStr = time.substring(5, time.length - 3).replace(" ", "\n")
            binding.itemTimeTv.text = timeStr
            binding.itemNetworkTypeTv.text = data.networkType
            // The first two parts from formatSpeedParts are joined with a dot, and the unit goes
            // on a second line.
            binding.itemDownTv.text = "${maxSpeed[0]}.${maxSpeed[1]}\n${viewModel.formatSpeedUnit(data.downloadMaxSpeed)}"
            binding.itemUpTv.text = "${minSpeed[0]}.${minSpeed[1]}\n${viewModel.formatSpeedUnit(data.downloadMinSpeed)}"
            // The delay is shown unformatted, with the ms suffix on the next line.
            binding.itemDelayTv.text = "${data.downloadDelayTime}\nms"
        }
    }

    inner class FooterHolder(private val binding: ItemTextBinding) : BaseViewHolder(binding.root) {
        override fun bind(position: Int) {
            // The footer text is a fixed string resource and does not depend on position.
            binding.textView.setText(R.string.network_speed_history_count)
        }
    }

    companion object {}

}
