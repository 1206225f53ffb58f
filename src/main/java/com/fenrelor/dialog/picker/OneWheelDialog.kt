/*
 * Shows a single wheel of strings inside the base picker container and, on confirm, reports the
 * chosen index and string to a DialogListener. It reuses the city picker layout and hides its
 * second and third wheels. setItems must be called before initViews runs, because the wheel
 * adapter reads the lateinit list there.
 */
package com.fenrelor.dialog.picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.callback.DialogListener
import app.util.AppUtil
import com.contrarywind.view.WheelView
import com.fenrelor.R
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener

class OneWheelDialog(context: Context) : BasePickerDialog(context), OnItemSelectedListener {
    private lateinit var mDatList: List<String>
    private var listener2: DialogListener? = null
    /**
     * Updated by the wheel's selection callback. Because it starts at 0, confirming without
     * scrolling reports the first item, so the list must not be empty.
     */
    private var selectedIndex = 0

    fun setListener(listener: DialogListener): OneWheelDialog {
        this.listener2 = listener
        return this
    }

    fun initWheelView() {
        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(R.layout.dialog_city_picker, null)
        val wv1 = layout.findViewById<WheelView>(R.id.options1)
        val wv2 = layout.findViewById<WheelView>(R.id.options2)
        val wv3 = layout.findViewById<WheelView>(R.id.options3)
        // The layout was inflated without a parent, so full-size params are set before adding it,
        // making it fill the container.
        layout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mPickerContainerFLayout.addView(layout)
        wv1.setDividerColor(AppUtil.getColor(R.color.gray_97_60_color))
        wv1.setTextColorCenter(AppUtil.getColor(R.color.black_00_color))
        wv1.setTextColorOut(AppUtil.getColor(R.color.gray_97_color))
        wv1.setItemsVisibleCount(7)
        wv1.setLineSpacingMultiplier(2.9f)
        wv1.setTextSize(16f)
        wv1.setCyclic(false)

        wv2.visibility = View.GONE
        wv3.visibility = View.GONE
        wv1.adapter = ArrayWheelAdapter(mDatList)
        wv1.setOnItemSelectedListener(this)
    }

    override fun onItemSelected(index: Int) {
        selectedIndex = index
    }

    override fun initViews() {
        super.initViews()
        initWheelView()
    }

    override fun onConfirm(view: View?) {
        super.onConfirm(view)
        // Pairs the last selected index with its string from the same list the wheel shows.
        listener2?.onDialogAction(this, selectedIndex, mDatList[selectedIndex])
    }

    fun setItems(datList: List<String>): OneWheelDialog {
        mDatList = datList
        return this
    }

    companion object {
        fun create(context: Context): OneWheelDialog {
            return OneWheelDialog(context)
        }
    }
}
