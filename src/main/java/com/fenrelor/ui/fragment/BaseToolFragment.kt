/*
 * Adds a more button, a close button and a right-side container to the title bar. Tapping more
 * opens a ToolShapeDialog set to the stored toolId, and tapping close calls MediaScanner.scan.
 */
package com.fenrelor.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.fenrelor.R
import com.fenrelor.dialog.ToolShapeDialog
import app.util.KvStore
import app.picture.select.MediaScanner

abstract class BaseToolFragment : BaseTitleFragment() {
    lateinit var mMoreIV: ImageView
    lateinit var mClosePageIV: ImageView
    lateinit var mRightLL: LinearLayout

    override fun initView(view: View) {
        super.initView(view)
        mMoreIV = view.findViewById(R.id.page_more_iv)
        mRightLL = view.findViewById(R.id.page_right_ll)
        mClosePageIV = view.findViewById(R.id.page_close_iv)
        mMoreIV.setOnClickListener {
            // The dialog is created from the host activity, so taps while detached do nothing.
            activity?.let {
                ToolShapeDialog
                .factory
                .create(it)
                .setShapeId(KvStore.getInt("toolId"))
                .showDialog()
            }
        }
        mClosePageIV.setOnClickListener { MediaScanner.scan() }
    }
}
