/*
 * Shows a bottom sheet where the user reports a wallpaper by checking at most one violation reason
 * from a list, typing an optional free-text reason and a contact, then sending them through
 * WallpaperRepository. Item clicks, the two text watchers and submit all read selectedPosition and
 * the two text fields, and each click or edit recomputes whether the complete button is enabled.
 * setWallpaperId must run before submit, because mWallpaperId is lateinit. A successful report
 * shows a toast and dismisses the dialog, while a failure only shows the message and leaves the
 * dialog open.
 */
package com.fenrelor.dialog

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.SimpleTextWatcher
import app.net.api.WallpaperRepository
import app.net.callback.EntityCallback
import app.util.ToastUtil
import com.blankj.utilcode.util.KeyboardUtils
import com.fenrelor.R
import com.fenrelor.entities.ViolationEntity
import com.fenrelor.ui.adapter.base.BaseAdapter
import org.json.JSONObject

class WallpaperInformDialog(context: Context) : BaseDialog(context), View.OnClickListener, BaseAdapter.OnItemClickListener {
    private lateinit var mPhoneET: EditText
    private lateinit var mOtherReasonET: EditText
    private lateinit var mCompleteTV: TextView
    private lateinit var mAdapter: ViolationAdapter
    private lateinit var mWallpaperId: String
    /**
     * Index of the single checked violation in mAdapter, or -1 when none is checked; onItemClick
     * keeps it in step with the items' isChecked flags.
     */
    private var selectedPosition = -1;

    init {
        setAnimStyle(R.style.DialogBottomAnim)
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun submit() {
        // mContext must be an Activity here and in dismiss; both callbacks below close this
        // loading dialog before doing anything else.
        LoadingDialog.show(mContext as Activity)
        // The sent reason combines the checked item and the free text: item name X with text Y
        // gives "X,Y", the item alone gives "X", and with no item checked the free text is sent by
        // itself, even when empty.
        var selectReason = mOtherReasonET.text.toString()
        if (selectedPosition != -1 && !TextUtils.isEmpty(selectReason)) {
            val violationEntity = mAdapter.getItem(selectedPosition)
            selectReason = violationEntity.name + "," + selectReason
        } else if (selectedPosition != -1) {
            val violationEntity = mAdapter.getItem(selectedPosition)
            selectReason = violationEntity.name
        }
        val bodyJO = JSONObject()
                .put("contactInfo", mPhoneET.text.toString())
                .put("reportReason", selectReason)
                .put("wpId", mWallpaperId)

        WallpaperRepository.getInstance().reportWallpaper(bodyJO.toString()).subscribe(object : EntityCallback<Any>() {
            override fun onFailure(code: Int, msg: String?) {
                LoadingDialog.dismissShowing()
                ToastUtil.showToast(msg ?: "")
            }

            override fun onSuccess(entity: Any?) {
                LoadingDialog.dismissShowing()
                ToastUtil.showResToast(R.string.wallpaper_inform_success)
                dismiss()
            }
        })
    }

    fun setWallpaperId(id: String): WallpaperInformDialog {
        this.mWallpaperId = id
        return this
    }

    /**
     * Toggles the clicked item and keeps the selection single by unchecking and redrawing any
     * other checked item. For example, clicking checked item 2 again sets selectedPosition to -1,
     * and clicking unchecked item 3 while 2 is checked makes it 3.
     */
    override fun onItemClick(view: View, position: Int) {
        val violationEntity = mAdapter.getItem(position)
        violationEntity.isChecked = mAdapter.getItem(position).isChecked.not()
        if (selectedPosition != -1 && selectedPosition != position) {
            val selectEntity = mAdapter.getItem(selectedPosition)
            selectEntity.isChecked = false
            mAdapter.notifyItemChanged(selectedPosition)
        }
        selectedPosition = if (selectedPosition != position) {
            val childEntity = mAdapter.getItem(position)
            if (childEntity.isChecked) position else -1
        } else {
            -1
        }
        // Same enabling rule as both text watchers: the button is enabled when a contact is typed
        // and an item is checked, or when free text is present, so all three places must change
        // together.
        if (TextUtils.isEmpty(mPhoneET.text.toString()) || selectedPosition == -1) {
            mCompleteTV.isEnabled = !TextUtils.isEmpty(mOtherReasonET.text.toString())
        } else {
            mCompleteTV.isEnabled = true
        }
    }

    override fun dismiss() {
        // Hides the soft keyboard before the window goes away; the cast again requires an Activity
        // context.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        KeyboardUtils.hideSoftInputByToggle(mContext as Activity)
        super.dismiss()
    }

    override fun initViews() {
        val backImageView = findViewById<ImageView>(R.id.back_iv)
        val violationRecyclerView = findViewById<RecyclerView>(R.id.violation_rv)
        mCompleteTV = findViewById(R.id.complete_tv)
        mPhoneET = findViewById(R.id.phone_et)
        mOtherReasonET = findViewById(R.id.other_reason_et)

        // Adapter positions match the indices of the violation string array, and submit and
        // onItemClick rely on this through getItem.
        mAdapter = ViolationAdapter(loadViolations())
        violationRecyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener(this)

        backImageView.setOnClickListener(this)
        mCompleteTV.setOnClickListener(this)

        mPhoneET.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val text: String = s.toString()
                if (TextUtils.isEmpty(text) || selectedPosition == -1) {
                    mCompleteTV.isEnabled = !TextUtils.isEmpty(mOtherReasonET.text.toString())
                } else {
                    mCompleteTV.isEnabled = true
                }
            }
        })

        mOtherReasonET.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val text: String = s.toString()
                // Written as one expression, but it is the same rule the phone watcher applies
                // above.
                mCompleteTV.isEnabled = (!TextUtils.isEmpty(mPhoneET.text.toString()) && selectedPosition != -1) || !TextUtils.isEmpty(text)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                dismiss()
            }
            R.id.complete_tv -> {
                KeyboardUtils.hideSoftInput(mPhoneET)
                submit()
            }
        }
    }

    fun loadViolations(): MutableList<ViolationEntity> {
        // Builds one ViolationEntity per array entry, keeping the array order.
        val violations = mContext.resources.getStringArray(R.array.violation_array)
        val data: MutableList<ViolationEntity> = ArrayList()
        violations.forEach { item ->
            data.add(ViolationEntity(item))
        }
        return data
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_wallpaper_inform
    }

    companion object {
        /**
         * Plain factory; callers chain setWallpaperId on the result before the user can submit.
         */
        fun create(context: Context): WallpaperInformDialog {
            return WallpaperInformDialog(context)
        }
    }
}
