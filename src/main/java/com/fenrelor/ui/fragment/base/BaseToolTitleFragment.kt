/*
 * Base fragment for tool pages that inflates a tool title bar with back, share and help buttons.
 * initView reads the tool id from the arguments, sets the title, and wires back to finishing the
 * activity, share to a ToolShapeDialog for that tool, and help to HelpNavigator.
 */
package com.fenrelor.ui.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.g_2
import com.fenrelor.databinding.LayoutPageTitleToolBinding
import com.fenrelor.dialog.ToolShapeDialog

import help.HelpNavigator
import com.fenrelor.utils.ArgumentHelper

abstract class BaseToolTitleFragment<T : ViewBinding>(@StringRes var titleResId: Int = 0) :
    BaseBindingFragment<T>() {

    lateinit var mTitleBinding: LayoutPageTitleToolBinding

    /**
     * Stays 0 until initView reads it from the arguments.
     */
    var toolId = 0

    private fun onBackClick(v: View) {
        activity?.finish()
    }

    private fun onShapeClick(v: View) {
        // When the fragment is detached, activity is null and the click does nothing.
        activity?.let {
            ToolShapeDialog.with(it)
                .setToolId(toolId).showDialog()
        }
    }

    private fun onHelpClick(v: View) {
        HelpNavigator.openHelp()
    }


    /**
     * Public, so subclasses can change the title after initView; it would throw before initView.
     */
    fun setTitleText(@StringRes stringResId: Int) {
        mTitleBinding.titleTv.setText(stringResId)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mTitleBinding = LayoutPageTitleToolBinding.inflate(LayoutInflater.from(view.context), mBaseBinding.baseMainLl, true)
        // Read before the click listeners are set, so the dialog opened from the share button
        // receives this id.
        toolId = ArgumentHelper.getInt("toolId")
        if (titleResId != 0) {
            setTitleText(titleResId)
        }
        setBackClickListener { onBackClick(it) }
        mTitleBinding.titleShareIv.setOnClickListener {
            onShapeClick(it)
        }
        mTitleBinding.titleHelpIv.setOnClickListener {
            onHelpClick(it)
        }
    }

    fun setBackClickListener(listener: View.OnClickListener) {
        g_2.f(mTitleBinding.titleBackIv, listener)
    }
}
