/*
 * Shows a titled card containing a RecyclerView of device info rows. The card's background,
 * vertical orientation and padding are set in code before the layout is inflated. setInfo fills
 * the title and attaches a new DeviceInfoAdapter for the list it is given.
 */
package com.fenrelor.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.R
import com.fenrelor.entities.DeviceInfoEntity
import app.util.AppUtil
import com.blankj.utilcode.util.SizeUtils

class DeviceInfoView(context: Context, attr: AttributeSet) : LinearLayoutCompat(context, attr) {

    private lateinit var titleView: TextView
    private lateinit var recyclerView: RecyclerView

    init {
        background = AppUtil.getDrawable(R.drawable.shape_white_solid_cor_10_bg)
        orientation = VERTICAL
        // The same SizeUtils.dp2px(10f) value pads all four sides.
        SizeUtils.dp2px(10f).apply {
            setPadding(this, this, this, this)
        }
        // Inflation must come before the findViewById lookups that follow.
        inflate(context, R.layout.layout_device_info_view, this)
        titleView = findViewById(R.id.info_title_tv)
        recyclerView = findViewById(R.id.info_rv)
    }

    /**
     * Each call replaces the RecyclerView's adapter with a new one built on the given list.
     */
    fun setInfo(@StringRes stringId: Int, dataLis: MutableList<DeviceInfoEntity>) {
        titleView.setText(stringId)
        recyclerView.adapter = DeviceInfoAdapter(dataLis)
    }

}
