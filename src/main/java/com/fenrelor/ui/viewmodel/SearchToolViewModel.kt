/*
 * Filters the full tool list from ToolListRepository by a case-insensitive substring of each name
 * and publishes the matches in searchResults.
 */
package com.fenrelor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.db.repo.ToolListRepository
import com.fenrelor.entities.ToolListEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel

/**
 * 搜索工具视图模型
 *
 */
class SearchToolViewModel : BaseViewModel() {

    val searchResults by lazy { MutableLiveData<List<ToolListEntity>>() }

    /**
     * 按名称搜索首页工具；空关键字清空结果
     */
    fun search(keyword: String) {
        val key = keyword.trim()
        // Assigning value directly requires the main thread; entries with a null name never match.
        searchResults.value = if (key.isEmpty()) emptyList()
        else ToolListRepository.loadAll().filter { it.name?.contains(key, true) == true }
    }
}
