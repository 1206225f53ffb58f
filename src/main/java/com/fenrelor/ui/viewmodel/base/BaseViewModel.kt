/*
 * Gives subclasses lazily created LiveData for loading state, messages and a boolean flag, which
 * observers watch.
 */
package com.fenrelor.ui.viewmodel.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrelor.entities.LoadingEntity

open class BaseViewModel : ViewModel() {

    val loadingLiveData by lazy { MutableLiveData<LoadingEntity>() }
    val messageLiveData by lazy { MutableLiveData<Any>() }
    val boolLiveData by lazy { MutableLiveData<Boolean>() }

    fun showLoading(isShow: Boolean) {
        // postValue lets background threads call this; observers receive the latest value on the
        // main thread.
        loadingLiveData.postValue(LoadingEntity(isShow))
    }
}
