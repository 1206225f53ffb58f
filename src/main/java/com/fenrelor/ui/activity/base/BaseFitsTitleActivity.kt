/*
 * Base screen whose layout already contains the title bar as an include with id title_include,
 * which initContentView binds instead of inflating it into baseMainLl. It reverses the base fits
 * default, so the window draws under a transparent status bar and the title bar gets status bar
 * height padding. The title text, a debounced back button that finishes the activity, and an
 * optional right-hand text action are all set up on that bar.
 */
package com.fenrelor.ui.activity.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import app.media.show
import com.blankj.utilcode.util.ClickUtils
import com.fenrelor.R
import com.fenrelor.databinding.LayoutPageTitleBinding as TitleBinding
import com.fenrelor.ui.viewmodel.base.BaseViewModel

/**
 * app中主要页面（固定沉浸式状态栏）
 */
abstract class BaseFitsTitleActivity<T: ViewBinding,VM : BaseViewModel>(@param:StringRes override var titleResId: Int = 0) : BaseViewModelActivity<T, VM>(){

    lateinit var mTitleBinding : TitleBinding

    @get:ColorRes
    override val statusBarColor: Int get() {
        return R.color.transparent_color
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        mTitleBinding = TitleBinding.bind(findViewById<View>(R.id.title_include))
        mTitleBinding.root.setBackgroundColor(Color.TRANSPARENT)
        if(!isFitsDisabled()){
            setStatusBarHeight(mTitleBinding.root)
        }
        if(titleResId != 0) setTitleText(titleResId)
        setOnBackClickListener { finish() }
    }

    /**
     * Inverts the parent result. With the base default of true this returns false, which turns off
     * isFitsSystemWindows and turns on the padding in initContentView.
     */
    override fun isFitsDisabled(): Boolean {
        return !super.isFitsDisabled()
    }

    fun setOnBackClickListener(listener: View.OnClickListener){
        ClickUtils.applySingleDebouncing(mTitleBinding.pageBackIv, listener)
    }

    private fun setTitleText(@StringRes titleResId:Int){
        mTitleBinding.pageTitleTv.setText(titleResId)
    }

    fun setRightText(@StringRes titleResId:Int,listener: View.OnClickListener){
        mTitleBinding.pageRightTv.show()
        mTitleBinding.pageRightTv.setText(titleResId)
        ClickUtils.applySingleDebouncing(mTitleBinding.pageRightTv, listener)
    }
}
