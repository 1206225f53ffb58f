/*
 * Base screen that inflates the shared title bar layout into baseMainLl above the page content. It
 * then sets the title and a debounced back button that finishes the activity.
 */
package com.fenrelor.ui.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ClickUtils
import com.fenrelor.databinding.LayoutPageTitleBinding as TitleBinding
import com.fenrelor.ui.viewmodel.base.BaseViewModel

/**
 * app中主要页面（带标题栏）
 * @param titleResId            标题的资源id
 */
abstract class BaseTitleActivity<T: ViewBinding,VM : BaseViewModel>(@param:StringRes override var titleResId: Int = 0) : BaseViewModelActivity<T, VM>(){

    lateinit var mTitleBinding : TitleBinding

    override fun initBaseView(savedInstanceState: Bundle?) {
        super.initBaseView(savedInstanceState)
        // Runs after super.initBaseView because baseMainLl must exist; the title bar is attached
        // into baseMainLl.
        mTitleBinding = TitleBinding.inflate(LayoutInflater.from(this), baseMainLl,true)
        // With the default isFitsDisabled of true the title bar gets no status bar padding; a
        // subclass that returns false adds it.
        if(!isFitsDisabled()) setStatusBarHeight(mTitleBinding.root)
        // A titleResId of 0 leaves the title text as the layout defines it.
        if(titleResId != 0) setTitleText(titleResId)
        setOnBackClickListener { finish() }
    }

    fun setOnBackClickListener(listener: View.OnClickListener){
        ClickUtils.applySingleDebouncing(mTitleBinding.pageBackIv, listener)
    }

    private fun setTitleText(@StringRes resId:Int){
        mTitleBinding.pageTitleTv.setText(resId)
    }
}
