/*
 * Shows a small dropdown of languages: the source list when type is 1, the target list otherwise.
 * configure must run before the views are built, because initViews reads languageEntity, which is
 * lateinit. Tapping a row dismisses the dialog and passes only the row position to the listener.
 * The caller must map that position back to the list that matches the type it chose.
 */
package com.fenrelor.dialog

import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.R
import com.fenrelor.entities.LanguageEntity
import com.blankj.utilcode.util.SizeUtils

/**
 * 语言列表
 */
class LanguageDialog(context: Context) : BaseDialog(context) {

    private lateinit var languageEntity: LanguageEntity
    private var type: Int = 1
    private var listener: BaseBottomDialog.OnItemSelectedListener? = null

    init {
        // Animation is off and tapping outside closes the dialog. The size is fixed at 150×400 dp
        // whatever the list length, so longer lists scroll.
        setAnimationDisabled(true)
        setOutsideCancelable(true)
        width = SizeUtils.dp2px(150f)
        height = SizeUtils.dp2px(400f)
    }

    override fun initViews() {
        val languageRv: RecyclerView = findViewById(R.id.language_rv)
        val data = if (type == 1) {
            languageEntity.from
        } else {
            languageEntity.to_languages
        }
        val languageAdapter = LanguageAdapter(data)
        languageRv.adapter = languageAdapter
        languageAdapter.setOnItemClickListener { _, position ->
            dismiss()
            // Only the position is reported, not the Language object. A null listener makes the
            // tap just close the dialog.
            listener?.onItemSelected(this, position)
        }
    }

    fun setListener(listener: BaseBottomDialog.OnItemSelectedListener): LanguageDialog {
        this.listener = listener
        return this
    }

    /**
     *
     * @param type Int 1-from，其他-to
     */
    fun configure(type: Int, entity: LanguageEntity): LanguageDialog {
        this.type = type
        this.languageEntity = entity
        offsetY = SizeUtils.dp2px(150f)
        offsetX = SizeUtils.dp2px(18f)
        // The source list is anchored at the top left and the target list at the top right. Both
        // are offset 18 dp sideways and 150 dp down.
        if (type == 1) {
            gravity = Gravity.TOP or Gravity.LEFT
        } else {
            gravity = Gravity.TOP or Gravity.RIGHT
        }
        return this
    }

    companion object factory {
        fun create(context: Context) = LanguageDialog(context)
    }

    /**
     * 获取布局文件
     */
    override fun getLayoutRes() = R.layout.popup_language
}
