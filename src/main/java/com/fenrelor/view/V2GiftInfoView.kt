// Panel of the video-to-GIF / video-to-audio screens: output size, fps and audio format, then the confirm button.
package com.fenrelor.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.fenrelor.R
import com.fenrelor.dialog.BaseBottomDialog
import com.fenrelor.dialog.ListBottomDialog

/**
 * Callers choose the mode with setMaxDuration, fill the size fields with setVideoSize and register
 * a TransitionInfoListener. A confirm click hides the panel and passes on the values read from the
 * fields at that moment.
 */
class V2GiftInfoView : RelativeLayout, View.OnClickListener {
    private val whLayout: RelativeLayout
    private val widthEdit: EditText
    private val heightEdit: EditText
    private val fpsEdit: EditText
    private val fpsDefault: TextView
    private val audioFormatView: TextView
    private val transitionButton: Button
    /**
     * Used three ways: as the first text of the fps field, as the value the fps_default_tv click
     * restores, and as the fallback when the fps field holds no integer.
     */
    private val defaultFps = 10 //默认帧率
    /**
     * Stays 0 until setVideoSize runs, so an emptied width field before then sends a width of 0.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Sent with every confirm, even in GIF mode where its row is hidden.
     */
    private var audioFormat = "mp3"

    /**
     * 1 converts to GIF (size and fps rows), any other value to audio (format row).
     */
    private var mode = 1
    private var confirmListener: TransitionInfoListener? = null

    interface TransitionInfoListener {
        /**
         * In both modes all four values arrive. v is the clicked confirm button.
         */
        fun onConvertStart(v: View, width: Int, height: Int, fps: Int, audioFormat: String)
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        val padding = SizeUtils.dp2px(20f)
        inflate(context, R.layout.layout_v_2_gif_info_view, this)
        setBackgroundResource(R.drawable.shape_white_solid_top_10_bg)
        setPadding(padding, padding, padding, padding)
        whLayout = findViewById(R.id.wh_rl)
        widthEdit = findViewById(R.id.width_et)
        heightEdit = findViewById(R.id.height_et)
        fpsEdit = findViewById(R.id.fps_et)
        fpsDefault = findViewById(R.id.fps_default_tv)
        audioFormatView = findViewById(R.id.audio_format_tv)
        transitionButton = findViewById(R.id.transition_btn)
        // Fills the fps field before any input, so the panel always shows a rate.
        fpsEdit.setText(defaultFps.toString())
        audioFormatView.text = audioFormat
        fpsDefault.setOnClickListener(this)
        audioFormatView.setOnClickListener(this)
        transitionButton.setOnClickListener(this)
        // Hidden until the next button of the screen shows it.
        super.setVisibility(GONE)
    }

    /**
     * Only records the mode and switches rows. For example, setMaxDuration(2) hides the size row,
     * the fps field and the default-fps link, and shows the audio format row.
     */
    fun setMaxDuration(mode: Int) {
        this.mode = mode
        val gifVisibility = if (mode == 1) VISIBLE else GONE
        whLayout.visibility = gifVisibility
        fpsEdit.visibility = gifVisibility
        fpsDefault.visibility = gifVisibility
        audioFormatView.visibility = if (mode == 1) GONE else VISIBLE
    }

    /**
     * The video's own size fills both fields; an emptied field falls back to it.
     */
    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        widthEdit.setText(width.toString())
        heightEdit.setText(height.toString())
    }

    fun setOnConfirmClickListener(listener: TransitionInfoListener) {
        confirmListener = listener
    }

    private fun readInt(edit: EditText, default: Int): Int {
        // toIntOrNull returns null for "", "12.5", "abc" or a number beyond Int, and each of these
        // gives the default. Zero and negative values pass through, so "-3" returns -3.
        return edit.text.toString().toIntOrNull() ?: default
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fps_default_tv -> {
                fpsEdit.setText(defaultFps.toString())
            }
            R.id.audio_format_tv -> {
                val dialog = ListBottomDialog.create(context)
                // Because the list is built with a cancel entry, the selected position has to be
                // checked before the chosen name is used.
                dialog.setItemsWithCancel(ListBottomDialog.getFileTypeItems())
                    .setOnItemSelectedListener(object : BaseBottomDialog.OnItemSelectedListener {
                        override fun onItemSelected(d: Dialog, position: Int) {
                            // The last entry is the cancel item.
                            if (position < dialog.items.size - 1) {
                                audioFormat = dialog.selectedName
                                audioFormatView.text = audioFormat
                            }
                        }
                    })
                dialog.showDialog()
            }
            R.id.transition_btn -> {
                // Hides itself before notifying, as V2ImgInfoView does.
                visibility = GONE
                confirmListener?.onConvertStart(
                    v,
                    readInt(widthEdit, videoWidth),
                    readInt(heightEdit, videoHeight),
                    readInt(fpsEdit, defaultFps),
                    audioFormat
                )
            }
        }
    }

    /**
     * Every call starts an animation, even when visibility does not change.
     */
    override fun setVisibility(visibility: Int) {
        // The constructor calls super.setVisibility directly, so creating the panel does not
        // trigger this animation. Later calls set the visibility first and then slide the panel
        // out for GONE, or in for any other value, INVISIBLE included.
        super.setVisibility(visibility)
        if (visibility == GONE) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.anima_dialog_bottom_out))
        } else {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.anima_dialog_bottom_in))
        }
    }
}
