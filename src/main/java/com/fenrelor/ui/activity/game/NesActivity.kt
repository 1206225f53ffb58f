/*
 * Runs a NES emulator page in a WebView and wires it to native output. The view model's bridge is
 * registered as control, so page scripts can send audio samples and frame strings back. Frames
 * return through LiveData and are drawn on the surface view. Pressing the load button starts
 * audio, then sends a ROM file's bytes to the page.
 */
package com.fenrelor.ui.activity.game

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fenrelor.R
import com.fenrelor.databinding.ActivityNesBinding
import com.fenrelor.ui.activity.base.BaseToolTitleActivity
import com.fenrelor.ui.viewmodel.NesViewModel
import app.util.LogUtil
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import java.util.Arrays

class NesActivity :
    BaseToolTitleActivity<ActivityNesBinding, NesViewModel>(R.string.nes_title) {

    /**
     * Receives each frame string the bridge posts; LiveData delivers it on the main thread, so
     * drawing here is allowed.
     */
    private val dataObserver = Observer<String> {
        pushFrame(it)
    }

    override fun createViewModel(): NesViewModel {
        return ViewModelProvider(this).get(NesViewModel::class.java)
    }

    override fun createBinding() = ActivityNesBinding.inflate(layoutInflater)


    @SuppressLint("RequiresFeature")
    override fun onDestroy() {
        // Destroys the page before releasing the audio track that its bridge writes into.
        binding.webview.destroy()
        viewModel.release2()
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.videoLiveData.observe(this, dataObserver)
        val filePath: String = ("file:///android_asset/run/test4.html")
        LogUtil.logInfoDefault("文件是否存在: " + FileUtils.isFileExists(filePath) + "，" + "file:///android_asset/run/test4.html")
        binding.webview.loadUrl("file:///android_asset/run/test4.html")
        binding.webview.addJavascriptInterface(NesViewModel.JsBridge(viewModel), "control")
        binding.btnLoadRom.setOnClickListener {
            loadRom(it)
        }
    }

    private fun loadRom(view: View) {
        val bytes: ByteArray? = FileIOUtils.readFile2BytesByStream(
            PathUtils.getExternalStoragePath() + "/run/roms/hundouluo.nes"
        )
        viewModel.play2()
        // Renders the bytes as a signed list, e.g. {78, -1} becomes "[78, -1]", which callJs
        // splices in as a JavaScript array literal.
        val text: String = Arrays.toString(bytes)
        callJs("loadRomBytes", text)
    }

    fun callJs(method: String, argument: Any, callback: ValueCallback<String>? = null) {
        // Builds e.g. javascript:loadRomBytes([78, -1]); the argument's toString is inserted
        // unquoted, so it must already be valid script.
        binding.webview.evaluateJavascript("javascript:$method($argument)") {
            callback?.onReceiveValue(it)
        }
    }

    //显示画面
    private fun pushFrame(dataArray: String) {
        binding.surfaceView?.drawFrame(dataArray)
    }
}
