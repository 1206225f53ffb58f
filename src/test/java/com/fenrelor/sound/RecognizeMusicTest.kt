/*
 * Drives the music-recognition tool end to end under Robolectric: each test opens tool 1011 from
 * MainActivity, feeds the microphone a synthesised tune or silence through ShadowAudioRecord, then
 * checks the result list, the shown count and the stored try counter. The counter lives in KvStore
 * as a JSON array of a timestamp and a remaining count. setUp must run before open(), since it
 * prepares the host, starts the server and grants RECORD_AUDIO; tearDown clears the audio source
 * so a tune cannot reach the next test.
 */
package com.fenrelor.sound

import android.Manifest
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.ToolListRepository
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.entities.RecognizeMusicEntity
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.sound.RecognizeMusicActivity
import com.fenrelor.ui.adapter.RecognizeMusicAdapter
import com.fenrelor.ui.fragment.main.ToolListFragment
import com.google.gson.JsonParser
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowToast
import java.io.File

/** An 8 s recording is recognised against the stand-in's catalogue; the local trial of 20 a day. */
@RunWith(RobolectricTestRunner::class)
class RecognizeMusicTest {

    /** The microphone hears [notes] (0.4 s each, over and over) at 8 kHz, or silence when empty. */
    private class Tune(private val notes: List<String>) : ShadowAudioRecord.AudioRecordSource {
        /**
         * Counts 16-bit samples produced across all reads, so each buffer continues the tune where
         * the previous one stopped instead of restarting at time zero.
         */
        private var sample = 0L
        override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
            val names = listOf("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B")
            // Each sample takes two bytes, so sizeInBytes / 2 samples are written; an odd trailing
            // byte is left as it was.
            for (i in 0 until sizeInBytes / 2) {
                val t = sample++ / 8000.0
                val v = if (notes.isEmpty()) 0 else {
                    // Notes change every 0.4 s and wrap around the list: sample 4000 gives t =
                    // 0.5, so it plays note index 1.
                    val n = notes[(t / 0.4).toInt() % notes.size]
                    // A name ends in one octave digit, and the MIDI number is (octave + 1) * 12
                    // plus the semitone: "A4" gives 5 * 12 + 9 = 69, which the next line maps to
                    // 440 Hz.
                    val midi = (n.last() - '0' + 1) * 12 + names.indexOf(n.dropLast(1))
                    (8000 * Math.sin(2 * Math.PI * 440.0 * Math.pow(2.0, (midi - 69) / 12.0) * t)).toInt()
                }
                // Little-endian PCM, low byte first; an amplitude of 8000 keeps every sample
                // inside the signed 16-bit range.
                audioData[offsetInBytes + 2 * i] = v.toByte()
                audioData[offsetInBytes + 2 * i + 1] = (v shr 8).toByte()
            }
            // Reports the whole request as filled, so the recorder never sees a short read.
            return sizeInBytes
        }
    }

    /**
     * The path is relative, so the tests must run with the project directory as the working
     * directory.
     */
    private fun catalogue() = JsonParser.parseString(File("stubs/server/data/music_catalogue.json").readText()).asJsonObject.getAsJsonArray("tunes")

    @Before
    fun setUp() {
        val app = TestHost.prepare()
        TestHost.startServer()
        KvStore.put("userAgreementPrivacy", true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() = ShadowAudioRecord.clearSource()

    private fun open(): RecognizeMusicActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the repository holds tool 1011, so openTool runs against a loaded tool list.
        TestHost.settle(5) { ToolListRepository.findByTid(1011) != null }
        ToolListFragment.openTool(main, 1011)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(RecognizeMusicActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(RecognizeMusicActivity::class.java, started).setup().get()
    }

    private fun count(screen: RecognizeMusicActivity) = screen.findViewById<TextView>(R.id.recognize_surplus_count_tv).text.toString()
    /**
     * Index 1 is the remaining tries; index 0 is the timestamp, as the last test writes it.
     */
    private fun stored() = JSONArray(KvStore.getString("recognizeMusicSurplusCount")).getInt(1)

    private fun results(screen: RecognizeMusicActivity): List<RecognizeMusicEntity> =
        (screen.findViewById<RecyclerView>(R.id.recognize_rv).adapter as RecognizeMusicAdapter).items

    @Test
    fun catalogueTuneIsRecognisedAndSpendsOneTry() {
        val tune = catalogue()[0].asJsonObject
        ShadowAudioRecord.setSource(Tune(tune.getAsJsonArray("notes").map { it.asString }))
        val screen = open()
        assertEquals(screen.getString(R.string.recognize_music_count, 20), count(screen))
        screen.findViewById<Button>(R.id.recognize_start_btn).performClick()
        // Recognition finishes later, so this waits until the adapter holds a result.
        TestHost.settle(20) { results(screen).isNotEmpty() }
        assertEquals(listOf(RecognizeMusicEntity(tune.get("title").asString, tune.get("artist").asString)), results(screen))
        assertEquals(19, stored())
        assertEquals(screen.getString(R.string.recognize_music_count, 19), count(screen))
    }

    @Test
    fun unknownSoundFailsWithoutSpendingATry() {
        ShadowAudioRecord.setSource(Tune(emptyList()))
        val screen = open()
        screen.findViewById<Button>(R.id.recognize_start_btn).performClick()
        TestHost.settle(20) { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.recognize_music_failure_try) }
        assertEquals(screen.getString(R.string.recognize_music_failure_try), ShadowToast.getTextOfLatestToast())
        assertTrue(results(screen).isEmpty())
        // The count is still 20, which shows that a failed recognition spends no try.
        assertEquals(screen.getString(R.string.recognize_music_count, 20), count(screen))
    }

    @Test
    fun triesUsedUpComeBackOneAVideoAndTwentyTheNextDay() {
        // A timestamp of now with 0 tries marks today's allowance as used up.
        KvStore.put("recognizeMusicSurplusCount", JSONArray().put(System.currentTimeMillis()).put(0).toString())
        val screen = open()
        assertEquals(screen.getString(R.string.recognize_music_count, 0), count(screen))
        screen.findViewById<Button>(R.id.recognize_get_count_btn).performClick()
        TestHost.settle(2) { stored() == 1 }
        assertEquals(screen.getString(R.string.recognize_music_count, 1), count(screen))

        // Backdating the timestamp by one day (86,400,000 ms) makes a freshly opened screen show
        // 20 again, even though 1 was stored.
        KvStore.put("recognizeMusicSurplusCount", JSONArray().put(System.currentTimeMillis() - 86_400_000L).put(1).toString())
        assertEquals(screen.getString(R.string.recognize_music_count, 20), count(open()))
    }
}
