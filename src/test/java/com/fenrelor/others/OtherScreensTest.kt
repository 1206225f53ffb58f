/*
 * Builds standalone screens directly and drives them through Robolectric shadows. The compass and
 * angle meter get sensor events, the GPS speedometer simulated fixes, the noise meter a shadowed
 * recorder, and the converters popups, pickers and dialogs. Network calls go to the local test
 * server, except for the speed test: withSpeedHost answers its host with an interceptor placed in
 * HttpClient's OkHttp client and removes it again in finally. Each test calls TestHost.prepare
 * first. Waits use TestHost.settle, and idleFor moves the main looper's clock past tap locks and
 * time-outs. Microphone is installed only where a test's Config names it.
 */
package com.fenrelor.others

import android.Manifest
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.media.MediaRecorder
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.db.repo.NetworkSpeedRepository
import app.db.repo.ToolListRepository
import app.net.HttpClient
import app.util.AppUpdateUtil
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.BaseAlertDialog
import com.fenrelor.dialog.LoanRateDialog
import com.fenrelor.dialog.picker.BasePickerDialog
import com.fenrelor.dialog.picker.CityPickerDialog
import com.fenrelor.dialog.picker.OneWheelDialog
import com.fenrelor.dialog.picker.TimePickerDialog
import com.fenrelor.entities.CityEntity
import com.fenrelor.entities.NetworkSpeedEntity
import com.fenrelor.entities.ShareInfoEntity
import com.fenrelor.entities.ToolListEntity
import com.fenrelor.ui.activity.common.SearchToolActivity
import com.fenrelor.ui.activity.compass.AngleMeasureActivity
import com.fenrelor.ui.activity.compass.CompassActivity
import com.fenrelor.ui.activity.convert.LoanCalculateActivity
import com.fenrelor.ui.activity.convert.RepayCompareActivity
import com.fenrelor.ui.activity.convert.UnitConvertActivity
import com.fenrelor.ui.activity.game.NesActivity
import com.fenrelor.ui.activity.network.NetworkSpeedActivity
import com.fenrelor.ui.activity.network.NetworkSpeedHistoryActivity
import com.fenrelor.ui.activity.setting.AboutActivity
import com.fenrelor.ui.activity.sound.NoiseDetectActivity
import com.fenrelor.ui.activity.speed.GpsTestSpeedActivity
import com.fenrelor.ui.activity.torch.TorchActivity
import com.fenrelor.ui.fragment.unit.UnitConvertFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowSensor
import kotlin.math.sin
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Okio
import java.io.IOException
import java.io.InputStream

/** Other-version screens, each started by name and doing its main job. */
@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** the tool list keeps each tool's share info beside it */
    private fun ToolListEntity.withShareInfo() =
        ToolListEntity::class.java.getDeclaredField("shareInfo").apply { isAccessible = true }.set(this, ShareInfoEntity())

    /**
     * Rows are bound only after measure and layout; the tall area lets
     * findViewHolderForAdapterPosition find them.
     */
    private fun RecyclerView.layOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    @Test
    fun unitConverterConvertsBetweenTheChosenUnits() {
        TestHost.prepare()
        val activity = Robolectric.buildActivity(UnitConvertActivity::class.java).setup().get()
        // The fragment's view exists only some time after the activity's setup, and requireView
        // would throw before then.
        TestHost.settle(1) { activity.supportFragmentManager.fragments.any { it is UnitConvertFragment && it.view != null } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<UnitConvertFragment>().first().requireView()
        page.findViewById<AppCompatEditText>(R.id.unit_input_from_et).setText("2")

        // the second unit of the mass page, chosen in the unit popup
        page.findViewById<TextView>(R.id.unit_name_to_tv).performClick()
        // latestPopupWindow is the unit popup the tap just showed.
        val popup = shadowOf(app).latestPopupWindow
        val list = (popup.contentView.findViewById<RecyclerView>(R.id.unit_rv)).layOut()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The units of the page in popup order, so index 1 is the row that was tapped.
        val units = activity.viewModel.getUnitsByType("quality")
        // Computed with the view model's own conversion, so the test fixes no factor. The next
        // line rules out a conversion that changed nothing.
        val expected = activity.viewModel.convertValue("2", units[0].factor, units[1].factor)
        assertNotEquals("2", expected)
        assertEquals(expected, page.findViewById<TextView>(R.id.unit_input_to_tv).text.toString())
        // The unit's name is cut at the full-width parenthesis before it is shown.
        assertEquals(activity.getString(units[1].name).split("（")[0], page.findViewById<TextView>(R.id.unit_name_to_tv).text.toString())

        // a lone point converts as 0, and one million is a hundred ten-thousands
        page.findViewById<AppCompatEditText>(R.id.unit_input_from_et).setText(".")
        // A lone point parses as zero instead of failing.
        assertEquals("0", page.findViewById<TextView>(R.id.unit_input_to_tv).text.toString())
        val rmb = activity.viewModel.getUnitsByType("rmb")
        // A check on the view model alone: 1 of the second rmb unit is 100 of the fifth.
        assertEquals("100", activity.viewModel.convertValue("1", rmb[1].factor, rmb[4].factor))
    }

    @Test
    fun loanCalculatorGivesTheMonthlyRepaymentAndTheComparisonSchedule() {
        TestHost.prepare()
        TestHost.startServer()
        val activity = Robolectric.buildActivity(LoanCalculateActivity::class.java).setup().get()
        // the server's current first-home rate replaces the built-in one
        TestHost.settle(5) { activity.viewModel.getResultLiveData().value == true }
        assertEquals(activity.getString(R.string.loan_first_rate, "3.05%"), activity.binding.businessRateInclude.rateTv.text.toString())
        // The amount is entered in ten-thousands: 100 stands for 1,000,000 in the worked payment
        // below.
        activity.binding.businessMoneyInclude.moneyEt.setText("100")

        // 30 years from the term picker
        activity.binding.yearsInclude.rateTv.performClick()
        (ShadowDialog.getLatestDialog() as OneWheelDialog).apply { onItemSelected(29); onConfirm(null) }
        assertEquals("30" + activity.getString(R.string.year), activity.binding.yearsInclude.rateTv.text.toString())

        // a rate of 4.9% typed in through the rate picker's manual entry
        activity.binding.businessRateInclude.rateTv.performClick()
        (ShadowDialog.getLatestDialog() as OneWheelDialog).apply { onItemSelected(0); onConfirm(null) }
        val rateDialog = ShadowDialog.getLatestDialog() as LoanRateDialog
        rateDialog.findViewById<AppCompatEditText>(R.id.input_rate_et).setText("4.9")
        rateDialog.findViewById<TextView>(R.id.confirm_btn).performClick()
        assertEquals("4.9%", activity.binding.businessRateInclude.rateTv.text.toString())

        activity.binding.startAmountBtn.performClick()
        // 1,000,000 over 360 months at 4.9% a year: 5307.27 a month
        assertEquals("5307.27" + activity.getString(R.string.unit_convert_yuan), activity.binding.monthRepayTv.text.toString())

        activity.binding.compareMonthRepayTv.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RepayCompareActivity::class.java.name, intent.component!!.className)
        val compare = Robolectric.buildActivity(RepayCompareActivity::class.java, intent).setup().get()
        val rv = compare.binding.recyclerView.layOut()
        // the summary, then one row a month
        assertEquals(1 + 360, rv.adapter!!.itemCount)
        assertTrue(rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.everyMonthPayTv).text.contains("5307.27"))

        // later, the fund tab at its default 30 years and listed first-home rate of 2.6%, from a house price
        // of 1,250,000 with the default 15% down: 1,062,500 to borrow
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        activity.binding.tabLayout.getTabAt(1)!!.select()
        activity.binding.methodInclude.houseTotalAmountRb.performClick()
        // a lone point is no price yet
        activity.binding.housePriceInclude.moneyEt.setText(".")
        // 125 ten-thousands is 1,250,000; a 15% down payment leaves 1,062,500.
        activity.binding.housePriceInclude.moneyEt.setText("125")
        activity.binding.startAmountBtn.performClick()
        // With r = 0.026 / 12 over 360 months, the same formula gives 4253.61.
        assertEquals("4253.61" + activity.getString(R.string.unit_convert_yuan), activity.binding.monthRepayTv.text.toString())
    }

    @Test
    fun compassShowsTheHeadingOfTheRotationSensor() {
        TestHost.prepare()
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS)
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The sensor must be added to the shadow manager before the screen registers, or the
        // screen finds none.
        val rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)
        shadowOf(sensors).addSensor(rotation)
        val activity = Robolectric.buildActivity(CompassActivity::class.java).setup().get()

        // a turn of 135.5 degrees about the vertical axis: heading 135°, south-east
        val half = Math.toRadians(-135.5 / 2)
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(rotation).setValues(floatArrayOf(0f, 0f, sin(half).toFloat())).build()
        )
        // 135.5 degrees is shown as 135, with the fraction dropped.
        assertEquals("135°", activity.binding.degreeTv.text.toString())
        assertEquals(activity.getString(R.string.compass_e_s), activity.binding.directionTv.text.toString())
    }

    @Test
    fun angleMeterShowsTheTiltOfTheAccelerometer() {
        TestHost.prepare()
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS)
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // As with the compass, the sensor is added before the screen is built.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        val activity = Robolectric.buildActivity(AngleMeasureActivity::class.java).setup().get()

        // gravity split 4.9 along x and 8.49 along z: tilted by 30 degrees
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(4.9f, 0f, 8.49f)).build()
        )
        // atan(4.9 / 8.49) ≈ 29.99°, formatted to one place as 30.0. String.format uses the
        // default locale, so the decimal mark matches.
        assertEquals(String.format("%.1f", 30.0) + "°", activity.binding.angleTv.text.toString())

        // without the permission the meter still reads the accelerometer
        shadowOf(app).denyPermissions(Manifest.permission.BODY_SENSORS)
        // A fresh screen is built after the permission is denied.
        val unpermitted = Robolectric.buildActivity(AngleMeasureActivity::class.java).setup().get()
        shadowOf(sensors).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(4.9f, 0f, 8.49f)).build()
        )
        assertEquals(String.format("%.1f", 30.0) + "°", unpermitted.binding.angleTv.text.toString())
    }

    @Test
    fun networkSpeedScoresTheDialAndTheHistoryListsAndDeletesResults() {
        TestHost.prepare()
        val activity = Robolectric.buildActivity(NetworkSpeedActivity::class.java).setup().get()
        val vm = activity.viewModel
        // The dial's angle between two labels, the unit of the speed checks.
        val step = activity.binding.networkSpeedView.getAverageAngle()
        // 5 MB/s is the first label of the dial, 10 MB/s the second
        assertEquals(step, vm.speedToAngle(5L * 1024 * 1024, step), 0.01f)
        assertEquals(2 * step, vm.speedToAngle(10L * 1024 * 1024, step), 0.01f)
        // 1572864 = 1.5 × 1048576, split into the whole part 1 and the fraction 50.
        assertEquals(listOf("1", "50"), vm.splitSpeed(1572864).toList())
        assertEquals("MB/s", vm.speedUnit(1572864))

        // One stored result for the history screen to list.
        NetworkSpeedRepository.insert(NetworkSpeedEntity().apply {
            createTime = System.currentTimeMillis(); networkType = "WIFI"
            downloadMaxSpeed = 1572864; downloadMinSpeed = 524288; downloadDelayTime = 35
        })
        val history = Robolectric.buildActivity(NetworkSpeedHistoryActivity::class.java).setup().get()
        val rv = history.findViewById<RecyclerView>(R.id.history_rv).layOut()
        // the result, then the footer
        assertEquals(2, rv.adapter!!.itemCount)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("WIFI", row.findViewById<TextView>(R.id.item_network_type_tv).text.toString())
        // Whole part and fraction are joined with a dot, and the unit goes on the next line.
        assertEquals("1.50\nMB/s", row.findViewById<TextView>(R.id.item_down_tv).text.toString())

        // A long press asks to delete the row. Confirming removes it from the repository and shows
        // the empty hint.
        row.performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as BaseAlertDialog
        dialog.findViewById<android.view.View>(R.id.dialog_confirm_btn).performClick()
        assertTrue(NetworkSpeedRepository.queryAll().isEmpty())
        assertEquals(android.view.View.VISIBLE, history.findViewById<TextView>(R.id.no_history_tv).visibility)
    }

    /** Runs [test] on the speed-test screen while the device's network answers the speed-test host with [host]. */
    private fun withSpeedHost(host: (Interceptor.Chain) -> Response, test: (NetworkSpeedActivity) -> Unit) {
        TestHost.prepare()
        // The client is a private field of the HttpClient instance, read and replaced by
        // reflection.
        val clientField = HttpClient::class.java.getDeclaredField("mOkHttpClient").apply { isAccessible = true }
        val network = clientField.get(HttpClient.instance) as OkHttpClient
        // Only requests to speedtest.example reach host; all other requests go on unchanged.
        clientField.set(HttpClient.instance, network.newBuilder().addInterceptor { chain ->
            if (chain.request().url().host() != "speedtest.example") chain.proceed(chain.request()) else host(chain)
        }.build())
        // The finally puts the original client back even when test throws.
        try {
            test(Robolectric.buildActivity(NetworkSpeedActivity::class.java).setup().get())
        } finally {
            clientField.set(HttpClient.instance, network)
        }
    }

    @Test
    fun networkSpeedTestMeasuresTheDownloadAndKeepsOneResult() = withSpeedHost({ chain ->
        // the speed-test host sends 8 KB every 12 ms for 4 s
        val request = chain.request()
        // Four seconds of data; after that, reads return -1 as the end of the body.
        val end = System.currentTimeMillis() + 4000
        val data = object : InputStream() {
            override fun read() = if (System.currentTimeMillis() < end) 0 else -1
            // Each bulk read takes at least 12 ms and reports up to 8192 bytes, so at most about
            // 680 KB a second (8192 B / 0.012 s). The buffer's bytes are left as they are.
            override fun read(b: ByteArray, off: Int, len: Int): Int {
                if (System.currentTimeMillis() >= end) return -1
                Thread.sleep(12)
                return minOf(len, 8192)
            }
        }
        // A content length of -1 marks the length as unknown, so the body is read until the stream
        // ends.
        Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(ResponseBody.create(null, -1, Okio.buffer(Okio.source(data)))).build()
    }) { activity ->
        activity.binding.startBtn.performClick()
        // The button turns into the stop button as soon as the test starts.
        assertEquals(activity.getString(R.string.network_speed_stop), activity.binding.startBtn.text.toString())
        // real time passes while the main looper (and the test's 20 s time-out on it) waits
        val until = System.currentTimeMillis() + 15_000
        // Polls on real time, up to 15 s, until the repository gains the test's row.
        while (NetworkSpeedRepository.queryAll().isEmpty() && System.currentTimeMillis() < until) Thread.sleep(50)
        // Runs whatever the end of the test posted to the main looper.
        TestHost.settle(1)
        // bytes a second, sampled each second once the app's interceptor has peeked at the first megabyte
        val result = NetworkSpeedRepository.queryAll().single()
        // The minimum is at least one byte a second and not above the maximum.
        assertTrue(result.downloadMinSpeed in 1..result.downloadMaxSpeed)
        assertEquals(activity.getString(R.string.network_speed_test_complete), activity.binding.testingHintTv.text.toString())
        assertEquals(activity.getString(R.string.network_speed_start), activity.binding.startBtn.text.toString())

        // the 20 s time-out of a finished test neither keeps a second result nor starts again
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21))
        assertEquals(1, NetworkSpeedRepository.queryAll().size)
        assertEquals(activity.getString(R.string.network_speed_start), activity.binding.startBtn.text.toString())
    }

    @Test
    fun networkSpeedTimeOutBeforeTheHostAnswersKeepsOneResult() = withSpeedHost({ chain ->
        // the host answers after 3 s, unless the call is cancelled first
        val answerAt = System.currentTimeMillis() + 3000
        // Checks every 20 ms whether the call was cancelled, so a cancelled call ends with an
        // IOException well before the 3 s answer.
        while (System.currentTimeMillis() < answerAt) {
            if (chain.call().isCanceled) throw IOException("Canceled")
            Thread.sleep(20)
        }
        // 2048 zero bytes, if the answer is reached.
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(ResponseBody.create(null, ByteArray(2048))).build()
    }) { activity ->
        activity.binding.startBtn.performClick()
        // Advances the main looper past the 20 s time-out, so it fires while the host is still
        // waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21))
        // Real time runs past the host's 3 s, so any late answer would have arrived by now.
        Thread.sleep(4000)
        TestHost.settle(1)
        // The time-out's result is kept once, and a late answer adds no second result.
        assertEquals(1, NetworkSpeedRepository.queryAll().size)
        assertEquals(activity.getString(R.string.network_speed_test_complete), activity.binding.testingHintTv.text.toString())
    }

    @Test
    fun cityAndTimePickersHandTheChoiceToTheirListeners() {
        TestHost.prepare()
        val host = Robolectric.buildActivity(SearchToolActivity::class.java).setup().get()
        // One province with one city, set as the picker's static data before the picker is built.
        CityPickerDialog.cityEntities = mutableListOf(CityEntity(listOf(CityEntity(emptyList(), 1101, "Lakeside", 2)), 11, "Riverland", 1))
        var city = ""
        CityPickerDialog(host).setListener(object : CityPickerDialog.CitySelectionListener {
            override fun onCitySelected(dialog: BasePickerDialog, json: String, text: String) { city = "$json $text" }
        }).showDialog()
        // Confirming without turning the wheels takes the first entry at each level.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.dialog_confirm_tv).performClick()
        // The codes come out as a JSON array and the names joined with a dash.
        assertEquals("[11,1101] Riverland-Lakeside", city)
        var date: java.util.Date? = null
        TimePickerDialog(host).setListener { chosen, _ -> date = chosen }.showDialog()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.dialog_confirm_tv).performClick()
        // the wheels start on today
        assertEquals(java.text.SimpleDateFormat("yyyyMMdd").format(java.util.Date()), java.text.SimpleDateFormat("yyyyMMdd").format(date!!))
    }

    @Test
    fun toolSearchListsMatchingToolsAndOpensTheChosenOne() {
        TestHost.prepare()
        ToolListRepository.replaceAll(listOf(
            ToolListEntity().apply { tid = 1018; name = "Torch"; toolsType = 1; withShareInfo() },
            ToolListEntity().apply { tid = 1019; name = "Ruler"; toolsType = 1; withShareInfo() },
        ))
        val activity = Robolectric.buildActivity(SearchToolActivity::class.java).setup().get()
        // "tor" matches "Torch" only, so the search ignores case.
        activity.findViewById<AppCompatEditText>(R.id.tool_name_et).setText("tor")
        val rv = activity.findViewById<RecyclerView>(R.id.tool_rv).layOut()
        assertEquals(1, rv.adapter!!.itemCount)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The row opens the screen of tool 1018.
        assertEquals(TorchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun nesScreenDrawsTheFramesItsBridgeSends() {
        TestHost.prepare()
        val activity = Robolectric.buildActivity(NesActivity::class.java).setup().get()
        // The emulator page and script must ship in the assets' run folder.
        assertTrue(activity.assets.list("run")!!.toList().containsAll(listOf("test4.html", "jsnes.min.js")))
        // One 256 by 240 frame with every pixel 0x0000FF, posted as an array string.
        activity.viewModel.videoLiveData.value = List(256 * 240) { 0x0000FF }.joinToString(",", "[", "]")
        TestHost.settle(1)
        val bitmap = activity.binding.surfaceView!!.bitmap
        assertNotNull(bitmap)
        assertEquals(256, bitmap!!.width)
        // 0x0000FF is drawn as opaque red 0xFFFF0000, so the low byte of each value lands in the
        // red channel and alpha is set to full.
        assertEquals(0xFFFF0000.toInt(), bitmap.getPixel(0, 0))
    }

    @Test
    fun aboutShowsTheVersionAndOffersTheServersNewerVersion() {
        TestHost.prepare()
        TestHost.startServer()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // Waits until the update check has posted a value.
        TestHost.settle(5) { activity.viewModel.updateLiveData.value != null }
        assertTrue(activity.binding.versionTv.text.endsWith(com.blankj.utilcode.util.AppUtils.getAppVersionName()))
        val latest = activity.viewModel.updateLiveData.value!!
        val newer = AppUpdateUtil.isNewerVersion(latest.versionName)
        // Exactly one of the update button and the latest-version hint is visible, chosen by
        // AppUpdateUtil.isNewerVersion on the server's version.
        assertEquals(if (newer) android.view.View.VISIBLE else android.view.View.GONE, activity.binding.appUpdateBtn.visibility)
        assertEquals(if (newer) android.view.View.GONE else android.view.View.VISIBLE, activity.binding.newVersionHintTv.visibility)
        if (newer) assertTrue(activity.binding.appUpdateBtn.text.endsWith("v" + latest.versionName))
    }

    /**
     * The Config installs Microphone for this test only, so the recorder's amplitude comes from
     * Microphone.peak.
     */
    @Test
    @Config(shadows = [Microphone::class])
    fun noiseMeterShowsTheDecibelsOfTheMicrophoneAndStopsOnTheSecondTap() {
        TestHost.prepare()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.buildActivity(NoiseDetectActivity::class.java).setup().get()
        val start = activity.binding.startBtn
        // a peak of 1000 is 60 dB, the 50–69 band
        Microphone.peak = 1000
        start.performClick()
        assertEquals(activity.getString(R.string.noise_stop_check), start.text.toString())
        // The reading updates on the meter's own schedule and must come to start with 60.
        TestHost.settle(3) { activity.binding.sizeTv.text.startsWith("60") }
        assertEquals(activity.getString(R.string.noise_size_50_des), activity.binding.noiseHintTv.text.toString())

        // the button takes one tap in 1.5 s
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        start.performClick()
        assertEquals(activity.getString(R.string.noise_start_check), start.text.toString())
        // Stopping resets the reading to 0.
        assertTrue(activity.binding.sizeTv.text.startsWith("0"))
    }

    @Test
    fun gpsSpeedometerShowsCurrentMaxAndAverageSpeedOfTheFixes() {
        TestHost.prepare()
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With location off, the first tap must only show a toast.
        shadowOf(manager).setLocationEnabled(false)
        val activity = Robolectric.buildActivity(GpsTestSpeedActivity::class.java).setup().get()
        val start = activity.binding.startBtn
        // with location off a tap only says so
        start.performClick()
        TestHost.settle(1) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.gps_permission_test_speed_location_on_off_toast), ShadowToast.getTextOfLatestToast())
        assertEquals(activity.getString(R.string.network_speed_start), start.text.toString())

        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        start.performClick()
        assertEquals(activity.getString(R.string.network_speed_stop), start.text.toString())
        // fixes a second and some 11 m apart, as the listener asks for
        var n = 0
        // Each call makes the next fix: latitude up 0.0001° (about 11 m), and time and elapsed
        // time up one second each.
        fun fix(speed: Float, accuracy: Float) = Location(LocationManager.GPS_PROVIDER).apply {
            n++; latitude = 39.9 + n * 0.0001; longitude = 116.4; altitude = 43.2; this.speed = speed; this.accuracy = accuracy
            time = System.currentTimeMillis() + n * 1000L; elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos() + n * 1_000_000_000L
        }
        shadowOf(manager).simulateLocation(fix(2f, 10f))
        shadowOf(manager).simulateLocation(fix(4f, 10f))
        TestHost.settle(1)
        // 2 and 4 m/s: 15 km/h at most, 12 on average
        assertTrue(activity.binding.curSpeedTv.text.startsWith("15"))
        // 4 m/s is 14.4 km/h and is shown as 15, so speeds are rounded up. The altitude of 43.2
        // likewise shows as 44.
        assertEquals("15km/h", activity.binding.maxInclude.contentTv.text.toString())
        assertEquals("12km/h", activity.binding.averageInclude.contentTv.text.toString())
        assertEquals("44m", activity.binding.altitudeInclude.contentTv.text.toString())
        // An accuracy of 10 m rates the signal as good.
        assertEquals(activity.getString(R.string.gps_test_speed_good), activity.binding.signalInclude.contentTv.text.toString())

        // a fix without accuracy has an unknown signal: speed 0, max and average kept
        shadowOf(manager).simulateLocation(fix(9f, 0f))
        TestHost.settle(1)
        assertTrue(activity.binding.curSpeedTv.text.startsWith("0"))
        assertEquals("15km/h", activity.binding.maxInclude.contentTv.text.toString())
    }

    /** the microphone: the recorder's peak amplitude since the last reading */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        /**
         * Static and volatile, so a value the test sets is seen by whichever thread reads the
         * amplitude. It keeps its value across tests until it is set again.
         */
        companion object { @Volatile var peak = 0 }
        /**
         * Returns peak on every call and never resets it, so each sample of a run reads the same
         * level.
         */
        @Implementation
        protected fun getMaxAmplitude(): Int = peak
    }
}
