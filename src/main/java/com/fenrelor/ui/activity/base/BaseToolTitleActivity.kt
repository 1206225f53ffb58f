package com.fenrelor.ui.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import com.blankj.utilcode.util.g_2
import com.fenrelor.dialog.ToolShapeDialog
import com.fenrelor.entities.BuyToolInfoEntity
import com.fenrelor.utils.CacheUtil
import com.fenrelor.utils.LogUtils
import dc.ProxyRepository
import fc.ResultCallback
import ld.BaseViewModel
import pd.CacheCleaner
import ub.ToolTitleBinding
import y0.BaseBinding

/**
 * 工具页面（带工具标题栏）
 * @param titleResId            标题的资源id
 */
abstract class BaseToolTitleActivity<T: BaseBinding,VM : BaseViewModel>(@param:StringRes var titleResId: Int = 0) : BaseViewModelActivity<T, VM>(){

    lateinit var mTitleBinding : ToolTitleBinding

    var toolId = 0
        private set

    /**
     * Empty by default; subclasses override it to use the loaded purchase info.
     */
    open fun onToolInfoLoaded(results: BuyToolInfoEntity) {

    }

    fun loadToolInfo() {
        // Re-reads toolId from the cache on every load, so the request uses the current cached
        // value.
        toolId = CacheUtil.getInt("toolId")
        ProxyRepository.getBuyToolInfo(toolId)
            .enqueue(object : ResultCallback<BuyToolInfoEntity?>() {
                override fun onSuccess(results: BuyToolInfoEntity?) {
                    // A null result is dropped, so onToolInfoLoaded only ever receives a non-null
                    // entity.
                    if (results != null) {
                        onToolInfoLoaded(results)
                    }
                }

                // On failure the error is only logged and onToolInfoLoaded is not called.
                override fun onFailure(code: Int, msg: String) {
                    LogUtils.error("BaseToolBindingActivity", "工具购买信息 失败：$msg")
                }
            })
    }

    override fun initBaseView(savedInstanceState: Bundle?) {
        super.initBaseView(savedInstanceState)
        mTitleBinding = ToolTitleBinding.inflate(LayoutInflater.from(this), baseBinding.baseMainLl,true)
        // Read here so the share dialog has a tool id even if loadToolInfo is never called.
        toolId = CacheUtil.getInt("toolId")
        if(!isFitsDisabled()) fitsSystemWindows(mTitleBinding.pageMainRl)
        if(titleResId != 0) setTitleText(titleResId)
        setOnBackClickListener { finish() }
        mTitleBinding.shape.setOnClickListener {
            // toolId is read when the button is clicked, so a later loadToolInfo changes the id
            // the dialog gets.
            ToolShapeDialog.newInstance(this)
                .setToolId(toolId)
                .show()
        }
        mTitleBinding.serve.setOnClickListener { CacheCleaner.clear() }
    }

    fun setOnBackClickListener(listener: View.OnClickListener){
        g_2.f(mTitleBinding.back, listener)
    }

    fun setTitleText(@StringRes resId:Int){
        mTitleBinding.title.setText(resId)
    }

    companion object {}
}
