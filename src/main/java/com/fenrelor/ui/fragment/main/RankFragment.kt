/*
 * Shows a paged leaderboard: the top three entries of the first page fill three podium views, and
 * the remaining entries go into a RefreshRecyclerView list. Pull-to-refresh is turned off, so
 * initData triggers the refresh itself, and later pages arrive through onLoadMore. Both paths end
 * in loadRankData, which asks AppApi for 15 entries at the list's current page index. Logged-out
 * users get a login hint and an empty state instead of a request. RankAdapter numbers list rows
 * from 4 and adds a footer row while the list is short.
 */
package com.fenrelor.ui.fragment.main

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.PageResultEntity
import com.fenrelor.entities.RankEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import com.fenrelor.ui.fragment.BaseFragment
import com.fenrelor.view.RankAvatarView
import com.fenrelor.view.RefreshView
import com.fenrelor.view.rv.RefreshRecyclerView

import app.db.repo.UserInfoManager
import app.image.glide.ImageLoadHelper
import app.login.LoginDialogHelper
import app.net.api.AppApi
import app.net.callback.PageCallback

class RankFragment : BaseFragment(), RefreshView.OnRefreshListener {
    private lateinit var mRecyclerView: RefreshRecyclerView
    private lateinit var mAdapter: RankAdapter
    private lateinit var mSliverView: RankAvatarView
    private lateinit var mGoldView: RankAvatarView
    private lateinit var mCopperView: RankAvatarView
    override fun getLayoutId(): Int = R.layout.fragment_rank

    override fun initData(view: View) {
        mSliverView = view.findViewById(R.id.rank_silver_view)
        mGoldView = view.findViewById(R.id.rank_gold_view)
        mCopperView = view.findViewById(R.id.rank_copper_view)
        mRecyclerView = view.findViewById(R.id.rank_rv)
        mRecyclerView.setEnableRefresh(false)
        mRecyclerView.setOnRefreshListener(this)
        mAdapter = RankAdapter(mutableListOf())
        mRecyclerView.setAdapter(mAdapter)
        onRefresh()
    }

    override fun onRefresh() {
        if (!isAdded) {
            return
        }
        mRecyclerView.refreshView.setRefresh(true)
        loadRankData()
    }

    override fun onLoadMore() {
        loadRankData()
    }

    /**
     * The loading dialog is shown only while the refresh view reports refreshing. It is dismissed
     * in onFailure and in the refreshing branch of onSuccess.
     */
    fun loadRankData() {
        if (!UserInfoManager.isLoggedIn()) {
            val activity = activity
            if (activity != null) {
                LoginDialogHelper.showLoginHint(activity)
            }
            // Reports zero items so the list shows its empty state, and no request is made.
            mRecyclerView.updateEmptyState(0)
            return
        }
        if (mRecyclerView.refreshView.isRefreshing()) {
            activity?.let {
                LoadingDialog.factory.show(it)
            }
        }
        AppApi.instance.getRankList(mRecyclerView.pageIndex, 15)
            .subscribe(object : PageCallback<RankEntity>() {
                override fun onSuccess(entity: PageResultEntity<RankEntity>?) {
                    entity ?: return
                    var items = entity.data
                    // Only a refreshed page feeds the podium. A page that comes from onLoadMore
                    // goes to the adapter whole.
                    if (mRecyclerView.isRefreshing) {
                        LoadingDialog.factory.dismissShowing()
                        // The first three entries go to the podium views, the rest to the list
                        for (i in 0 until minOf(items.size, 3)) {
                            val item = items[i]
                            if (i == 0) {
                                mGoldView.setRankInfo(i, item.icon, item.name, item.amount)
                            } else if (i == 1) {
                                mSliverView.setRankInfo(i, item.icon, item.name, item.amount)
                            } else if (i == 2) {
                                mCopperView.setRankInfo(i, item.icon, item.name, item.amount)
                            }
                        }
                        // Drops the podium entries. With 15 items the list gets indices 3 to 14.
                        // With 2 items, minOf gives 2 and the sublist is empty, so no entry is
                        // shown twice.
                        items = items.subList(minOf(items.size, 3), items.size)
                    }
                    // Uses the full page size, podium included, so a first page of exactly three
                    // entries is not treated as empty even though the list gets no rows.
                    mRecyclerView.updateEmptyState(entity.data.size)
                    mAdapter.updateItems(items, mRecyclerView.isRefreshing)
                }

                // Ends the refresh or load state and closes any loading dialog, so a later request
                // can start cleanly.
                override fun onFailure(status: Int, message: String) {
                    mRecyclerView.finishRefreshOrLoad()
                    LoadingDialog.factory.dismissShowing()
                }
            })
    }

    class RankAdapter(dataList: MutableList<RankEntity>) : BaseAdapter<RankEntity>(dataList) {
        // Short lists get an extra footer item
        override fun getItemCount(): Int {
            // A full first page leaves 12 list rows, which falls in 0..12, so the count is 13 and
            // the footer appears. After a second page there are 27 rows and no footer is added.
            return if (super.getItemCount() in 0..12) {
                super.getItemCount() + 1
            } else super.getItemCount()
        }

        override fun getItemViewType(position: Int): Int {
            // The extra position equal to items.size is the footer, and it exists only when
            // getItemCount added one.
            return if (position == items.size) {
                2
            } else 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return if (viewType == 2) {
                FooterHolder(inflateItemView(parent, R.layout.item_rank_small))
            } else RankHolder(inflateItemView(parent, R.layout.item_rank))
        }

        inner class RankHolder(itemView: View) : BaseViewHolder(itemView) {
            private val rankText: TextView = itemView.findViewById(R.id.item_rank_tv)
            private val avatarImage: ImageView = itemView.findViewById(R.id.item_avatar_iv)
            private val nameText: TextView = itemView.findViewById(R.id.item_name_tv)
            private val vipImage: ImageView = itemView.findViewById(R.id.item_vip_iv)
            private val beanCountText: TextView = itemView.findViewById(R.id.item_bean_count_tv)

            @SuppressLint("SetTextI18n")
            override fun bind(position: Int) {
                // Guards the footer position, which has no entry in items.
                if (position == items.size) {
                    return
                }
                val item = items[position]
                // List position 0 holds the fourth-ranked entry because the first three are on the
                // podium. So position 0 shows 4, and position 12, the first row of page two, shows
                // 16, which matches pages of 15.
                rankText.text = (position + 4).toString()
                ImageLoadHelper.loadAvatar(item.icon, avatarImage)
                nameText.text = item.name
                beanCountText.text = item.amount.toString()
                if (item.isVip == 1) {
                    vipImage.visibility = View.VISIBLE
                } else vipImage.visibility = View.GONE
            }
        }

        /**
         * The footer uses a static layout with nothing to bind.
         */
        inner class FooterHolder(itemView: View) : BaseViewHolder(itemView) {
            override fun bind(position: Int) {}
        }
    }
}
