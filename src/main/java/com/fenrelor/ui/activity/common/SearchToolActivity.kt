/*
 * Search screen for tools. Each edit of the search field sends the whole text to
 * SearchToolViewModel.search, and the LiveData results replace the list adapter's items. Tapping a
 * result opens that tool by its tid through ToolListFragment.openTool, and tapping back finishes
 * the activity; both paths hide the soft keyboard. When the screen opens, the field takes focus
 * and the keyboard is shown 400 ms later.
 */
package com.fenrelor.ui.activity.common

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ClickUtils
import com.fenrelor.entities.ToolListEntity
import com.fenrelor.ui.activity.base.BaseViewModelActivity
import com.fenrelor.ui.viewmodel.SearchToolViewModel
import app.callback.SimpleTextWatcher
import com.fenrelor.databinding.ActivitySearchToolBinding as SearchToolBinding
import com.fenrelor.ui.adapter.SearchToolAdapter as ToolListAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter as ItemClickHelper
import com.fenrelor.ui.fragment.main.ToolListFragment

class SearchToolActivity : BaseViewModelActivity<SearchToolBinding, SearchToolViewModel>(),
    ItemClickHelper.OnItemClickListener,View.OnClickListener {

    val adapter by lazy { ToolListAdapter(ArrayList()) }

    override fun createViewModel() = ViewModelProvider(this).get(SearchToolViewModel::class.java)

    override fun createBinding() = SearchToolBinding.inflate(layoutInflater)

    override fun onItemClick(view: View, position: Int) {
        ToolListFragment.openTool(this, adapter.getItem(position).tid)
        KeyboardUtils.hideSoftInput(binding.search)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.search.requestFocus()
        binding.search.postDelayed({ KeyboardUtils.showSoftInput(binding.search) }, 400)
        binding.search.addTextChangedListener(textWatcher)
        binding.recycler.adapter = adapter
        adapter.setOnItemClickListener(this)
        // Registered in initView, which runs after initData has created mViewModel.
        mViewModel.searchResults.observe(this, resultObserver)
        ClickUtils.applySingleDebouncing(binding.back, this)
    }

    override fun onClick(v: View?) {
        KeyboardUtils.hideSoftInput(binding.search)
        finish()
    }

    val textWatcher = object : SimpleTextWatcher() {
        // Text changes only reach this watcher after initView has added it, so mViewModel already
        // exists when it runs. A null Editable triggers no search.
        override fun afterTextChanged(editable: Editable?) {
            super.afterTextChanged(editable)
            if (editable != null) {
                mViewModel.search(editable.toString())
            }
        }
    }

    val resultObserver = Observer<List<ToolListEntity>> {
        adapter.replaceItems(it)
    }
}

/**
 * Short aliases for the binding views used above.
 */
private val SearchToolBinding.search get() = toolNameEt
private val SearchToolBinding.recycler get() = toolRv
private val SearchToolBinding.back get() = pageBackIv
