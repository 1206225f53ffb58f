/*
 * Shows a two-level province and city wheel inside the base picker container, built from the
 * shared cityEntities list, and reports the choice to a CitySelectionListener as a JSON id array
 * plus display text. initViews builds the picker, confirm asks it to return its data, and the
 * picker library then calls onOptionsSelect with the chosen indices. The option lists and the
 * picker view live in the companion object, so every instance shares and overwrites them.
 */
package com.fenrelor.dialog.picker

import android.content.Context
import android.graphics.Color
import android.view.View
import com.fenrelor.R
import com.fenrelor.entities.CityEntity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import org.json.JSONArray

class CityPickerDialog(context: Context) : BasePickerDialog(context), OnOptionsSelectListener {
    private var citySelectionListener: CitySelectionListener? = null

    fun setListener(listener: CitySelectionListener): CityPickerDialog {
        citySelectionListener = listener
        return this
    }

    interface CitySelectionListener {
        fun onCitySelected(dialog: BasePickerDialog, json: String, text: String)
    }

    fun showPicker() {
        mCityPickerView = OptionsPickerBuilder(mContext, this)
                .setLayoutRes(R.layout.dialog_city_picker) { }
                .setDecorView(mPickerContainerFLayout)
                .setBgColor(Color.parseColor("#ffffff")).setDividerColor(Color.parseColor("#EAEAEA")).setOutSideColor(Color.parseColor("#D1D1D1"))
                .setTextColorCenter(Color.parseColor("#696969")).setItemVisibleCount(7).setContentTextSize(16).setLineSpacingMultiplier(2.9f).build()

        // The shared lists are cleared before refilling, so a second dialog does not append
        // duplicate provinces; cityEntities must be set first or the wheels stay empty.
        provinceOptions.clear()
        cityOptions.clear()
        cityEntities?.forEach { province ->
            provinceOptions.add(province.title)
            cityOptions.add(province.child.mapTo(ArrayList()) { it.title })
        }
        mCityPickerView.setPicker(provinceOptions, cityOptions)
        mCityPickerView.setKeyBackCancelable(false)
        mCityPickerView.show()
    }

    override fun onConfirm(view: View?) {
        super.onConfirm(view)
        mCityPickerView.returnData()
    }

    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
        cityEntities?.run {
            // options1 indexes provinces and options2 indexes cities within that province, in the
            // same order used to fill the lists.
            val province = this[options1]
            val city = province.child[options2]
            val bodyJO = JSONArray()
            var selectText: String = city.title
            // Province id 0 is left out of both results: province 5 "A" with city 12 "B" gives
            // "[5,12]" and "A-B", while province 0 with city 12 gives "[12]" and "B".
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
        var cityEntities: MutableList<CityEntity>? = null
        private val provinceOptions: ArrayList<String> = ArrayList()
        private val cityOptions = ArrayList<ArrayList<String>>()
        private val districtOptions = ArrayList<ArrayList<ArrayList<String?>>>()
        private lateinit var mCityPickerView: OptionsPickerView<String>
    }
}
