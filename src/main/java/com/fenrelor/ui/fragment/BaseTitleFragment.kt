/*
 * Looks up the shared title bar views by fixed ids, so every layout a subclass supplies must
 * contain all four ids.
 */
package com.fenrelor.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenrelor.R

abstract class BaseTitleFragment : BaseFragment() {
    protected lateinit var mMainRL: RelativeLayout
    protected lateinit var mTitleBarRL: RelativeLayout
    protected lateinit var mTitleTV: TextView
    protected lateinit var mBackIV: ImageView

    override fun initView(view: View) {
        super.initView(view)
        mMainRL = view.findViewById(R.id.page_main_rl)
        mTitleBarRL = view.findViewById(R.id.page_title_bar_rl)
        mTitleTV = view.findViewById(R.id.page_title_tv)
        mBackIV = view.findViewById(R.id.page_back_iv)
        // The back icon finishes the whole hosting activity, not only this fragment, and does
        // nothing once the fragment is detached.
        mBackIV.setOnClickListener { activity?.finish() }
    }
}
