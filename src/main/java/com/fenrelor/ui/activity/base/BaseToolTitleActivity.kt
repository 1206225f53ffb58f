/*
 * Base for tool screens that inflates a tool title bar into baseMainLl above the content and reads
 * the current tool id from KvStore under the key toolId. The more icon opens a ToolShapeDialog for
 * that id, and the close icon starts a media scan. Subclasses call loadToolInfo to fetch purchase
 * info for the tool and receive it through onToolInfoLoaded.
 */
package com.fenrelor.ui.activity.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import app.net.api.ToolApi
import app.net.callback.EntityCallback
import app.picture.select.MediaScanner
import app.util.KvStore
import app.util.LogUtil
import com.blankj.utilcode.util.ClickUtils
import com.fenrelor.dialog.ToolShapeDialog
import com.fenrelor.entities.BuyToolInfoEntity
import com.fenrelor.databinding.LayoutPageTitleToolBinding as ToolTitleBinding
import com.fenrelor.ui.viewmodel.base.BaseViewModel

/**
 * 工具页面（带工具标题栏）
 * @param titleResId            标题的资源id
 */
abstract class BaseToolTitleActivity<T: ViewBinding,VM : BaseViewModel>(@param:StringRes override var titleResId: Int = 0) : BaseViewModelActivity<T, VM>(){

    lateinit var mTitleBinding : ToolTitleBinding

    /**
     * Read-only outside this class. It is read again from KvStore both in initBaseView and on each
     * loadToolInfo call.
     */
    var toolId = 0
        private set

    /**
     * Empty hook, called only with a non-null result from loadToolInfo.
     */
    open fun onToolInfoLoaded(results: BuyToolInfoEntity) {

    }

    fun loadToolInfo() {
        toolId = KvStore.instance.getInt("toolId")
        ToolApi.getBuyToolInfo(toolId)
            .subscribe(object : EntityCallback<BuyToolInfoEntity>() {
                override fun onSuccess(results: BuyToolInfoEntity?) {
                    // A successful response without a body is dropped, so onToolInfoLoaded is not
                    // called.
                    if (results != null) {
                        onToolInfoLoaded(results)
                    }
                }

                // Failures are only logged; subclasses get no callback.
                override fun onFailure(code: Int, msg: String?) {
                    LogUtil.instance.logError("BaseToolBindingActivity", "工具购买信息 失败：$msg")
                }
            })
    }

    override fun initBaseView(savedInstanceState: Bundle?) {
        super.initBaseView(savedInstanceState)
        mTitleBinding = ToolTitleBinding.inflate(LayoutInflater.from(this), baseMainLl,true)
        toolId = KvStore.instance.getInt("toolId")
        if(!isFitsDisabled()) setStatusBarHeight(mTitleBinding.root)
        if(titleResId != 0) setTitleText(titleResId)
        setOnBackClickListener { finish() }
        mTitleBinding.pageMoreIv.setOnClickListener {
            // Reads toolId at click time, so it uses the latest value set by loadToolInfo.
            ToolShapeDialog.factory.create(this)
                .setShapeId(toolId)
                .showDialog()
        }
        mTitleBinding.pageCloseIv.setOnClickListener { MediaScanner.instance.scan() }
    }

    fun setOnBackClickListener(listener: View.OnClickListener){
        ClickUtils.applySingleDebouncing(mTitleBinding.pageBackIv, listener)
    }

    fun setTitleText(@StringRes resId:Int){
        mTitleBinding.pageTitleTv.setText(resId)
    }

    companion object {}
}
