package com.fenrelor.dialog.picker

import android.graphics.Color
import android.view.View
import com.fenrelor.R
import com.fenrelor.entities.CityEntity
import e.e.a.d.e_2
import e.e.a.f.b_2
import org.json.JSONArray

class CityPickerDialog protected constructor() : BasePickerDialog(null!!), e_2 {
    private var citySelectionListener: CitySelectionListener? = null

    interface CitySelectionListener {
        fun onCitySelected(dialog: BasePickerDialog, json: String, text: String)
    }

    fun showPicker() {
        mCityPickerView = e.e.a.b.a(mContext, this)
                .g(R.layout.dialog_city_picker) { }
                .d(mPickerContainerFLayout)
                .b(Color.parseColor("#ffffff")).e(Color.parseColor("#EAEAEA")).i(Color.parseColor("#D1D1D1"))
                .j(Color.parseColor("#696969")).f(7).c(16).h(2.9f).a()

        mCityPickerView.B(provinceOptions, cityOptions)
        mCityPickerView.s(false)
        mCityPickerView.u()
    }

    override fun onConfirm(view: View?) {
        super.onConfirm(view)
        mCityPickerView.A()
    }

    /**
     * options1 and options2 index cityEntities and the province's child list directly, and an
     * index out of range throws. Nothing happens while cityEntities is null. A province id of 0 is
     * left out: province 11 with city 1101 gives "[11,1101]", while province 0 gives "[1101]" and
     * the city title alone.
     */
    override fun c(options1: Int, options2: Int, options3: Int, v: View?) {
        cityEntities?.run {
            val province = this[options1]
            val city = province.child[options2]
            val bodyJO = JSONArray()
            var selectText: String = city.title
            if (province.id != 0) {
                bodyJO.put(province.id)
                selectText = province.title + "-" + city.title
            }
            bodyJO.put(city.id)
            citySelectionListener?.run {
                onCitySelected(this@CityPickerDialog, bodyJO.toString(), selectText)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        showPicker()
    }

    companion object {
        /**
         * Companion fields are shared by every instance, so a newly built picker view replaces the
         * stored one for all of them.
         */
        var cityEntities: MutableList<CityEntity>? = null
        private val provinceOptions: ArrayList<String> = ArrayList()
        private val cityOptions = ArrayList<ArrayList<String>>()
        private val districtOptions = ArrayList<ArrayList<ArrayList<String?>>>()
        private lateinit var mCityPickerView: b_2<String>
    }
}
