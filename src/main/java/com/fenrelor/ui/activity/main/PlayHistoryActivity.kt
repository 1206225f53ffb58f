package com.fenrelor.ui.activity.main

import adapter.AwardAdapter
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fenrelor.R
import com.fenrelor.entities.GameRankListEntity
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.PlayHistoryViewModel
import com.fenrelor.view.list.refresh.PageRefreshView
import databinding.ActivityPlayHistoryBinding

class PlayHistoryActivity : BaseToolTitleActivity<ActivityPlayHistoryBinding, PlayHistoryViewModel>(
    R.string.network_speed_history
), PageRefreshView.OnPageListener {

    val adapter: AwardAdapter by lazy { createAdapter() }

    val awardObserver = Observer<GameRankListEntity> { awardList ->
        updateAwards(this, awardList)
    }

    companion object {
        private fun createAdapter(): AwardAdapter {
            return AwardAdapter()
        }

        private fun updateAwards(activity: PlayHistoryActivity, awardList: GameRankListEntity?) {
            // A null entity or null list clears the adapter with an empty list, and the total
            // below becomes 0.
            activity.adapter.e0(awardList?.awardList ?: ArrayList())
            activity.binding.refreshRecyclerView.setTotal(awardList?.awardList?.size ?: 0)
        }
    }

    override fun createViewModel(): PlayHistoryViewModel {
        return ViewModelProvider(this).get(PlayHistoryViewModel::class.java)
    }

    override fun createBinding(): ActivityPlayHistoryBinding {
        return ActivityPlayHistoryBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbarVisible(false)
        binding.refreshRecyclerView.setListener(this)
        binding.refreshRecyclerView.recyclerView.adapter = adapter
        // Updates stop while this activity's lifecycle is inactive.
        viewModel.awards.observe(this, awardObserver)
        // Runs only after the adapter and observer are attached, so results delivered from this
        // refresh reach the list.
        binding.refreshRecyclerView.refreshView.refresh()
    }

    override fun onLoadMore(page: Int) {
        // The page number is not forwarded; loadAwards takes no page.
        viewModel.loadAwards()
    }

}
