/*
 * Requests a ranking page of 15 entries for a given type and posts the list to rankListLiveData;
 * null stands for a failed call or a null page result.
 */
package com.fenrelor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import api.ApiService
import callback.PageCallback
import com.fenrelor.entities.PageResultEntity
import com.fenrelor.entities.RankEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel
import common.Lazies

/**
 * 排行榜视图模型
 *
 */
class RankViewModel : BaseViewModel() {

    // 排行榜数据实体
    val rankListLiveData by Lazies.lazy { MutableLiveData<List<RankEntity>?>() }

    /**
     * 加载排行榜数据
     */
    fun loadRanks(type: Int) {
        ApiService.getInstance()
            .getRankList(type, 15).enqueue(object : PageCallback<RankEntity> {
                override fun onSuccess(pageResult: PageResultEntity<RankEntity>?) {
                    if (pageResult == null) {
                        rankListLiveData.postValue(null)
                        return
                    }
                    var data = pageResult.data
                    // Type 1 wraps the first three entries in one RankEntity ahead of the rest, so
                    // 15 entries become 13 items, 2 entries become one item holding both, and an
                    // empty page becomes one item holding an empty list.
                    if (type == 1) {
                        data = mutableListOf()
                        if (pageResult.data.size > 3) {
                            data.add(RankEntity(pageResult.data.subList(0, 3)))
                            data.addAll(pageResult.data.subList(3, pageResult.data.size))
                        } else {
                            data.add(RankEntity(pageResult.data.subList(0, pageResult.data.size)))
                        }
                    }
                    rankListLiveData.postValue(data)
                }

                override fun onFailure(code: Int, message: String?) {
                    // Observers cannot tell a failure from a null page.
                    rankListLiveData.postValue(null)
                }
            })
    }

}
