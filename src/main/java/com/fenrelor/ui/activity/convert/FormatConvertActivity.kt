/*
 * Hosts a conversion form with a source file, target format, compression ratio and output
 * directory, and passes the work to FormatConvertPresenter. The presenter is built in
 * initAfterViews with the activity passed as both arguments. It reports back through the listener
 * overrides, which write straight into the views. Every result from activityResultLauncher is
 * forwarded to the presenter through onLaunchResult. initAfterViews must run before any callback,
 * because every view field is lateinit and would throw if read first.
 */
package com.fenrelor.ui.activity.convert

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import app.wallpaper.callback.WallpaperActionListener
import app.presenter.FormatConvertPresenter
import app.util.AppUtil
import com.blankj.utilcode.util.KeyboardUtils
import com.fenrelor.R
import com.fenrelor.dialog.FormatConvertDesDialog
import com.fenrelor.ui.activity.base.BaseToolActivity

class FormatConvertActivity : BaseToolActivity(), WallpaperActionListener {
    lateinit var selectFileView: TextView
    lateinit var describeImageView: ImageView

    lateinit var targetFormatEdit: EditText
    lateinit var comRatioEdit: EditText
    lateinit var selectDirView: TextView

    lateinit var successHintView: TextView
    lateinit var progressBar: ProgressBar
    lateinit var startConversionButton: Button

    lateinit var bottomLayout: RelativeLayout

    lateinit var presenter: FormatConvertPresenter
    override fun getLayoutId(): Int {
        return R.layout.activity_format_convert
    }

    override fun getPageTitle(): String {
        return AppUtil.getString2(R.string.format_convert_title)
    }

    override fun initAfterViews() {
        selectFileView = findViewById(R.id.select_file_tv)
        describeImageView = findViewById(R.id.describe_iv)

        targetFormatEdit = findViewById(R.id.target_format_et)
        comRatioEdit = findViewById(R.id.com_ratio_et)
        selectDirView = findViewById(R.id.select_dir_tv)
        successHintView = findViewById(R.id.conversion_suc_hint_tv)
        progressBar = findViewById(R.id.progress_bar)
        startConversionButton = findViewById(R.id.start_conversion_btn)
        bottomLayout = findViewById(R.id.bottom_rl)
        // The presenter is created only after every view is bound, so callbacks it makes find the
        // fields initialised.
        presenter = FormatConvertPresenter(this, this)
        selectFileView.setOnClickListener(this)
        describeImageView.setOnClickListener(this)
        selectDirView.setOnClickListener(this)
        startConversionButton.setOnClickListener(this)
        // The listener gets the keyboard height in pixels, which drives whether the bottom area
        // shows.
        KeyboardUtils.registerSoftInputChangedListener(this) {
            updateBottomLayoutVisibility(it)
        }
    }

    // Hide the bottom area while the soft keyboard is shown
    private fun updateBottomLayoutVisibility(softKeyBoardHeight: Int) {
        // For example, a height of 840 gives GONE, which also frees the space in the layout; a
        // closed keyboard reports 0 and gives VISIBLE.
        if (softKeyBoardHeight > 0) {
            bottomLayout.visibility = View.GONE
        } else {
            bottomLayout.visibility = View.VISIBLE
        }
    }

    override fun onLaunchResult(result: ActivityResult) {
        // The base handling runs first, then the presenter gets the same result.
        super.onLaunchResult(result)
        presenter.onResult(result)
    }

    override fun onPositionChanged(position: Int) {
        progressBar.progress = position
    }

    override fun onProgress(progress: Int) {
        progressBar.visibility = progress
    }

    override fun onTitleSet(fileName: String) {
        selectFileView.text = fileName
    }

    override fun onPathChanged(dirPath: String) {
        selectDirView.text = dirPath
    }

    override fun onCountChanged(count: Int) {
        successHintView.visibility = count
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        startConversionButton.isEnabled = isLoading
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.describe_iv -> {
                FormatConvertDesDialog.create(this).show()
            }
            R.id.select_file_tv -> {
                // File selection and directory selection share one launcher, so both results
                // arrive through onLaunchResult.
                presenter.showFormatDialog(this, activityResultLauncher)
            }
            R.id.select_dir_tv -> {
                presenter.chooseOutputDir(this, activityResultLauncher)
            }
            R.id.start_conversion_btn -> {
                // Both fields are trimmed before they are sent, so " png " becomes "png"; an empty
                // field is sent as an empty string.
                presenter.convert(
                    targetFormatEdit.text.toString().trim(),
                    comRatioEdit.text.toString().trim()
                )
            }
        }
    }

    companion object {
        /**
         * Lets other screens open this one without knowing its class or intent setup.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FormatConvertActivity::class.java))
        }
    }
}
