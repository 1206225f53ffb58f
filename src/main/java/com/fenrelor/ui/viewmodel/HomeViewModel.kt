/*
 * Loads tool and favourite lists from local repositories on IO coroutines and publishes them
 * through LiveData, searches a cached tool list by name, and fetches recommendations from the
 * network. The network path drops tools whose status is 0, sets categoryIds on the rest, publishes
 * them, then saves sorts and tools. Work runs off the main thread, so results are sent with
 * postValue.
 */
package com.fenrelor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import c8.ApiManager
import com.blankj.utilcode.util.q_2
import com.fenrelor.entities.CollectListEntity
import com.fenrelor.entities.RecommendEntity
import com.fenrelor.entities.ToolListEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import com.fenrelor.utils.ToastHelper
import e8.ApiCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import u7.CollectRepository
import u7.SortRepository
import u7.ToolRepository

class HomeViewModel : BaseViewModel() {
    val toolListLiveData: MutableLiveData<List<ToolListEntity>> by lazy {
        MutableLiveData<List<ToolListEntity>>()
    }

    val collectListLiveData: MutableLiveData<List<CollectListEntity>> by lazy {
        MutableLiveData<List<CollectListEntity>>()
    }

    val searchResultLiveData: MutableLiveData<List<ToolListEntity>> by lazy {
        MutableLiveData<List<ToolListEntity>>()
    }

    /**
     * Filled by searchTool on its first call and refilled whenever null or empty; readToolList and
     * filterTools never update it, so searches can use an older list.
     */
    private var cachedTools: List<ToolListEntity>? = null

    fun readCollectToolList() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = CollectRepository.getCollectList()
            // An empty result posts nothing, so observers keep whatever list they already had.
            if (list.isNotEmpty()) {
                collectListLiveData.postValue(list)
            }
        }
    }

    fun searchTool(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (cachedTools.isNullOrEmpty()) {
                cachedTools = ToolRepository.getToolList()
            }
            val tools = ArrayList<ToolListEntity>()
            // An empty key posts an empty list rather than every tool; matching is a
            // case-sensitive substring test, so "Cal" matches "Calculator" but "cal" does not.
            if (key.isNotEmpty()) {
                cachedTools?.forEach {
                    if (it.name.contains(key)) {
                        tools.add(it)
                    }
                }
            }
            searchResultLiveData.postValue(tools)
        }
    }

    fun readToolList() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = ToolRepository.getToolList()
            if (!list.isNullOrEmpty()) {
                toolListLiveData.postValue(list)
            }
        }
    }

    fun reqToolList() {
        ApiManager.instance().api().recommend(object : ApiCallback<RecommendEntity>() {
            override fun onSuccess(entity: RecommendEntity?) {
                // A null entity is ignored silently, with no toast.
                if (entity == null) return
                viewModelScope.launch {
                    filterTools(entity)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastHelper.show(msg.orEmpty())
            }
        })
    }

    // Drops disabled tools (status 0), then publishes and stores the rest along with the sorts
    private suspend fun filterTools(entity: RecommendEntity) {
        withContext(Dispatchers.IO) {
            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing inside a for-each loop would throw.
            val ites = entity.tools.iterator()
            while (ites.hasNext()) {
                val tool = ites.next()
                if (tool.status == 0) {
                    ites.remove()
                } else {
                    tool.categoryIds = q_2.g(tool.sortIds)
                }
            }
            // Observers get the filtered list before it is saved.
            toolListLiveData.postValue(entity.tools)
            SortRepository.save(entity.sorts)
            ToolRepository.saveTools(entity.tools)
        }
    }
}
