/*
 * Shows a year-month-day picker inside the base picker container and hands the selected date to an
 * OnTimeSelectListener. The listener is passed to the builder in initPicker, so setListener must
 * be called before initViews runs; a later call does not reach the built picker. Confirm calls
 * returnData, which makes the picker report its current date to that listener.
 */
package com.fenrelor.dialog.picker

import android.content.Context
import android.graphics.Color
import android.view.View
import com.fenrelor.R
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar

class TimePickerDialog(context: Context) : BasePickerDialog(context) {
    private lateinit var mTimePickerView: TimePickerView
    private var listener3: OnTimeSelectListener? = null

    fun setListener(listener: OnTimeSelectListener): TimePickerDialog {
        listener3 = listener
        return this
    }
    override fun initViews() {
        super.initViews()
        initPicker()
    }

    override fun onConfirm(view: View?) {
        super.onConfirm(view)
        mTimePickerView.returnData()
    }

    fun initPicker() {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Kotlin's indexed assignment maps to Calendar.set(year, month, date), with months counted
        // from 0. The range passed below ends at the current time, which is also the initial
        // selection.
        startDate[1970, 0] = 23
        val endDate = Calendar.getInstance()
        endDate[2019, 11] = 28
        mTimePickerView = TimePickerBuilder(mContext, listener3)
                .setLayoutRes(R.layout.dialog_time_picker) { }
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "", "", "")
                .setDate(selectedDate).setRangDate(startDate, selectedDate).setDecorView(mPickerContainerFLayout)
                .setDividerColor(Color.parseColor("#EAEAEA")).setOutSideColor(Color.parseColor("#D1D1D1"))
                .setTextColorCenter(Color.parseColor("#696969")).setContentTextSize(16).setItemVisibleCount(7).setLineSpacingMultiplier(2.9f).build()
        mTimePickerView.setKeyBackCancelable(false)
        mTimePickerView.show()
    }

    companion object {}
}
