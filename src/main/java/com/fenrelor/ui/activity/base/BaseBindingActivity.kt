/*
 * Follows the same onCreate sequence as BaseActivity, but the content comes from the ViewBinding
 * returned by createBinding, so subclasses reach their views through binding.
 */
package com.fenrelor.ui.activity.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<T : ViewBinding> : AbsActivity() {

    lateinit var mBinding: T

    val binding: T get() = mBinding

    abstract fun createBinding(): T

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mBinding must be set before setContentView uses its root; reading binding any earlier
        // throws because the field is lateinit.
        mBinding = createBinding()
        // 设置布局
        setContentView(mBinding.root)
        // 强制竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 初始化沉浸式
        initImmersionBar()
        // 初始化控件
        initView()
        // 初始化其它
        initAfterViews()
    }

    /**
     * Activity创建时在控件初始化之后被调用
     */
    abstract fun initAfterViews()
}
