/*
 * Lists stored speed test records from the repository. A header row reuses the item layout with
 * column titles, and an empty-state text replaces the list when there are none. A long press asks
 * for confirmation, then deletes the record at that position and reloads the whole list. The
 * extension properties at the end give the generated binding fields the names the activity uses.
 */
package com.fenrelor.ui.activity.network

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.ui.adapter.NetworkSpeedHistoryAdapter as SpeedHistoryAdapter
import com.fenrelor.R
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.NetworkSpeedViewModel
import com.fenrelor.databinding.ActivityNetworkSpeedHistoryBinding as NetworkSpeedHistoryBinding
import com.fenrelor.databinding.ItemNetworkSpeedHistoryBinding
import com.fenrelor.ui.adapter.base.BaseAdapter as BaseRecyclerAdapter
import app.db.repo.NetworkSpeedRepository as SpeedHistoryRepository

class NetworkSpeedHistoryActivity :
    BaseToolTitleActivity<NetworkSpeedHistoryBinding, NetworkSpeedViewModel>(R.string.network_speed_history_title),
    BaseRecyclerAdapter.OnItemLongClickListener {

    /**
     * Lazy creation defers construction to first use in initView, after the view model exists. The
     * adapter starts empty and is filled by loadHistory.
     */
    private val adapter by lazy {
        SpeedHistoryAdapter(ArrayList(), viewModel)
    }

    override fun createViewModel(): NetworkSpeedViewModel {
        return ViewModelProvider(this)[NetworkSpeedViewModel::class.java]
    }

    override fun createBinding(): NetworkSpeedHistoryBinding {
        return NetworkSpeedHistoryBinding.inflate(layoutInflater)
    }

    private fun loadHistory() {
        // The repository returns the full list directly. It is re-read on every call rather than
        // updated incrementally.
        val history = SpeedHistoryRepository.queryAll()
        if (history.isNotEmpty()) {
            binding.emptyView.visibility = View.GONE
            binding.headerLayout.headerContainer.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE
            adapter.replaceItems(history)
        } else {
            binding.emptyView.visibility = View.VISIBLE
            binding.headerLayout.headerContainer.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
        }
    }

    /**
     * The position is captured when the row is pressed and used inside the confirm callback.
     * Returning true consumes the long press.
     */
    override fun onItemLongClick(view: View?, position: Int, holder: RecyclerView.ViewHolder?): Boolean {
        HintDialog.create(this).setMessageRes(R.string.network_speed_history_del_hint)
            .setConfirmListener(object : BaseAlertDialog.ButtonClickListener {
                override fun onButtonClick(dialog: BaseAlertDialog) {
                    // After deleting, the entire list is reloaded rather than one row being
                    // removed, which also switches to the empty view when the last record goes.
                    SpeedHistoryRepository.delete(adapter.getItem(position))
                    loadHistory()
                }
            })
            .showDialog()
        return true
    }

    override fun initView(state: Bundle?) {
        // The header is an instance of the row layout, given a bottom-rounded background and label
        // strings in place of record values.
        binding.headerLayout.headerContainer.setBackgroundResource(R.drawable.shape_white_solid_bottom_10_bg)
        binding.headerLayout.dateTv.setText(R.string.network_speed_history_date)
        binding.headerLayout.networkTv.setText(R.string.device_network)
        binding.headerLayout.fastTv.setText(R.string.network_speed_fast)
        binding.headerLayout.slowTv.setText(R.string.network_speed_slow)
        binding.headerLayout.delayTv.setText(R.string.network_speed_history_delay)

        // The listener is set before the adapter is attached and the data loaded.
        adapter.setOnItemLongClickListener(this)
        binding.recyclerView.setAdapter(adapter)
        loadHistory()
    }
}

private val NetworkSpeedHistoryBinding.emptyView get() = noHistoryTv
/**
 * This works because the included layout's binding is an ItemNetworkSpeedHistoryBinding; the
 * header aliases below are defined on that type.
 */
private val NetworkSpeedHistoryBinding.headerLayout get() = included
private val NetworkSpeedHistoryBinding.recyclerView get() = historyRv
/**
 * These aliases apply to any ItemNetworkSpeedHistoryBinding, but in this activity only the header
 * instance uses them.
 */
private val ItemNetworkSpeedHistoryBinding.headerContainer get() = itemLayout
private val ItemNetworkSpeedHistoryBinding.dateTv get() = itemTimeTv
private val ItemNetworkSpeedHistoryBinding.networkTv get() = itemNetworkTypeTv
private val ItemNetworkSpeedHistoryBinding.fastTv get() = itemDownTv
private val ItemNetworkSpeedHistoryBinding.slowTv get() = itemUpTv
private val ItemNetworkSpeedHistoryBinding.delayTv get() = itemDelayTv
