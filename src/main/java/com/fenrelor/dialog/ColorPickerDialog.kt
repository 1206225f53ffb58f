// Colour picker dialog: red, green and blue bars with a preview; confirm hands the colour to a ColorPickerListener.
package com.fenrelor.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.SeekBar
import app.callback.ColorPickerListener
import app.listener.SeekBarChangeListener
import com.fenrelor.R

/**
 * 颜色选择弹窗
 */
class ColorPickerDialog(context: Context) : BaseAlertDialog(context), SeekBarChangeListener {

    private lateinit var previewView: View
    private lateinit var redBar: SeekBar
    private lateinit var greenBar: SeekBar
    private lateinit var blueBar: SeekBar

    /**
     * The colour shown when the dialog opens; the bars change it from there.
     */
    private var color = Color.WHITE
    private var listener: ColorPickerListener? = null

    init {
        // Confirm passes the chosen colour on as a user choice; cancel passes nothing.
        setConfirmListener {
            listener?.onColorSelected(this, color, true)
        }
    }

    fun setDefaultColor(color: Int): ColorPickerDialog {
        this.color = color
        return this
    }

    fun setInitialColor(color: Int): ColorPickerDialog = setDefaultColor(color)

    fun setOnColorListener(listener: ColorPickerListener): ColorPickerDialog {
        this.listener = listener
        return this
    }

    fun setListener(listener: ColorPickerListener): ColorPickerDialog = setOnColorListener(listener)

    override fun getLayoutRes() = R.layout.dialog_color_picker

    override fun initViews() {
        previewView = findViewById(R.id.color_preview_view)
        redBar = findViewById(R.id.color_red_sb)
        greenBar = findViewById(R.id.color_green_sb)
        blueBar = findViewById(R.id.color_blue_sb)
        redBar.progress = Color.red(color)
        greenBar.progress = Color.green(color)
        blueBar.progress = Color.blue(color)
        previewView.setBackgroundColor(color)
        redBar.setOnSeekBarChangeListener(this)
        greenBar.setOnSeekBarChangeListener(this)
        blueBar.setOnSeekBarChangeListener(this)
    }

    /**
     * Any bar moving rebuilds the opaque colour from all three bars.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        color = Color.rgb(redBar.progress, greenBar.progress, blueBar.progress)
        previewView.setBackgroundColor(color)
    }
}
