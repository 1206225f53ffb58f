/*
 * Lists the user's own wallpaper reports and opens InformDetailActivity for a tapped row.
 * initAfterViews disables pull-to-refresh, attaches an empty MyInformAdapter and calls onLoadMore
 * once, which fetches the whole list from WallpaperRepository.getReports. The companion helpers
 * turn a report state into a label and a text color, and the detail screen uses them too.
 */
package com.fenrelor.ui.activity.wallpaper

import android.content.Context
import android.content.Intent
import android.view.View
import app.net.api.WallpaperRepository
import app.net.callback.EntityCallback
import app.util.AppUtil
import com.fenrelor.R
import com.fenrelor.entities.MyInformEntity
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.adapter.MyInformAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.view.RefreshView
import com.fenrelor.view.rv.RefreshRecyclerView
import java.util.ArrayList

class MyInformActivity : BaseToolActivity(),BaseAdapter.OnItemClickListener,
    RefreshView.OnRefreshListener{

    private lateinit var adapter: MyInformAdapter
    private lateinit var recyclerView: RefreshRecyclerView

    companion object{
        /**
         * Maps state 1 to the checking text, 2 to the failure text and every other value, such as
         * 3, to the success text.
         */
        fun statusText(entity: MyInformEntity):String{
            return when(entity.state){
                1-> {
                    AppUtil.instance.getString(R.string.wallpaper_inform_status_checking)
                }
                2-> {
                    AppUtil.instance.getString(R.string.wallpaper_inform_status_failure)
                }
                else-> {
                    AppUtil.instance.getString(R.string.wallpaper_inform_status_sucess)
                }
            }
        }

        /**
         * Only state 1 is drawn in blue; for example, state 2 or 3 is drawn in black.
         */
        fun stateColor(state: Int): Int {
            return if (state==1){
                AppUtil.instance.getColor(R.color.blue_00_color)
            }else{
                AppUtil.instance.getColor(R.color.black_00_color)
            }
        }

        fun start(context: Context){
            context.startActivity(Intent(context, MyInformActivity::class.java))
        }
    }

    override fun getPageTitle(): String = getString(R.string.my_inform)

    override fun getLayoutId(): Int = R.layout.activity_my_inform

    override fun onItemClick(itemView: View?, position: Int)
    {
            // The position comes from the adapter, so the row is read back from the same adapter
            // and cast to the entity type.
            InformDetailActivity.start(this, adapter.getItem(position) as MyInformEntity)
    }

    override fun initAfterViews() {
        recyclerView=findViewById(R.id.inform_rv)
        recyclerView.setEnableRefresh(false)
        adapter = MyInformAdapter(ArrayList())
        recyclerView.setAdapter(adapter)
        adapter.setOnItemClickListener(this)
        onLoadMore()
    }

    override fun onRefresh() {

    }

    override fun onLoadMore() {
        fetchInformList()
    }

    private fun fetchInformList(){
        WallpaperRepository.getInstance().getReports().subscribe(object :EntityCallback<List<MyInformEntity>>(){
            override fun onSuccess(result: List<MyInformEntity>?) {
                // A null result leaves the list as it was; otherwise the empty state follows the
                // item count, and the current isRefreshing flag goes with the rows to updateItems.
                if (result!=null){
                    recyclerView.updateEmptyState(result.size)
                    adapter.updateItems(result,recyclerView.isRefreshing)
                }
            }

            // Only ends any refresh or load indicator; no error message is shown.
            override fun onFailure(errorCode: Int, errorMsg: String?)   {
                recyclerView.finishRefreshOrLoad()
            }
        })
    }
}
