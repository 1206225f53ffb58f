/*
 * Dialog for buying a chosen count of the tool identified by toolId. initViews wires the buttons
 * and calls loadToolInfo, which fetches the title and description. So setToolId must come before
 * initViews runs, or loadToolInfo must be called again afterwards. The minus and plus buttons edit
 * the count in the text field. Buying asks for confirmation through HintDialog, then submits the
 * id and count as JSON. On success it shows a toast, closes and posts EventBusEntity(6) on the
 * default EventBus.
 */
package com.fenrelor.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.MotionButton

import com.fenrelor.R
import app.net.api.ToolApi
import app.net.callback.EntityCallback
import app.util.LogUtil
import app.util.ToastUtil
import com.fenrelor.entities.BuyToolInfoEntity
import com.fenrelor.entities.EventBusEntity

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class BuyBeanDialog(context: Context) : BaseAlertDialog(context), View.OnClickListener {

    lateinit var titleView: TextView
    lateinit var contentView: AppCompatTextView
    lateinit var countEditText: AppCompatEditText
    /**
     * 0 means no tool is set: loadToolInfo returns early and the buy button does nothing while it
     * holds.
     */
    private var toolId: Int = 0

    override fun getLayoutRes(): Int {
        return R.layout.dialog_buy_bean
    }

    override fun initViews() {
        val subtractImageView = findViewById<AppCompatImageView>(R.id.subtract_iv)
        val plusImageView = findViewById<AppCompatImageView>(R.id.plus_iv)
        val buyButton = findViewById<MotionButton>(R.id.buy_btn)
        val closeImageView = findViewById<AppCompatImageView>(R.id.close_iv)
        titleView = findViewById(R.id.dialog_title_tv)
        contentView = findViewById(R.id.content_tv)
        countEditText = findViewById(R.id.count_et)

        subtractImageView.setOnClickListener(this)
        plusImageView.setOnClickListener(this)
        buyButton.setOnClickListener(this)
        closeImageView.setOnClickListener(this)

        titleView.textSize = 18f
        loadToolInfo()
    }

    fun loadToolInfo() {
        if (toolId == 0) {
            return
        }
        ToolApi.getBuyToolInfo(toolId)
            .subscribe(object : EntityCallback<BuyToolInfoEntity>() {
                override fun onSuccess(data: BuyToolInfoEntity?) {
                    // A null response leaves the layout's own title and content text in place.
                    data?.let {
                        titleView.text = data.title
                        contentView.text = data.content
                    }
                }

                override fun onFailure(code: Int, message: String) {
                    LogUtil.logDebug("BuyBeanDialog", "工具购买信息 失败：$message")
                }
            })
    }

    /**
     * Returns this so it can be chained, e.g. newInstance(context).setToolId(5).
     */
    fun setToolId(toolId: Int): BuyBeanDialog {
        this.toolId = toolId
        return this
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.subtract_iv -> {
                val text = countEditText.text.toString().trim()
                var count = 0
                if (!TextUtils.isEmpty(text)) {
                   // toInt() throws NumberFormatException if the trimmed text is not a valid Int.
                   count = text.toInt()
                }
                // This button never lowers the count below 2: from 3 it becomes 2, but at 2 or
                // below, including an empty field read as 0, the field is left unchanged.
                if(count > 2) {
                    count -= 1
                    countEditText.setText(count.toString())
                }
            }
            R.id.plus_iv -> {
                val text = countEditText.text.toString().trim()
                var count = 0
                if (!TextUtils.isEmpty(text)) {
                    count = text.toInt()
                }
                // An empty field counts as 0, so the first tap writes 1.
                count += 1
                countEditText.setText(count.toString())
            }
            R.id.buy_btn -> {
                val text = countEditText.text.toString().trim()
                // Needs a set toolId and a count that is neither empty nor exactly "0"; the
                // purchase itself starts only from the confirmation dialog's listener.
                if (toolId != 0 && !TextUtils.isEmpty(text) && !TextUtils.equals(text, "0")) {
                    //购买
                    HintDialog.create(context)
                        .setMessageRes(R.string.buy_hint)
                        .setConfirmListener { hintDialog ->
                            purchaseBeans(text.toInt())
                        }.showDialog()
                }
            }
            R.id.close_iv -> {
                //关闭
                dismiss()
            }
        }
    }

    fun purchaseBeans(count: Int) {
        LoadingDialog.factory.dismissShowing()
        val paramsObject = JSONObject()
        // The request body is a JSON string such as {"tid":7,"count":3}.
        paramsObject.put("tid", toolId)
        paramsObject.put("count", count)
        ToolApi.submitTool(paramsObject.toString())
            .subscribe(object : EntityCallback<Any>() {
                // The server's message is shown as a toast and the dialog stays open on failure.
                override fun onFailure(code: Int, message: String) {
                    LoadingDialog.factory.dismissShowing()
                    ToastUtil.showToast(message)
                }

                override fun onSuccess(data: Any?) {
                    LoadingDialog.factory.dismissShowing()
                    ToastUtil.showResToast(R.string.buy_success)
                    dismiss()
                    EventBus.getDefault().post(EventBusEntity(6))
                }
            })
    }

    companion object {

        fun newInstance(context: Context): BuyBeanDialog {
            return BuyBeanDialog(context)
        }

    }
}
