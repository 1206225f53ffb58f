/*
 * Runs the AbsActivity setup in a fixed order during onCreate: inflate getLayoutId, lock portrait,
 * configure the immersion bar, find the title-bar views, then call initAfterViews, so subclass
 * code there can use every view.
 */
package com.fenrelor.ui.activity.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.annotation.LayoutRes

abstract class BaseActivity : AbsActivity() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置布局
        setContentView(getLayoutId())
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
