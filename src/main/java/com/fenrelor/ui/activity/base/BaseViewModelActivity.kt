/*
 * Base activity that owns a ViewModel and wraps the binding root in a vertical LinearLayout.
 * setContentView builds that container, lets initBaseView add views to it first, and places the
 * content below them. initAfterViews then runs initContentView, initData and initView in that
 * order, each with the bundle kept from onCreate. initData creates the ViewModel and subscribes to
 * its loading, message and finish LiveData, which drive the loading dialog, toasts and finish().
 */
package com.fenrelor.ui.activity.base

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.util.ToastUtil
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.LoadingEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel

/**
 * 带ViewModel的activity
 */
abstract class BaseViewModelActivity<T: ViewBinding,VM : BaseViewModel>() : BaseBindingActivity<T>(){

    lateinit var mViewModel: VM

    val viewModel: VM get() = mViewModel

    val loadingObserver = Observer<LoadingEntity> {
        if(it.isShow) showLoading(it)
        else hideLoading()
    }
    /**
     * Only String values and Int values (a string resource id) show a toast; any other type is
     * ignored.
     */
    val toastObserver = Observer<Any> {
        when(it) {
            is String -> ToastUtil.showToast(it)
            is Int -> ToastUtil.showResToast(it)
        }
    }
    val finishObserver = Observer<Boolean> {
        if(it) finish()
    }

    /**
     * 观察LiveData变化
     */
    fun observeViewModel() {
        mViewModel.loadingLiveData.observe(this,loadingObserver)
        mViewModel.messageLiveData.observe(this,toastObserver)
        mViewModel.boolLiveData.observe(this,finishObserver)
    }

    /**
     * 创建ViewModel
     */
    abstract fun createViewModel():VM

    open fun initData(savedInstanceState: Bundle?) {
        mViewModel = createViewModel()
        observeViewModel()
    }

    /** 标题栏与页面内容的纵向容器（页面根布局） */
    lateinit var baseMainLl: LinearLayout

    private var savedState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Kept because setContentView and initAfterViews take no bundle. It is assigned before
        // super.onCreate so that hooks run from it can read it.
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    /**
     * The binding root goes below whatever initBaseView adds to baseMainLl (the title bar).
     */
    override fun setContentView(view: View) {
        baseMainLl = LinearLayout(this)
        baseMainLl.orientation = LinearLayout.VERTICAL
        initBaseView(savedState)
        // Height 0 with weight 1 makes the content fill whatever height the views added by
        // initBaseView leave.
        baseMainLl.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        super.setContentView(baseMainLl)
    }

    open fun initBaseView(savedInstanceState: Bundle?) {
    }

    open fun initContentView(savedInstanceState: Bundle?) {
    }

    open fun initView(savedInstanceState: Bundle?) {
    }

    override fun initAfterViews() {
        initContentView(savedState)
        // the screens read mViewModel in initView, so it is created first
        initData(savedState)
        initView(savedState)
    }

    /**
     * True (default): the window fits the system bars and the title bar gets no status bar padding.
     */
    open fun isFitsDisabled(): Boolean = true

    /**
     * Follows isFitsDisabled, so one override controls both window fitting and title bar padding.
     */
    override val isFitsSystemWindows: Boolean
        get() = isFitsDisabled()

    open fun showLoading(entity: LoadingEntity) {
        // A msg of 0 means there is no string resource, so the dialog gets an empty message.
        LoadingDialog.show(this, if (entity.msg != 0) getString(entity.msg) else "")
    }

    open fun hideLoading() {
        LoadingDialog.dismiss()
    }
}
