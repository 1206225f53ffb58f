/*
 * Shows picked images in a grid with a title above it, and lets the user add images from the
 * album, drag to reorder them, select one in single mode and double-tap to preview. Clicks go from
 * ImageJoinAdapter back into this view. It either opens the picture selector, whose result returns
 * through mediaCallback and replaces the adapter's items, or it updates the selection and preview.
 * Each time the item list changes, the enable callback and updateViewHeight run, so the host's
 * button and this view's height follow the item count. setEnableBtn must be called before any
 * picker result or adapter item callback arrives.
 */
package com.fenrelor.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.recycler.decoration.GridItemDecoration
import com.fenrelor.recycler.helper.MoveTouchHelper
import com.fenrelor.ui.activity.common.ImagePreviewActivity
import com.fenrelor.ui.adapter.ImageJoinAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.blankj.utilcode.util.SizeUtils
import com.luck.picture.lib.config.PictureMimeType
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.listener.AlbumSelectListener
import app.picture.select.PictureSelectHelper
import app.util.AppUtil

/**
 * 选择图片
 */
class SelectImageView : LinearLayoutCompat, BaseAdapter.OnItemClickListener, BaseAdapter.OnItemLongClickListener,
    ImageJoinAdapter.ImageItemClickListener {

    /**
     * Title above the grid, shown or hidden through setTitleVisible.
     */
    private val titleTv: TextView

    // 拼图项图片
    private val imageRecyclerView: RecyclerView
    /**
     * Created in initAdapter from the constructor. Its items list drives the data list, the height
     * rule, the preview paths and the check for the cell after the last item.
     */
    private lateinit var mAdapter: ImageJoinAdapter
    /**
     * Called with true after a non-null picker result and with false when the adapter reports an
     * empty list. Because it is lateinit, either call before setEnableBtn throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mEnableBtn: (Boolean) -> Unit
    private lateinit var mItemTouchHelper: ItemTouchHelper
    /**
     * The click paths cast this to FragmentActivity and to Activity, so the view must be inflated
     * with an activity context, or those casts throw ClassCastException.
     */
    private val hostContext: Context

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        orientation = VERTICAL
        hostContext = context
        // The layout is inflated before the findViewById calls. initAdapter comes last because it
        // needs imageRecyclerView.
        inflate(context, R.layout.image_recycler_view, this)

        titleTv = findViewById(R.id.title_tv)
        imageRecyclerView = findViewById(R.id.image_join_rv)

        initAdapter()
    }

    /**
     * A null result is ignored and leaves the items, button and height as they were. A non-null
     * list replaces every item instead of being appended.
     */
    private val mediaCallback = object : AlbumSelectListener() {
        override fun onResult(selectList: MutableList<LocalMedia>?) {
            super.onResult(selectList)
            selectList?.let {
                mAdapter.replaceItems(selectList)
                mEnableBtn.invoke(true)
                updateViewHeight()
            }
        }
    }

    /**
     * Image cells use positions 0 until items.size. The position equal to items.size is the cell
     * after the last image.
     */
    override fun onItemClick(view: View?, position: Int) {
        // 从相册中选择
        if (position == mAdapter.items.size) {
            // The selector opens only from onSuccess, so a refused permission does nothing here.
            // The selector gets the max count, the current items and the compress flag.
            PermissionHelper.requestStorageWrite(
                hostContext as FragmentActivity,
                object : PermissionListener {
                    override fun onSuccess() {
                        PictureSelectHelper.openPictureSelector(
                            hostContext as Activity, mediaCallback, PictureMimeType.ofImage(),
                            mAdapter.getMaxCount(), mAdapter.items,
                            enableCamera = true, enableCompress = compress,
                        )
                    }
                })
        } else {
            // 单选时记录选中点
            if (singleMode) {
                // In single mode the tapped entity is remembered and highlighted, then passed to
                // the external listener. Outside single mode that listener is never called.
                mCheckedEntity = mAdapter.getItem(position) as LocalMedia
                mAdapter.setSelectedPosition(position)
                itemClickListener?.onItemClick(view, position)
            }

            // 双击预览大图
            if (System.currentTimeMillis() - lastClickTime < doubleClickInterval) {
                val imagePathList = ArrayList<String>()
                mAdapter.items.forEach {
                    // The preview gets the upload path of each item in adapter order, and position
                    // indexes into that list.
                    imagePathList.add(AppUtil.getUploadPath(it))
                }
                ImagePreviewActivity.start(hostContext, position, imagePathList)
            }
            lastClickTime = System.currentTimeMillis()
        }
    }

    private val doubleClickInterval = 300L
    /**
     * Read only when the selector opens, so a change affects later picks.
     */
    var compress: Boolean = true

    /**
     * Adapter callback through ImageItemClickListener. An empty list disables the button, but
     * nothing here enables it again.
     */
    override fun onItemClick(position: Int, view: View) {
        if (mAdapter.items.isEmpty()) {
            mEnableBtn.invoke(false)
        }
        updateViewHeight()
    }

    /**
     * 设置单选，取消单选时清除选中项
     */
    var singleMode: Boolean = false
        set(value) {
            // Setting true changes nothing else. Setting false needs mAdapter, which the
            // constructor has already created.
            field = value
            if (!value) {
                mCheckedEntity = null
                mAdapter.setSelectedPosition(RecyclerView.NO_POSITION)
            }
        }
    /**
     * Set only by taps in single mode, and nulled when single mode is turned off.
     */
    var mCheckedEntity: LocalMedia? = null
    private var itemClickListener: BaseAdapter.OnItemClickListener? = null

    private var lastClickTime = 0L
    fun getDataList(): List<LocalMedia> = mAdapter.items

    fun setEnableBtn(enableBtn: (Boolean) -> Unit) {
        mEnableBtn = enableBtn
    }

    fun setOnItemClick(itemClick: BaseAdapter.OnItemClickListener) {
        itemClickListener = itemClick
    }

    /**
     * Registers this view as the click, long-click and item listener. It then attaches an
     * ItemTouchHelper whose callback is MoveTouchHelper over the same adapter.
     */
    fun initAdapter() {
        mAdapter = ImageJoinAdapter(ArrayList())
        mAdapter.setOnItemLongClickListener(this)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setListener(this)
        imageRecyclerView.adapter = mAdapter
        imageRecyclerView.addItemDecoration(GridItemDecoration(3, 10, true))
        val moveTouchHelper = MoveTouchHelper(mAdapter)
        mItemTouchHelper = ItemTouchHelper(moveTouchHelper)
        mItemTouchHelper.attachToRecyclerView(imageRecyclerView)
    }

    /**
     * Moves the highlight. In single mode it also writes the position onto the checked entity, if
     * there is one.
     */
    fun updateSelectedPosition(position: Int) {
        mAdapter.setSelectedPosition(position)
        if (singleMode) {
            mCheckedEntity?.setPosition(position)
        }
    }

    fun updateViewHeight() {
        // With more than six items the height is fixed at SizeUtils.dp2px(360f). With six or fewer it wraps
        // content.
        if (mAdapter.items.size > 6) {
            // The params are set again through the setter so the new height takes effect. For
            // example, 7 items give 360dp and 6 items wrap. This throws if the view has no layout
            // params yet.
            val layoutParams = layoutParams
            layoutParams.height = SizeUtils.dp2px(360f)
            this.layoutParams = layoutParams
        } else {
            val layoutParams = layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.layoutParams = layoutParams
        }
    }

    fun setTitleVisible(visibility: Int) {
        titleTv.visibility = visibility
    }

    /**
     * Always returns true, which consumes the long press. A drag starts for any cell except the
     * one after the last image. A null holder does nothing.
     */
    override fun onItemLongClick(view: View?, position: Int, holder: RecyclerView.ViewHolder?): Boolean {
        holder?.let {
            if (holder.layoutPosition != mAdapter.items.size) {
                mItemTouchHelper.startDrag(it)
            }
        }
        return true
    }
}
