package com.fenrelor.dialog.picker

import android.graphics.Color
import android.view.View
import com.fenrelor.R
import e.e.a.d.g_2
import e.e.a.f.c_2
import java.util.Calendar

class TimePickerDialog protected constructor() : BasePickerDialog(null!!) {
    private lateinit var mTimePickerView: c_2
    private var listener3: g_2? = null
    override fun initViews() {
        super.initViews()
        initPicker()
    }

    override fun onConfirm(view: View?) {
        super.onConfirm(view)
        mTimePickerView.C()
    }

    fun initPicker() {
        // Calendar months are zero-based, so 0 is the first month and 11 the last. The indexed set
        // calls set(year, month, day).
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate[1970, 0] = 23
        val endDate = Calendar.getInstance()
        endDate[2019, 11] = 28
        mTimePickerView = e.e.a.b.b_2(mContext, listener3)
                .j(R.layout.dialog_time_picker) { }
                .o(booleanArrayOf(true, true, true, false, false, false))
                .i("年", "月", "日", "", "", "")
                .e(selectedDate).m(startDate, selectedDate).f(mPickerContainerFLayout)
                .g(Color.parseColor("#EAEAEA")).l(Color.parseColor("#D1D1D1"))
                .n(Color.parseColor("#696969")).d(16).h(7).k(2.9f).a()
        // Both calls run only after the builder's a() has produced mTimePickerView. onConfirm
        // relies on this too, because the field is lateinit.
        mTimePickerView.s(false)
        mTimePickerView.u()
    }

    companion object {}
}
