/*
 * Collects images to join, lets the user reorder them and choose the join mode, then opens the
 * next screen. The grid shows the selected images followed by an add tile at index items.size.
 * Tapping that tile asks for storage write permission and opens the picker, and the picker's
 * result replaces the list. A long press on an image starts a drag through the ItemTouchHelper.
 * The radio group sets layoutMode, which decides whether the preview button opens CaptionActivity
 * or goes straight to ImageSaveActivity.
 */
package com.fenrelor.ui.activity.imgjoin

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.listener.AlbumSelectListener
import app.picture.select.PictureSelectHelper
import app.util.AppUtil
import com.luck.picture.lib.entity.LocalMedia
import com.fenrelor.R
import com.fenrelor.recycler.decoration.GridItemDecoration
import com.fenrelor.recycler.helper.MoveTouchHelper
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.adapter.ImageJoinAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import app.permission.PermissionHelper
import app.permission.PermissionListener

class ImageJoinActivity : BaseToolActivity(), BaseAdapter.OnItemClickListener,
    BaseAdapter.OnItemLongClickListener, RadioGroup.OnCheckedChangeListener,
    ImageJoinAdapter.ImageItemClickListener {

    companion object{
        fun start(context: Context) {
            val intent = Intent(context, ImageJoinActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Join mode for ImageSaveActivity: 1 vertical, 2 horizontal, 3 caption. It stays 1 until the
     * radio group reports a change.
     */
    private var layoutMode = 1

    private lateinit var mRecyclerView: RecyclerView

    private lateinit var mRadioGroup: RadioGroup

    private lateinit var mPreviewBtn: Button

    private lateinit var mAdapter: ImageJoinAdapter

    private lateinit var mItemTouchHelper: ItemTouchHelper

    override fun getPageTitle(): String {
        return AppUtil.getString2(R.string.image_join_title)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_image_join
    }

    override fun initAfterViews() {
        mRecyclerView = findViewById(R.id.image_join_rv)
        mRadioGroup = findViewById(R.id.image_join_rg)
        mPreviewBtn = findViewById(R.id.image_join_preview_btn)

        mRadioGroup.setOnCheckedChangeListener(this)
        mPreviewBtn.setOnClickListener(this)

        initRecycler()
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.image_join_vertical_rb -> {
                layoutMode = 1
                mPreviewBtn.setText(R.string.image_join_preview)
            }
            R.id.image_join_horizontal_rb -> {
                layoutMode = 2
                mPreviewBtn.setText(R.string.image_join_preview)
            }
            R.id.image_join_caption_rb -> {
                layoutMode = 3
                // In caption mode the button opens the caption height step rather than a preview,
                // so its label changes to match.
                mPreviewBtn.setText(R.string.image_join_caption_height)
            }
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        val listener = object : PermissionListener {
            override fun onSuccess() {

                // The current items are the picker's starting selection, with getMaxCount as the
                // limit; onResult then replaces the adapter's items with the list that comes back.
                val source = mAdapter.items
                val chooseMode = com.luck.picture.lib.config.PictureMimeType.ofImage()
                val maxSelectNum = mAdapter.getMaxCount()

                PictureSelectHelper.openPictureSelector(
                    this@ImageJoinActivity, mediaListener,
                    chooseMode, maxSelectNum, source,
                    enableCamera = true, hideAlbum = true
                )
            }

        }

        // 是添加按钮
        if (position == mAdapter.items.size) {
            // Only the add tile, which sits after the last image, opens the picker; taps on images
            // do nothing here.
            PermissionHelper.requestStorageWrite(this, listener)
        }
    }

    /**
     * 删除条目后的回调
     * @param position Int
     * @param view View
     */
    override fun onItemClick(position: Int, view: View) {
        // 列表为空时禁用预览按钮
        if (mAdapter.items.isEmpty()) {
            mPreviewBtn.isEnabled = false
        }
    }

    /**
     * A null result leaves the items and the preview button as they were; any non-null list, even
     * an empty one, replaces the items and enables preview.
     */
    private val mediaListener = object : AlbumSelectListener() {

        override fun onResult(list: MutableList<LocalMedia>?) {
            super.onResult(list)
            list?.let {
                mAdapter.replaceItems(list)
                mPreviewBtn.isEnabled = true
            }
        }
    }

    private fun initRecycler() {
        val items = ArrayList<LocalMedia>()

        mAdapter = ImageJoinAdapter(items)
        mAdapter.setOnItemLongClickListener(this)
        mAdapter.setOnItemClickListener(this)
        mAdapter.setListener(this)
        mRecyclerView.adapter = mAdapter

        val itemDecoration = GridItemDecoration(
            3, 10,
            true
        )

        mRecyclerView.addItemDecoration(itemDecoration)

        val itemTouchHelperCallback = MoveTouchHelper(mAdapter)
        // Kept in a field so that onItemLongClick can start drags on it by hand.
        mItemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        mItemTouchHelper.attachToRecyclerView(mRecyclerView)
    }

    override fun onItemLongClick(
        itemView: View?, position: Int,
        holder: RecyclerView.ViewHolder?
    ): Boolean {
        if (holder != null) {
            // The add tile is skipped so it cannot be dragged; returning true consumes every long
            // press, including presses on the tile.
            if (holder.layoutPosition != mAdapter.items.size) {
                mItemTouchHelper.startDrag(holder)
            }
        }
        return true
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Caption mode needs a height first, so it goes through CaptionActivity; the other modes
        // go straight to ImageSaveActivity with no caption height.
        if (layoutMode == 3) {
            CaptionActivity.start(this, mAdapter.items as ArrayList<LocalMedia>)
        } else {
            ImageSaveActivity.start(
                this, mAdapter.items as ArrayList<LocalMedia>,
                layoutMode
            )
        }
    }

}
