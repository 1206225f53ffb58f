/*
 * Bottom sheet grid with three actions for the item identified by shapeId: toggle it in the
 * collect list, share it to WeChat, or share it to QQ. init fills the base class's items list.
 * GridAdapter renders those items in square cells whose size comes from getItemWidth. onItemClick
 * then dispatches on the clicked position. For this reason, the order of entries in init must
 * match the when branches. setShapeId should be called before showing, because both binding and
 * every action look up repositories by shapeId. Each collect toggle posts EventBusEntity(1) on the
 * default EventBus.
 */
package com.fenrelor.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.CollectListRepository
import app.db.repo.ShareInfoRepository
import app.share.QqShare
import app.share.WeChatShare
import app.util.AppUtil
import com.fenrelor.R
import com.fenrelor.entities.BottomDialogEntity
import com.fenrelor.entities.EventBusEntity
import com.fenrelor.recycler.decoration.GridItemDecoration
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.ui.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class ToolShapeDialog(context: Context) : BaseBottomDialog(context), View.OnClickListener,
    BaseAdapter.OnItemClickListener {

    /**
     * Column count used when computing cell width; GridItemDecoration in initViews receives a
     * literal 4, so the two have to change together.
     */
    private val spanCount = 4
    /**
     * Lookup key for CollectListRepository and ShareInfoRepository; stays 0 unless setShapeId is
     * called.
     */
    private var shapeId = 0

    fun setShapeId(shapeId: Int):ToolShapeDialog{
        this.shapeId = shapeId
        return this
    }

    init {
        // Positions 0, 1 and 2 here are the positions onItemClick switches on, so reordering
        // entries changes which action a cell triggers.
        items = ArrayList()
        items.add(
            BottomDialogEntity(
                AppUtil.getString2(R.string.home_collect),
                R.drawable.selector_collect,
                false
            )
        )
        items.add(
            BottomDialogEntity(
                AppUtil.getString2(R.string.we_chat_shape),
                R.mipmap.ic_share_we_chat,
                false
            )
        )
        items.add(
            BottomDialogEntity(
                AppUtil.getString2(R.string.qq_share),
                R.mipmap.ic_share_qq,
                false
            )
        )
    }

    /**
     * Sets the icon frame to width by width and gives the label the same width, so each cell lines
     * up with the computed column size.
     */
    inner class GridViewHolder(itemView: View, width: Int) : BaseViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.dialog_icon_iv)
        val nameView: TextView = itemView.findViewById(R.id.dialog_name_tv) as TextView
        val iconLayout: FrameLayout = itemView.findViewById(R.id.dialog_icon_rl)

        init {
            iconLayout.layoutParams.width = width
            iconLayout.layoutParams.height = width
            nameView.layoutParams.width = width
        }

        override fun bind(position: Int) {
            val entity: BottomDialogEntity = items[position] as BottomDialogEntity
            iconView.setImageResource(entity.icon)
            nameView.text = entity.name
            // Only the collect entry, recognized by its display text, reflects stored state: its
            // icon starts selected when shapeId is already in the collect list.
            if (entity.name == AppUtil.getString2(R.string.home_collect)) {
                iconView.isSelected = CollectListRepository.findByTid(shapeId) != null
            }
        }
    }

    inner class GridAdapter(mDataList: List<BottomDialogEntity>) : BaseAdapter<BottomDialogEntity>(mDataList) {
        /**
         * Computed once from 130 and spanCount when the adapter is created, then passed to every
         * holder it creates.
         */
        val itemWidth: Int = getItemWidth(130, spanCount)

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
            val view = inflateItemView(viewGroup, R.layout.dialog_item_grid_shape)
            return GridViewHolder(view , itemWidth)
        }
    }

    // 0: collect toggle, 1: WeChat share, 2: QQ share
    override fun onItemClick(itemView: View?, position: Int) {
        when (position) {
            0 -> {
                val dialog_icon_iv = itemView?.findViewById<ImageView>(R.id.dialog_icon_iv)
                if (dialog_icon_iv != null){
                    // The icon is flipped first and the repository is updated to match the new
                    // selected state, so a selected icon means added and an unselected one means
                    // removed; a null itemView skips the whole branch.
                    dialog_icon_iv.isSelected = !dialog_icon_iv.isSelected
                    if (dialog_icon_iv.isSelected){
                        CollectListRepository.addFromTool(shapeId)
                    }else{
                        CollectListRepository.removeByTid(shapeId)
                    }
                    // Posted after either an add or a remove, and the dialog stays open so the
                    // user can toggle again.
                    EventBus.getDefault().post(EventBusEntity(1))
                }
            }
            1 -> {
                val shareInfoEntity = ShareInfoRepository.findByTid(shapeId)
                // With no share record for shapeId, the click does nothing and the dialog stays
                // open.
                if (shareInfoEntity != null){
                    WeChatShare.shareWebPage(shareInfoEntity.shareTitle, shareInfoEntity.shareDes, shareInfoEntity.shareUrl)
                    dismiss()
                }
            }
            2 -> {
                val shareInfoEntity = ShareInfoRepository.findByTid(shapeId)
                // QQ sharing takes an Activity, so when the dialog was built with a non-Activity
                // context this item does nothing.
                if (shareInfoEntity != null && mContext is Activity){
                    QqShare.shareWebPage(mContext as Activity, shareInfoEntity.shareTitle, shareInfoEntity.shareDes, shareInfoEntity.shareUrl)
                    dismiss()
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_tool_share
    }

    override fun initViews() {
        val rv = findViewById<RecyclerView>(R.id.shape_rv)
        val cancelText = findViewById<TextView>(R.id.dialog_cancel_tv)
        rv.addItemDecoration(GridItemDecoration(4, 0))
        val adapter = GridAdapter(items)
        rv.adapter = adapter
        adapter.setOnItemClickListener(this)
        cancelText.setOnClickListener(this)
    }

    /**
     * Only the cancel text registers this listener, so any call closes the dialog without an
     * action.
     */
    override fun onClick(view: View?) {
        dismiss()
    }

    class Factory {
        fun create(context: Context): ToolShapeDialog {
            return ToolShapeDialog(context)
        }
    }

    companion object {
        val factory: Factory = Factory()
    }
}
