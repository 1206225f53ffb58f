package com.fenrelor.ui.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import com.blankj.utilcode.util.g_2
import ub.TitleBinding
import ld.BaseViewModel
import y0.BaseBinding

/**
 * app中主要页面（带标题栏）
 * @param titleResId            标题的资源id
 */
abstract class BaseTitleActivity<T: BaseBinding,VM : BaseViewModel>(@param:StringRes var titleResId: Int = 0) : BaseViewModelActivity<T, VM>(){

    lateinit var mTitleBinding : TitleBinding

    override fun initBaseView(savedInstanceState: Bundle?) {
        super.initBaseView(savedInstanceState)
        // Runs after super.initBaseView because baseBinding must exist; the title bar is attached
        // into baseMainLl.
        mTitleBinding = TitleBinding.inflate(LayoutInflater.from(this), baseBinding.baseMainLl,true)
        if(!isFitsDisabled()) fitsSystemWindows(mTitleBinding.pageMainRl)
        // A titleResId of 0 leaves the title text as the layout defines it.
        if(titleResId != 0) setTitleText(titleResId)
        // Subclasses can replace this default back action through setOnBackClickListener.
        setOnBackClickListener { finish() }
    }

    fun setOnBackClickListener(listener: View.OnClickListener){
        g_2.f(mTitleBinding.back, listener)
    }

    private fun setTitleText(@StringRes resId:Int){
        mTitleBinding.title.setText(resId)
    }
}
