// View model of the game play history page: loads the logged-in user's game prizes from the server.
package com.fenrelor.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.net.api.GameApi
import app.net.callback.EntityCallback
import app.util.LogUtil
import com.fenrelor.entities.GameRankListEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel

class PlayHistoryViewModel : BaseViewModel() {

    val awards by lazy { MutableLiveData<GameRankListEntity>() }

    /**
     * 加载获奖记录，失败时发送null（列表清空）
     */
    fun loadAwards() {
        GameApi.instance.getAwardList().subscribe(object : EntityCallback<GameRankListEntity>() {
            override fun onSuccess(result: GameRankListEntity?) {
                awards.postValue(result)
            }

            override fun onFailure(code: Int, msg: String?) {
                LogUtil.logErrorDefault("获奖记录失败：$code，$msg")
                awards.postValue(null)
            }
        })
    }
}
