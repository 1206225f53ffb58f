/*
 * Edits two display names, the user's own and the AI's. Both rows come from the same included
 * layout, and each starts with the values stored under "chatGptMyName" and "chatGptAiName". A row
 * is marked selected while its input has focus. A hint line ends with a clickable link that opens
 * the FAQ page in a web view. A "default" button on each row restores that row's default name. The
 * caller reads the trimmed names through getMyName and getAiName. This dialog does not save them.
 */
package com.fenrelor.dialog

import android.app.Activity
import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.db.repo.UserInfoManager
import app.util.KvStore
import com.blankj.utilcode.util.SpanUtils
import com.fenrelor.R
import com.fenrelor.ui.activity.WebViewActivity
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils

/**
 * gpt 设置 名称
 */
class GptNameSettingDialog(context: Context) : BaseAlertDialog(context) {

    private lateinit var myNameEt: AppCompatEditText
    private lateinit var aiNameEt: AppCompatEditText

    /**
     * 初始化
     */
    override fun initViews() {
        // Both includes use the same child ids, so every child lookup below must go through the
        // include view rather than the dialog. Otherwise both lookups would hit the first row.
        val myNameInclude = findViewById<View>(R.id.my_name_include)
        val nameInclude = findViewById<View>(R.id.ai_name_include)
        val hintTv = findViewById<AppCompatTextView>(R.id.hint_tv)
        val myDefaultTv = myNameInclude.findViewById<AppCompatTextView>(R.id.default_tv)
        val aiDefaultTv = nameInclude.findViewById<AppCompatTextView>(R.id.default_tv)
        val myIconTv = myNameInclude.findViewById<AppCompatImageView>(R.id.icon_tv)
        val aiIconTv = nameInclude.findViewById<AppCompatImageView>(R.id.icon_tv)

        myIconTv.setImageResource(R.mipmap.ic_chat_gpt_my_name)
        aiIconTv.setImageResource(R.mipmap.ic_chat_gpt_name)

        myNameEt = myNameInclude.findViewById(R.id.name_et)
        aiNameEt = nameInclude.findViewById(R.id.name_et)
        myNameEt.setHint(R.string.chat_gpt_my_name_hint)
        aiNameEt.setHint(R.string.chat_gpt_name_hint)

        //我的名字
        val kvStore = KvStore
        // The stored text is loaded once, when the views are built. Later edits live only in the
        // inputs until the caller reads them.
        myNameEt.setText(kvStore.getString("chatGptMyName"))
        aiNameEt.setText(kvStore.getString("chatGptAiName"))
        //输入框获得焦点时选中所在的整行
        myNameEt.setOnFocusChangeListener { _, hasFocus ->
            myNameInclude.isSelected = hasFocus
        }
        aiNameEt.setOnFocusChangeListener { _, hasFocus ->
            nameInclude.isSelected = hasFocus
        }

        // The hint text and the link are appended as separate pieces, so the blue colour and the
        // click span apply only to the link.
        SpanUtils.with(hintTv)
            .append(StringUtils.getString(R.string.chat_gpt_dialog_name_setting_hint))
            .append(StringUtils.getString(R.string.chat_gpt_common_question))
            .setForegroundColor(ColorUtils.getColor(R.color.blue_00_color))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(v: View) {
                    //常见问题
                    WebViewActivity.start(
                        (mContext as Activity),
                        StringUtils.getString(R.string.chat_gpr_question_url)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The link is drawn as blue text with no underline, on a white background
                    // instead of the default highlight.
                    ds.isUnderlineText = false
                    ds.bgColor = ColorUtils.getColor(R.color.white_ff_color)
                    ds.color = ColorUtils.getColor(R.color.blue_00_color)
                }

            })
            .append("。")
            .create()

        //默认名称
        myDefaultTv.setOnClickListener {
            //默认设置
            val name = UserInfoManager.getName()
            myNameEt.setText(name)
            // Moves the cursor to the end of the inserted name.
            myNameEt.setSelection(name.length)
        }
        aiDefaultTv.setOnClickListener {
            //默认设置
            val aiName = StringUtils.getString(R.string.chat_gpt_title)
            aiNameEt.setText(aiName)
            aiNameEt.setSelection(aiName.length)
        }
    }


    companion object factory {
        fun create(context: Context) = GptNameSettingDialog(context)
    }

    //获取布局文件
    override fun getLayoutRes() = R.layout.dialog_gpt_name_setting

    fun getMyName(): String {
        // Trimmed, so input that is only spaces comes back empty. This is only valid after
        // initViews has run.
        return myNameEt.text.toString().trim()
    }

    fun getAiName(): String {
        return aiNameEt.text.toString().trim()
    }


}
