/*
 * Shows a square loading dialog, 110 dp on each side, with an optional hint text. At most one such
 * dialog is tracked at a time, through a static field in the companion. show reuses the tracked
 * dialog while it is visible, and dismissal clears the field, so the next show builds a fresh one.
 */
package com.fenrelor.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.fenrelor.R
import com.blankj.utilcode.util.SizeUtils

/**
 * 加载弹窗
 */
class LoadingDialog(context: Context) : BaseDialog(context) {

    private lateinit var hintTv: TextView
    private var hintText: String = ""

    init {
        height = SizeUtils.dp2px(110f)
        width = height
        setAnimationDisabled(true)
    }


    override fun dismiss() {
        super.dismiss()
        // Clears the shared field whenever this dialog closes, by any path, so show never returns
        // a dialog that has been dismissed.
        instance = null
    }

    /**
     * 初始化
     */
    override fun initViews() {
        hintTv = findViewById(R.id.dialog_loading_hint_tv)
        // The hint is applied here because hintTv does not exist before initViews. Calling
        // showHint before the views are built would throw.
        if (!TextUtils.isEmpty(hintText)) {
            showHint(hintText)
        }
    }

    fun withHintText(text: String): LoadingDialog {
        this.hintText = text
        return this
    }

    fun showHint(text: String) {
        hintTv.text = text
    }


    companion object factory {

        /**
         * 弹窗
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: LoadingDialog? = null

        fun show(activity: Activity, hintText: String = ""): LoadingDialog? {
            if(!activity.isFinishing){
                // A tracked dialog that is still showing is returned unchanged, so a new hintText
                // is ignored in that case.
                instance = if (instance?.isShowing == false || instance == null) {
                    create(activity).withHintText(hintText).showDialog() as LoadingDialog
                } else {
                    return instance
                }
            }
            // If the activity is finishing, nothing is created and the current instance is
            // returned, which may be null.
            return instance
        }

        fun create(context: Context) = LoadingDialog(context)

        fun dismiss() = dismissShowing()

        /**
         * 销毁显示
         */
        fun dismissShowing() {
            if (instance != null) {
                if (instance?.isShowing == true) {
                    instance?.dismiss()
                }
                // Cleared even when the dialog is not showing, so a dialog that was hidden by
                // other means is forgotten too.
                instance = null
            }
        }

    }

    /**
     * 获取布局文件
     */
    override fun getLayoutRes() = R.layout.dialog_loading
}
