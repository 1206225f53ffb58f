/*
 * Lists photo sizes from PhotoApi page by page, with a search box that filters by keyword. The
 * list view holds the page index and refresh state. searchPhotoSizes records its key in mSearchKey
 * so that load-more continues the same query. Tapping a row stores the entity in the companion
 * field mSelectPhotoSizeEntity, which later screens read, and opens PhotoDescribeActivity with it
 * as the "entity" extra.
 */
package com.fenrelor.ui.activity.photo

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import app.net.callback.EntityCallback
import app.net.api.PhotoApi
import app.callback.SimpleTextWatcher
import com.fenrelor.databinding.ActivityPhotoSizeBinding
import com.fenrelor.entities.PageResultEntity
import com.fenrelor.entities.PhotoSizeEntity
import com.fenrelor.ui.adapter.PhotoSizeAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.view.RefreshView

/**
 * 照片尺寸列表 Activity
 */
class PhotoSizeActivity : BasePhotoActivity<ActivityPhotoSizeBinding>(), BaseAdapter.OnItemClickListener,
    RefreshView.OnRefreshListener {

    private lateinit var mAdapter: PhotoSizeAdapter
    private var mSearchKey = ""

    override fun initAfterViews() {
        mAdapter = PhotoSizeAdapter(ArrayList()).apply { setOnItemClickListener(this@PhotoSizeActivity) }
        binding.photoSizeRv.setOnRefreshListener(this)
        binding.photoSizeRv.setAdapter(mAdapter)
        // Pull-to-refresh is turned off. onRefresh is called once here to load the first
        // unfiltered page.
        binding.photoSizeRv.setEnableRefresh(false)
        initSearch()
        onRefresh()
    }

    /**
     * Always queries with an empty key, which also clears any active search from mSearchKey.
     */
    override fun onRefresh() {
        searchPhotoSizes()
    }

    override fun onLoadMore() {
        searchPhotoSizes(mSearchKey)
    }

    override fun onItemClick(view: View, position: Int) {
        val entity: PhotoSizeEntity = mAdapter.getItem(position)
        mSelectPhotoSizeEntity = entity
        startActivity(Intent(this, PhotoDescribeActivity::class.java).apply {
            putExtra("entity", entity)
        })
    }

    override fun createBinding() = ActivityPhotoSizeBinding.inflate(layoutInflater)

    private fun searchPhotoSizes(key: String = "") {
        mSearchKey = key
        // Requests 15 items for the page index the list view currently holds, and passes
        // isRefreshing to updateItems along with the data. On failure only the refresh or load
        // indicator is stopped, and a null success entity changes nothing.
        PhotoApi.getPhotoSizes(binding.photoSizeRv.pageIndex, 15, key).subscribe(object :
            EntityCallback<PageResultEntity<PhotoSizeEntity>>() {
            override fun onSuccess(entity: PageResultEntity<PhotoSizeEntity>?) {
                entity?.apply {
                    mAdapter.updateItems(data, binding.photoSizeRv.isRefreshing)
                    binding.photoSizeRv.updateEmptyState(data.size)
                }
            }

            override fun onFailure(code: Int, message: String) {
                binding.photoSizeRv.finishRefreshOrLoad()
            }
        })
    }

    private fun initSearch() {
        binding.searchEt.apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    super.afterTextChanged(editable)
                    // Clearing the box resets to page 1 and reloads the full list. Typing text
                    // alone never starts a search.
                    if (editable == null || TextUtils.isEmpty(editable.toString())) {
                        binding.photoSizeRv.pageIndex = 1
                        searchPhotoSizes()
                    }
                }
            })
            // Action id 3 is the keyboard's search action
            setOnEditorActionListener { v, actionId, event ->
                if (actionId == 3) {
                    // Input that is blank after trimming is ignored. Returning false reports the
                    // editor action as not consumed.
                    v.text.toString().trim().apply {
                        if (!TextUtils.isEmpty(this)) {
                            binding.photoSizeRv.pageIndex = 1
                            searchPhotoSizes(this)
                        }
                    }
                }
                return@setOnEditorActionListener false
            }
        }
    }

    companion object {
        /**
         * This is lateinit, so reading it before any row is tapped throws. selectedSize reads and
         * writes this same field.
         */
        lateinit var mSelectPhotoSizeEntity: PhotoSizeEntity
        var selectedSize: PhotoSizeEntity get() = mSelectPhotoSizeEntity; set(value) { mSelectPhotoSizeEntity = value }

        fun start(context: Context) {
            context.startActivity(Intent(context, PhotoSizeActivity::class.java))
        }
    }
}
