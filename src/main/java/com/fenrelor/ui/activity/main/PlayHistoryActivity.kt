/*
 * Shows the award list from PlayHistoryViewModel in a pull-to-refresh recycler view, with the
 * title bar's more and close icons hidden. initView wires the refresh listener and adapter,
 * observes the view model's awards, then starts an automatic refresh. Refresh and load-more both
 * call loadAwards, and each value the observer receives replaces the adapter's items and sets the
 * empty state.
 */
package com.fenrelor.ui.activity.main

import com.fenrelor.ui.adapter.AwardAdapter
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fenrelor.R
import com.fenrelor.entities.GameRankListEntity
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.PlayHistoryViewModel
import com.fenrelor.view.RefreshView
import com.fenrelor.databinding.ActivityPlayHistoryBinding

class PlayHistoryActivity : BaseToolTitleActivity<ActivityPlayHistoryBinding, PlayHistoryViewModel>(
    R.string.network_speed_history
), RefreshView.OnRefreshListener {

    val adapter: AwardAdapter by lazy { createAdapter() }

    /**
     * The activity is passed explicitly because the companion helper has no instance of its own.
     */
    val awardObserver = Observer<GameRankListEntity?> { awardList ->
        updateAwards(this, awardList)
    }

    companion object {
        private fun createAdapter(): AwardAdapter {
            return AwardAdapter()
        }

        private fun updateAwards(activity: PlayHistoryActivity, awardList: GameRankListEntity?) {
            // A null entity or null list becomes an empty list, which clears the adapter. The size
            // then reads 0, so the empty state is shown.
            activity.adapter.replaceItems(awardList?.awardList ?: ArrayList())
            activity.binding.refreshRecyclerView.updateEmptyState(awardList?.awardList?.size ?: 0)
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
        binding.refreshRecyclerView.setOnRefreshListener(this)
        binding.refreshRecyclerView.setAdapter(adapter)
        viewModel.awards.observe(this, awardObserver)
        binding.refreshRecyclerView.refreshView.autoRefresh()
    }

    /**
     * Pull-to-refresh and load-more both run the same full reload.
     */
    override fun onRefresh() = onLoadMore()

    override fun onLoadMore() {
        // loadAwards takes no page.
        viewModel.loadAwards()
    }

}

/** 隐藏标题栏右侧的工具按钮（分享、关闭） */
private fun PlayHistoryActivity.setToolbarVisible(visible: Boolean) {
    // initView passes false, which hides both icons.
    mTitleBinding.pageMoreIv.isVisible = visible
    mTitleBinding.pageCloseIv.isVisible = visible
}
