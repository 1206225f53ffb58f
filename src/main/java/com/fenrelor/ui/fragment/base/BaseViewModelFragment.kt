package com.fenrelor.ui.fragment.base

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

import app.util.ToastUtil
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.LoadingEntity
import com.fenrelor.ui.viewmodel.base.BaseViewModel

/**
 * Base fragment that ties a page to a BaseViewModel. It creates the view model in onViewCreated,
 * then observes three LiveData streams: loading state drives LoadingDialog, messages become
 * toasts, and a true flag finishes the activity.
 */
abstract class BaseViewModelFragment<T : ViewBinding, VM : BaseViewModel> :
    BaseBindingFragment<T>() {

    lateinit var mViewModel: VM

    val viewModel: VM get() = mViewModel

    /**
     * The observers are held as fields so that every observe call reuses the same instances.
     */
    val loadingObserver = Observer<LoadingEntity> { onLoadingChanged(it) }

    val messageObserver = Observer<Any?> { showMessage(it) }

    /**
     * A false value is ignored; only true closes the page.
     */
    val finishObserver = Observer<Boolean> {
        if (it) {
            activity?.finish()
        }
    }

    /**
     * mViewModel is lateinit and set here, before initView, since the pages read it there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel = createViewModel()
        // Must run after createViewModel, because observeViewModel reads mViewModel.
        observeViewModel()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
    }

    private fun onLoadingChanged(entity: LoadingEntity) {
        if (entity.isShow) {
            // A msg of 0 means no string resource, so the dialog gets an empty message.
            LoadingDialog.show(requireActivity(), if (entity.msg != 0) getString(entity.msg) else "")
        } else {
            LoadingDialog.dismiss()
        }
    }

    /**
     * A String is shown as text and an Int as a string resource id; any other type, null included,
     * shows nothing.
     */
    private fun showMessage(content: Any?) {
        when (content) {
            is String -> {
                ToastUtil.showToast(content)
            }
            is Int -> {
                ToastUtil.showResToast(content)
            }
        }
    }

    private fun observeViewModel() {
        mViewModel.loadingLiveData.observe(this, loadingObserver)
        mViewModel.messageLiveData.observe(this, messageObserver)
        mViewModel.boolLiveData.observe(this, finishObserver)
    }

    /**
     * Called once per onViewCreated; implementations supply the concrete view model instance.
     */
    abstract fun createViewModel(): VM

}
