/*
 * Collects a web address, a phone or computer mode and a target width and height, and puts them in
 * a Bundle for WebPreviewActivity when the preview button is tapped. initAfterViews binds the
 * views and fills both size fields with the screen size. It sends clicks to onClick and mode
 * changes to onCheckedChanged. The size checkboxes switch each field between a number and the auto
 * text, which parseSize turns into -1. The scroll bar checkbox is saved in KvStore under
 * "isHideWebScrollBar" as "true" or "false" text.
 */
package com.fenrelor.ui.activity.webpage

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import app.callback.SimpleTextWatcher
import app.util.AppUtil
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.blankj.utilcode.util.ScreenUtils

class WebScreenshotActivity : BaseToolActivity(),
    RadioGroup.OnCheckedChangeListener {

    // 1-手机模式，2-电脑模式
    private var screenshotMode = 1
    private lateinit var mAddressET: EditText
    private lateinit var mDelAddressIV: ImageView
    private lateinit var mWidthET: EditText
    private lateinit var mHeightET: EditText
    private lateinit var mPreviewBtn: Button
    private val addressWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            val urlText = (s?.toString() ?: "")
            val isEmpty = TextUtils.isEmpty(urlText)
            if (!isEmpty) {
                mDelAddressIV.visibility = View.VISIBLE
                if (urlText.startsWith("http")) {
                    mPreviewBtn.isEnabled = true
                }
            } else {
                mPreviewBtn.isEnabled = false
                mDelAddressIV.visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_screenshot
    }

    override val titleResId: Int get() {
        return R.string.web_screenshot_title
    }

    override fun initAfterViews() {
        mAddressET = findViewById(R.id.address_et)
        mDelAddressIV = findViewById(R.id.del_address_iv)
        mWidthET = findViewById(R.id.width_et)
        mHeightET = findViewById(R.id.height_et)
        mPreviewBtn = findViewById(R.id.preview_btn)

        val pasteBtn = findViewById<Button>(R.id.paste_btn)
        val modeRg = findViewById<RadioGroup>(R.id.mode_rg)
        val widthAutoCb = findViewById<CheckBox>(R.id.width_auto_cb)
        val heightAutoCb = findViewById<CheckBox>(R.id.height_auto_cb)
        val scrollBarCb = findViewById<CheckBox>(R.id.scroll_bar_cb)

        // Both size fields start at the device screen size in pixels, so a preview sent without
        // edits uses the screen dimensions.
        mWidthET.setText(defaultWidth.toString())
        mHeightET.setText(defaultHeight.toString())

        mAddressET.addTextChangedListener(addressWatcher)

        // Each of these views is handled by its id in onClick below.
        pasteBtn.setOnClickListener(this)
        widthAutoCb.setOnClickListener(this)
        heightAutoCb.setOnClickListener(this)
        scrollBarCb.setOnClickListener(this)
        mDelAddressIV.setOnClickListener(this)
        mPreviewBtn.setOnClickListener(this)

        modeRg.setOnCheckedChangeListener(this)
        // Reading the setting also writes "true" on first run, so the box starts checked.
        scrollBarCb.isChecked = isScrollBarHidden()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.paste_btn -> {
                mAddressET.setText(AppUtil.getClipboardText())
            }
            R.id.del_address_iv -> {
                mAddressET.setText("")
            }
            R.id.width_auto_cb -> {
                updateSizeInput(v as CheckBox, mWidthET)
            }
            R.id.height_auto_cb -> {
                updateSizeInput(v as CheckBox, mHeightET)
            }
            R.id.scroll_bar_cb -> {
                // The Boolean is stored as text, and isScrollBarHidden reads it back with
                // toBoolean.
                KvStore.put(
                    "isHideWebScrollBar",
                    (v as CheckBox).isChecked.toString()
                )
            }
            R.id.preview_btn -> {
                // Width and height arrive as -1 when their field is blank or shows the auto text.
                val address = mAddressET.text.toString().trim()
                val bundle = Bundle()
                bundle.putString("webScreenshotUrl", address)
                bundle.putInt("webScreenshotMode", screenshotMode)
                bundle.putInt("webScreenshotWidth", parseSize(mWidthET))
                bundle.putInt("webScreenshotHeight", parseSize(mHeightET))
                WebPreviewActivity.start(this, bundle)
            }
            else -> {
            }
        }
    }

    /**
     * Any other id leaves screenshotMode at its previous value.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.phone_mode_rb -> {
                screenshotMode = 1
            }
            R.id.computer_mode_rb -> {
                screenshotMode = 2
            }
            else -> {
            }
        }
    }

    /**
     * Blank text or the localized auto string gives -1. Other text goes through toInt, so input
     * such as "12a" throws NumberFormatException.
     */
    private fun parseSize(sizeEt: EditText): Int {
        val size = sizeEt.text.toString().trim()
        val isAuto = TextUtils.isEmpty(size)
                || TextUtils.equals(size, AppUtil.getString(R.string.auto))
        return if (isAuto) -1 else size.toInt()
    }

    /**
     * An empty stored value is replaced by "true" and counts as hidden. Otherwise only text equal
     * to "true", ignoring case, returns true.
     */
    private fun isScrollBarHidden(): Boolean {
        val text = KvStore.getString("isHideWebScrollBar")
        return if (TextUtils.isEmpty(text)) {
            KvStore.put("isHideWebScrollBar", "true")
            true
        } else {
            text.toBoolean()
        }
    }

    /**
     * Checked restores the field's default size and makes it editable. Unchecked shows the auto
     * text and disables the field, which parseSize then reads as -1.
     */
    @SuppressLint("SetTextI18n")
    private fun updateSizeInput(checkBox: CheckBox, sizeEt: EditText) {
        val isChecked = checkBox.isChecked
        if (isChecked) {
            // The field is compared by reference to pick width or height.
            if (sizeEt == mWidthET) {
                sizeEt.setText(defaultWidth.toString())
            } else {
                sizeEt.setText(defaultHeight.toString())
            }
            sizeEt.isEnabled = true
        } else {
            sizeEt.setText(R.string.auto)
            sizeEt.isEnabled = false
        }
    }

    /**
     * The screen size is read once, when the companion object is first used.
     */
    companion object {
        val defaultWidth = ScreenUtils.getScreenWidth()
        val defaultHeight = ScreenUtils.getScreenHeight()

        fun start(context: Context) {
            context.startActivity(Intent(context, WebScreenshotActivity::class.java))
        }
    }
}
