/*
 * Shows one type of top-up or consumption record in a paged list, 15 entries per request. The
 * record type comes from the "enterActivityFlag" argument. Pull-to-refresh is turned off, and the
 * first page is loaded once from initData. Refresh and load-more both call loadRecords, which uses
 * the list's current pageIndex.
 */
package com.fenrelor.ui.fragment.pay

import android.os.Bundle
import android.view.View
import app.net.api.OrderApi
import app.net.callback.PageCallback
import com.fenrelor.R
import com.fenrelor.entities.PageResultEntity
import com.fenrelor.entities.TopUpConsumeRecordEntity
import com.fenrelor.ui.adapter.TopUpConsumeRecordAdapter
import com.fenrelor.ui.fragment.BaseFragment
import com.fenrelor.view.RefreshView
import com.fenrelor.view.rv.RefreshRecyclerView

class TopUpConsumeRecordFragment : BaseFragment(), RefreshView.OnRefreshListener {
    private lateinit var recyclerView: RefreshRecyclerView
    private lateinit var adapter: TopUpConsumeRecordAdapter
    private var recordType = 1

    override fun getLayoutId(): Int = R.layout.fragment_top_up_consume_record

    override fun initData(view: View) {
        // Bundle.getInt returns 0 when the key is missing.
        recordType = requireArguments().getInt("enterActivityFlag")
        recyclerView = view.findViewById(R.id.record_rv)
        recyclerView.setEnableRefresh(false)
        recyclerView.setOnRefreshListener(this)
        adapter = TopUpConsumeRecordAdapter(ArrayList())
        recyclerView.setAdapter(adapter)
        onRefresh()
    }

    private fun loadRecords() {
        OrderApi.instance.getConsumeRecords(recordType, recyclerView.pageIndex, 15).subscribe(object : PageCallback<TopUpConsumeRecordEntity>() {
            override fun onSuccess(pageResultEntity: PageResultEntity<TopUpConsumeRecordEntity>?) {
                // A null page changes nothing in the list.
                if (pageResultEntity != null) {
                    // The empty state is decided from the size of this page alone. The refreshing
                    // flag is passed along with the items so the adapter knows which kind of load
                    // produced them.
                    recyclerView.updateEmptyState(pageResultEntity.data.size)
                    adapter.updateItems(pageResultEntity.data, recyclerView.isRefreshing)
                }
            }

            override fun onFailure(code: Int, message: String?) {
                // A failure only stops the refresh or load indicator and keeps the items already
                // shown.
                recyclerView.finishRefreshOrLoad()
            }
        })
    }

    override fun onRefresh() {
        loadRecords()
    }

    override fun onLoadMore() {
        loadRecords()
    }

    companion object {
        fun create(enterFlag: Int): TopUpConsumeRecordFragment = TopUpConsumeRecordFragment().apply {
            val bundle = Bundle()
            // Stored under the key that initData reads as recordType.
            bundle.putInt("enterActivityFlag", enterFlag)
            arguments = bundle
        }
    }
}
