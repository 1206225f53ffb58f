/*
 * Binding-based counterpart of BaseToolActivity that also keeps toolId, read from KvStore under
 * toolId in initView, and can fetch the purchase info for that tool. loadToolInfo rereads the id,
 * requests it from ToolApi and hands a non-null result to onToolInfoLoaded, which subclasses
 * override; failures are only logged.
 */
package com.fenrelor.ui.activity.base

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.net.api.ToolApi
import app.net.callback.EntityCallback
import app.util.KvStore
import app.util.LogUtil
import app.picture.select.MediaScanner
import com.fenrelor.R
import com.fenrelor.dialog.ToolShapeDialog
import com.fenrelor.entities.BuyToolInfoEntity

/**
 * 应用抽象使用基类
 */
abstract class BaseToolBindingActivity<T : ViewBinding> : BaseBindingActivity<T>() {
    /**
     * Cached, unlike in BaseToolActivity; it changes only in initView and loadToolInfo, so the
     * more-icon dialog uses whichever of those ran last.
     */
    var toolId: Int = 0
        private set
    lateinit var mMoreIV: ImageView
    lateinit var mClosePageIV: ImageView
    lateinit var mSubTitle: TextView
    lateinit var mRightLLayout: LinearLayout

    override fun initView() {
        super.initView()
        mMoreIV = findViewById(R.id.page_more_iv)
        mRightLLayout = findViewById(R.id.page_right_ll)
        mClosePageIV = findViewById(R.id.page_close_iv)
        mSubTitle = findViewById(R.id.page_sub_title_tv)

        toolId = KvStore.instance.getInt("toolId")

        mMoreIV.setOnClickListener {
            ToolShapeDialog.factory.create(this).setShapeId(toolId).showDialog()
        }

        mClosePageIV.setOnClickListener { MediaScanner.instance.scan() }
    }

    fun loadToolInfo() {
        // Rereading first means the request and later dialog clicks use the current stored id.
        toolId = KvStore.instance.getInt("toolId")
        ToolApi.getBuyToolInfo(toolId)
            .subscribe(object : EntityCallback<BuyToolInfoEntity>() {
                override fun onSuccess(results: BuyToolInfoEntity?) {
                    // A successful call with no body is dropped, so onToolInfoLoaded never
                    // receives null.
                    if (results != null) {
                        onToolInfoLoaded(results)
                    }
                }

                override fun onFailure(code: Int, message: String?) {
                    LogUtil.instance.logDebug(TAG, "工具购买信息 失败：$message")
                }
            })
    }


    open fun onToolInfoLoaded(results: BuyToolInfoEntity) {

    }

    companion object {
        private const val TAG: String = "BaseToolBindingActivity"
    }
}
