/*
 * Base fragment that inflates the subclass's layout into mView, then runs initView and initData
 * once the view exists. The fragment is also a main-thread coroutine scope that is cancelled in
 * onDestroy, so jobs launched on it end with the fragment.
 */
package com.fenrelor.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment : Fragment(), CoroutineScope by MainScope() {
    lateinit var mView: View

    companion object {
        //取的是伴生对象的类名
        val TAG: String = this.javaClass.name
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(getLayoutId(), container, false)
        return mView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends every coroutine started from this fragment's scope.
        cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so subclass overrides can look up views that initData then fills.
        initView(view)
        initData(mView)
    }

    protected open fun initView(view: View) {

    }

    protected abstract fun initData(view: View)

}
