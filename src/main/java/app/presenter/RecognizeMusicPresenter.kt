/*
 * Drives a music-recognition screen: it records audio through MusicRecognizer, turns the JSON
 * result into song entries for the view, and keeps a daily recognition quota in KvStore.
 * Construction loads or resets the quota and builds the recognizer, so startRecognize can be
 * called right away. startRecognize either shows an explanation dialog or goes straight to the
 * audio permission request, and recording starts only when that request succeeds. While recording,
 * onTick pushes whole elapsed seconds to the view. onResult either stops with a failure toast or
 * shows results and spends one from the quota, and every quota change goes through
 * saveSurplusCount, which updates both the view and the stored array.
 */
package app.presenter

import ads.reward.RewardVideoAd
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.TimeUtils
import app.callback.DismissListener
import app.permission.PermissionHelper
import app.permission.PermissionListener
import app.recognize.MusicRecognizer
import app.recognize.RecognizeConfig
import app.recognize.RecognizeListener
import app.recognize.RecognizeResult
import app.recognize.log.RecognizeLogger
import app.util.AppUtil
import app.util.KvStore
import app.util.LogUtil
import app.util.ToastUtil
import app.wallpaper.callback.MusicRecognizeView
import com.fenrelor.R
import com.fenrelor.dialog.HintDialog
import com.fenrelor.entities.RecognizeMusicEntity
import org.json.JSONArray
import org.json.JSONObject

class RecognizeMusicPresenter(activity: FragmentActivity, view: MusicRecognizeView) :
    BasePresenter<MusicRecognizeView>(activity, view), RecognizeListener, DismissListener {

    /**
     * Assigned in initConfig, which init calls, so it is set before any other method runs.
     */
    private lateinit var config: RecognizeConfig
    /**
     * Null before initConfig and after onDestroy; every call on it here is null-safe.
     */
    private var recognizer: MusicRecognizer? = null
    private var isRecognizing = false
    private var startTime = 0L
    /**
     * Last whole second sent to the view, so onTick calls setSelectedIndex at most once per
     * second.
     */
    private var elapsedSeconds = 0
    private var rewardVideoAd: RewardVideoAd? = null
    /**
     * In-memory copy of the stored quota pair; saveSurplusCount writes it back after every change.
     */
    private var surplusCountArray: JSONArray
    private var surplusCount = 0

    init {
        // Stored as [timestamp, remaining count]; the count is reset to 20 when the timestamp is stale
        surplusCountArray = KvStore.getString("recognizeMusicSurplusCount").let {
            if (it.isEmpty()) JSONArray().put(System.currentTimeMillis()).put(20)
            else JSONArray(it)
        }
        // Index 0 holds the time of the last reset, and a time from an earlier day restarts the
        // quota at 20 with the current time.
        val time = surplusCountArray[0] as Long
        if (!TimeUtils.isToday(time)) {
            surplusCountArray.put(0, System.currentTimeMillis()).put(1, 20)
        }
        surplusCount = surplusCountArray[1] as Int
        view.showSurplusCount(surplusCount)
        initConfig()
    }

    /**
     * The duration argument is not used; elapsed time comes from startTime, which is set when
     * permission succeeds. Example: startTime 10000 and now 12700 give sec 2, so if elapsedSeconds
     * was 1 the view moves to index 2, and later ticks before 13000 do nothing.
     */
    override fun onTick(duration: Double) {
        val sec = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        if (sec != elapsedSeconds) {
            elapsedSeconds = sec
            view.setSelectedIndex(elapsedSeconds)
        }
    }

    override fun onResult(result: RecognizeResult?) {
        // A null result does nothing and leaves the recording state as it is.
        result ?: return
        val results = ArrayList<RecognizeMusicEntity>()
        val jObject = JSONObject(result.json)
        LogUtil.logInfo("RecognizeMusicActivity", "识别结果 $jObject")
        val status = jObject.optJSONObject("status")
        val code = status?.optInt("code")
        // A missing status object or any nonzero code counts as failure: a toast, recording stops,
        // and the quota stays unchanged.
        if (code == null || code != 0) {
            LogUtil.logError("RecognizeMusicActivity", "识别失败 ${jObject.optJSONObject("status")}")
            ToastUtil.showResToast(R.string.recognize_music_failure_try)
            stopRecognize()
            return
        }
        val metaData = jObject.optJSONObject("metadata")
        // With no metadata or music array the method returns without showing results or spending
        // quota.
        val musicArray = metaData?.optJSONArray("music") ?: return
        for (i in 0 until musicArray.length()) {
            val m = musicArray.optJSONObject(i)
            val title = m.optString("title")
            // Only the first artist is used; a missing artists array or name gives an empty
            // string.
            val m2 = m.optJSONArray("artists")?.optJSONObject(0)
            val artist = m2?.optString("name") ?: ""
            results.add(RecognizeMusicEntity(title, artist))
        }
        view.showResults(results)
        // One recognition is spent only after the results reach the view.
        surplusCount--
        saveSurplusCount()
    }

    /**
     * Gives one recognition back to the quota each time this listener fires; showPopup binds this
     * presenter to the reward ad.
     */
    override fun onDismiss() {
        surplusCount++
        saveSurplusCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field after release makes later stop or start calls do nothing.
        recognizer?.release()
        recognizer = null
    }

    /**
     * Marks recognition as stopped and resets the view's count, play mode and visibility; a failed
     * result also calls this.
     */
    fun stopRecognize() {
        isRecognizing = false
        recognizer?.stop()
        view.setCount(0)
        view.setPlayMode(8)
        view.setVisibility(8)
    }

    fun showPopup(activity: FragmentActivity) {
        // The ad object is created and bound to this presenter only once; each call then loads a
        // reward ad.
        rewardVideoAd ?: RewardVideoAd().let {
            rewardVideoAd = it
            it.bindListener(this)
        }
        rewardVideoAd?.loadRewardAd(activity, listener = this)
    }

    fun initConfig() {
        config = RecognizeConfig().apply {
            host = AppUtil.getString2(R.string.recognize_music_host)
            accessKey = AppUtil.getString2(R.string.recognize_music_access_key)
            accessSecret = AppUtil.getString2(R.string.recognize_music_access_secret)
            // Each recognition records for 8000 ms.
            recordOptions.durationMs = 8000
            recordOptions.recordType = 1
            this.listener = this@RecognizeMusicPresenter
            this.activity = this@RecognizeMusicPresenter.activity
            recordOptions.enableFingerprint = true
        }
        // Creates a new recognizer, switches logging on, then initializes the recognizer with this
        // config.
        recognizer = MusicRecognizer()
        RecognizeLogger.setEnabled(true)
        recognizer?.init(config)
    }

    fun requestPermission(activity: FragmentActivity) {
        PermissionHelper.requestAudio(activity, object : PermissionListener {
            override fun onSuccess() {
                super.onSuccess()
                startTime = System.currentTimeMillis()
                view.setSelectedIndex(0)
                view.setCount(8)
                view.setPlayMode(0)
                // isRecognizing becomes false when the recognizer is null or start returns false.
                isRecognizing = recognizer?.start() ?: false
            }

            override fun onDenied() {
                super.onDenied()
                // Records the refusal so startRecognize skips its explanation dialog and asks
                // directly next time.
                KvStore.put("permissionRecord", true)
            }
        })
    }

    fun saveSurplusCount() {
        // Writes the count into index 1 and keeps the day stamp at index 0, then refreshes the
        // view and saves the JSON text.
        surplusCountArray.put(1, surplusCount)
        view.showSurplusCount(surplusCount)
        KvStore.put("recognizeMusicSurplusCount", surplusCountArray.toString())
    }

    fun startRecognize(activity: FragmentActivity) {
        // Explain the record permission first unless it is granted or was already asked for
        if (!PermissionHelper.isAudioGranted() && !KvStore.getBoolean("permissionRecord")) {
            HintDialog.create(activity)
                .setMessageRes(R.string.permission_record_recognize_music)
                .setConfirmTextRes(R.string.login_agree)
                .setCancelTextRes(R.string.login_no_agree)
                .setConfirmListener { requestPermission(activity) }
                .showDialog()
        } else {
            requestPermission(activity)
        }
    }
}
