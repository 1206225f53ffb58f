/*
 * Extends BaseActivity's title bar with a more icon, a close icon and a right-side container, all
 * looked up in initView. The more icon opens ToolShapeDialog with the tool id stored under toolId.
 */
package com.fenrelor.ui.activity.base

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.KvStore
import app.picture.select.MediaScanner
import com.fenrelor.R
import com.fenrelor.dialog.ToolShapeDialog

/**
 * 应用抽象使用基类
 */
abstract class BaseToolActivity : BaseActivity(), View.OnClickListener {
    lateinit var mMoreIV: ImageView
    lateinit var mClosePageIV: ImageView
    lateinit var mRightLLayout: LinearLayout

    override fun initView() {
        super.initView()
        mMoreIV = findViewById(R.id.page_more_iv)
        mRightLLayout = findViewById(R.id.page_right_ll)
        mClosePageIV = findViewById(R.id.page_close_iv)

        mMoreIV.setOnClickListener {
            // The id is read from KvStore on each click, so a value saved later is still used.
            ToolShapeDialog.factory.create(this).setShapeId(KvStore.instance.getInt("toolId")).showDialog()
        }

        mClosePageIV.setOnClickListener { MediaScanner.instance.scan() }
    }

    override fun onClick(view: View?) {
    }
}
