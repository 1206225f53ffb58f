package com.fenrelor.ui.activity.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.blankj.utilcode.util.g_2
import com.fenrelor.R
import ub.TitleBinding
import yb.show
import ld.BaseViewModel
import y0.BaseBinding

/**
 * app中主要页面（固定沉浸式状态栏）
 */
abstract class BaseFitsTitleActivity<T: BaseBinding,VM : BaseViewModel>(@param:StringRes var titleResId: Int = 0) : BaseViewModelActivity<T, VM>(){

    lateinit var mTitleBinding : TitleBinding

    @ColorRes
    override fun getBarColor(): Int {
        return R.color.transparent_color
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        // Binds the title bar from the already-set content view, so every subclass layout must
        // include a view with id title_include, or this bind fails.
        mTitleBinding = TitleBinding.bind(findViewById<View>(R.id.title_include))
        // The title bar is transparent so the background behind it shows through under the
        // transparent status bar.
        mTitleBinding.pageMainRl.setBackgroundColor(Color.TRANSPARENT)
        if(!isFitsDisabled()){
            fitsSystemWindows(mTitleBinding.pageMainRl)
        }
        // A titleResId of 0 means no title is set.
        if(titleResId != 0) setTitleText(titleResId)
        setOnBackClickListener { finish() }
    }

    /**
     * Always returns the opposite of the base class answer, so fits handling runs here exactly
     * when the base would disable it.
     */
    override fun isFitsDisabled(): Boolean {
        return !super.isFitsDisabled()
    }

    fun setOnBackClickListener(listener: View.OnClickListener){
        g_2.f(mTitleBinding.back, listener)
    }

    private fun setTitleText(@StringRes titleResId:Int){
        mTitleBinding.title.setText(titleResId)
    }

    fun setRightText(@StringRes titleResId:Int,listener: View.OnClickListener){
        mTitleBinding.pageRightTv.show()
        mTitleBinding.pageRightTv.setText(titleResId)
        g_2.f(mTitleBinding.pageRightTv, listener)
    }
}
