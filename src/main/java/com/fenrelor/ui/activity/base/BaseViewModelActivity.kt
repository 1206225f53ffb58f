package com.fenrelor.ui.activity.base

import android.os.Bundle
import androidx.lifecycle.Observer
import com.fenrelor.entities.LoadingEntity
import com.fenrelor.utils.ToastUtils2
import ld.BaseViewModel
import y0.BaseBinding

/**
 * 带ViewModel的activity
 */
abstract class BaseViewModelActivity<T: BaseBinding,VM : BaseViewModel>() : BaseBindingActivity<T>(){

    lateinit var mViewModel: VM

    val loadingObserver = Observer<LoadingEntity> {
        if(it.isShow) showLoading(it)
        else hideLoading()
    }
    /**
     * A String is shown as text and an Int as a string resource id. Values of any other type are
     * ignored.
     */
    val toastObserver = Observer<Any> {
        when(it) {
            is String -> ToastUtils2.showText(it)
            is Int -> ToastUtils2.showTextRes(it)
        }
    }
    /**
     * Only true finishes the activity; false does nothing.
     */
    val finishObserver = Observer<Boolean> {
        if(it) finish()
    }

    /**
     * 观察LiveData变化
     */
    fun observeViewModel() {
        // The activity is the lifecycle owner, so these observers only receive updates while it is
        // active.
        mViewModel.loadingLiveData.observe(this,loadingObserver)
        mViewModel.toastLiveData.observe(this,toastObserver)
        mViewModel.finishLiveData.observe(this,finishObserver)
    }

    /**
     * 创建ViewModel
     */
    abstract fun createViewModel():VM

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // mViewModel must be assigned before observeViewModel, since reading the lateinit property
        // earlier throws.
        mViewModel = createViewModel()
        observeViewModel()
    }
}
