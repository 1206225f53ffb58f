/*
 * Shows the collected tools in a list with a trailing plus slot, and lets a long press start drag
 * reordering through ItemTouchHelper. Tapping the plus slot asks the owning HomeFragment to switch
 * to the recommend page, so setHomeFragment must be called before any tap; tapping a tool opens it
 * by tid. Leaving edit mode hides the delete bar and writes each item's list index back as its
 * stored position, and a delete also removes the stored row.
 */
package com.fenrelor.ui.fragment.main

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.R
import app.db.DbManager
import app.db.repo.CollectListRepository
import com.fenrelor.entities.CollectListEntity
import app.callback.SelectionCallback
import com.fenrelor.recycler.helper.MoveDelTouchHelper
import com.fenrelor.ui.adapter.CollectAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.fragment.BaseFragment
import app.util.LogUtil

class CollectFragment : BaseFragment(), BaseAdapter.OnItemLongClickListener, BaseAdapter.OnItemClickListener,
    SelectionCallback {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mDelTV: TextView
    private lateinit var mAdapter: CollectAdapter
    private lateinit var mItemTouchHelper: ItemTouchHelper
    private lateinit var mHomeFragment: HomeFragment

    override fun getLayoutId(): Int {
        return R.layout.fragment_collect
    }

    override fun initData(view: View) {
        mRecyclerView = view.findViewById(R.id.tool_recycler_view)
        mDelTV = view.findViewById(R.id.tool_delete_tv)
        val dateList: MutableList<CollectListEntity> = ArrayList()
        mAdapter = CollectAdapter(dateList)
        mAdapter.setOnItemLongClickListener(this)
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter
        val callback = MoveDelTouchHelper(mAdapter,this)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper.attachToRecyclerView(mRecyclerView)
        // The adapter starts with an empty list and is filled from the repository here.
        refreshList()
    }

    fun setHomeFragment(fragment: HomeFragment) {
        mHomeFragment = fragment
    }

    override fun onItemLongClick(view: View, position: Int, holder: RecyclerView.ViewHolder): Boolean {
        //最后一个(加号)不可拖拽
        if (holder.layoutPosition != mAdapter.items.size) {
            mItemTouchHelper.startDrag(holder)
        }

        return true
    }

    override fun onItemClick(view: View, position: Int) {
        //加号
        if (position == mAdapter.items.size) {
            mHomeFragment.showRecommendPage()
        } else {
            activity?.let {
                val mTool = mAdapter.getItem(position)
                ToolListFragment.openTool(it, mTool.tid)
            }
        }
    }

    /**
     * 根据recyclerView中的条目顺序保存到(持久化)
     * 只更新position
     */
    fun savePositions() {
        //size为0不保存
        if (mAdapter.items.size > 0) {
            // Positions are set on the freshly loaded rows by matching tid; a stored row with no
            // matching item keeps its old position. For example, items [t5, t2] give t5 position 0
            // and t2 position 1.
            val mGroupList: List<CollectListEntity> = CollectListRepository.loadAll()
            val size = mAdapter.items.size
            for (i in 0 until size){
                val tid = mAdapter.items[i].tid
                for (g in mGroupList) {
                    if (tid == g.tid) {
                        g.position = i
                        break
                    }
                }
            }
            // Every loaded row is written in one transaction, including rows that were not
            // matched.
            DbManager.getInstance().session.collectListEntityDao.updateInTx(mGroupList)
        }
    }

    override fun onEditModeChanged(isEdit: Boolean) {
        LogUtil.logInfo("CollectFragment", isEdit.toString())
        if (isEdit) {
            //进入编辑模式
            activity?.let {
                // The slide-in animation plays only when the bar was hidden, so repeated edit
                // signals do not replay it.
                if (mDelTV.visibility == View.GONE) {
                    mDelTV.visibility = View.VISIBLE
                    mDelTV.startAnimation(AnimationUtils.loadAnimation(it, R.anim.anima_activity_bottom_in))
                }
            }
        } else {
            activity?.let {
                //退出编辑模式保存当前条目的排序
                mDelTV.visibility = View.GONE
                mDelTV.startAnimation(AnimationUtils.loadAnimation(it, R.anim.anima_activity_bottom_out))
            }
            // Positions are saved even with no activity, since only the animation needs one.
            savePositions()
        }
    }

    override fun onAllSelectedChanged(isAllSelected: Boolean) {
    }


    fun refreshList() {
        // Reloads only while the fragment is added.
        if (isAdded){
            val mCollectList: MutableList<CollectListEntity> = CollectListRepository.loadAll()
            mAdapter.replaceItems(mCollectList)
        }
    }

    override fun delete(position: Int, extra: Int) {
        super.delete(position, extra)
        // Removes the stored row by the tid of the item the adapter holds at position.
        CollectListRepository.removeByTid(mAdapter.getItem(position).tid)
    }

    companion object {}

}
