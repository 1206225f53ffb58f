/*
 * ViewBinding counterpart of BaseFragment: the subclass builds the binding in createBinding, and
 * its root becomes the fragment's view. Once the view exists, initView and then initData run, both
 * with the saved state. Coroutines from the fragment's main scope are cancelled in onDestroy.
 */
package com.fenrelor.ui.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseBindingFragment<T : ViewBinding> : Fragment(), CoroutineScope by MainScope() {

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    protected lateinit var mBinding: T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = createBinding(inflater, container)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initData(view, savedInstanceState)
    }

    open fun initView(view: View, savedInstanceState: Bundle?){

    }

    abstract fun initData(view: View, savedInstanceState: Bundle?)

}
