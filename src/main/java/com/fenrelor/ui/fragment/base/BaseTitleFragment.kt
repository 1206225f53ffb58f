/*
 * Base fragment that adds a title bar above the subclass content. initView inflates the bar, sets
 * the title text and makes the back button finish the hosting activity.
 */
package com.fenrelor.ui.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.g_2
import com.fenrelor.databinding.LayoutPageTitleBinding

abstract class BaseTitleFragment<T : ViewBinding>(@StringRes var titleResId: Int) :
    BaseBindingFragment<T>() {

    lateinit var mTitleBinding: LayoutPageTitleBinding

    private fun onBackClick(v: View) {
        activity?.finish()
    }

    private fun setTitleText(@StringRes stringResId: Int) {
        mTitleBinding.titleTv.setText(stringResId)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The bar is attached into mBaseBinding.baseMainLl, and mTitleBinding exists only after
        // this point. Calling setBackClickListener earlier would throw on the uninitialized
        // lateinit.
        mTitleBinding = LayoutPageTitleBinding.inflate(LayoutInflater.from(view.context), mBaseBinding.baseMainLl, true)
        // A titleResId of 0 means no title, so the text view keeps its layout default.
        if (titleResId != 0) {
            setTitleText(titleResId)
        }
        setBackClickListener {
            onBackClick(it)
        }
    }

    /**
     * Subclasses can call this after initView to replace the default finish-on-back behaviour.
     */
    fun setBackClickListener(listener: View.OnClickListener) {
        g_2.f(mTitleBinding.titleBackIv, listener)
    }

}
