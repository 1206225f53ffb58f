/*
 * Lets the user turn the daily push on or off and pick its time of day, then saves both to the
 * server and to KvStore. On start it reads the status and time cached in KvStore, and fetches them
 * from DailyApi only when no time is cached. Either way initTimePicker then builds a time picker
 * embedded in the page. Tapping confirm makes the picker report its value to timeSelectListener,
 * which formats it into pushTime and calls saveSetting. PushStatusCallback caches the status and
 * time and closes the page once the server accepts them.
 */
package com.fenrelor.ui.activity.daily

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import com.fenrelor.R
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.DailySettingEntity
import com.fenrelor.ui.activity.base.BaseToolActivity
import app.net.api.DailyApi
import app.net.callback.EntityCallback
import app.util.AppUtil
import app.util.KvStore
import app.util.ToastUtil
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NotifySettingActivity : BaseToolActivity() {

    private lateinit var openPushCheckBox: CheckBox
    private lateinit var timePickerLayout: FrameLayout
    private lateinit var confirmButton: Button
    private lateinit var timePickerView: TimePickerView
    private lateinit var calendar: Calendar
    /**
     * Set by timeSelectListener just before saveSetting, and read back by PushStatusCallback to
     * cache it.
     */
    private lateinit var pushTime: String

    override fun getLayoutId(): Int = R.layout.activity_notify_setting

    override fun getPageTitle(): String {
        return AppUtil.getString(R.string.daily_title)
    }

    override fun initAfterViews() {
        openPushCheckBox = findViewById(R.id.open_push_cb)
        timePickerLayout = findViewById(R.id.time_pick_fl)
        confirmButton = findViewById(R.id.confirm_btn)
        confirmButton.setOnClickListener(this)

        // A cached time means a save has already succeeded, so the server fetch is skipped; a
        // cached status of 1 checks the box and any other value leaves it unchecked.
        val confTime = KvStore.getString("dailyPushTime")
        if (!TextUtils.isEmpty(confTime)) {
            val confStatus = KvStore.getInt("dailyPushStatus")
            openPushCheckBox.isChecked = confStatus == 1
            initTimePicker(confTime!!)
        } else {
            loadSetting()
        }
    }

    override fun onClick(v: View?) {
        // The picker exists only after a cached or fetched time arrives, so until then a tap on
        // confirm does nothing.
        if (!::timePickerView.isInitialized) return
        LoadingDialog.show(this)
        // returnData makes the picker call timeSelectListener with its current value, which
        // triggers the save whose callback closes this dialog.
        timePickerView.returnData()
    }

    private fun initTimePicker(hours: String) {
        // Expects "hour:minute" text, so "08:30" sets hour 8 and minute 30; text without a colon
        // or with non-numeric parts throws here.
        val times = hours.split(":")
        calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, times[0].toInt())
        calendar.set(Calendar.MINUTE, times[1].toInt())
        calendar.set(Calendar.SECOND, 0)
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.set(1970, 0, 23)
        val endDate = Calendar.getInstance()
        endDate.set(2019, 11, 28)

        // The type flags show only the hour, minute and second columns, and the later setDate
        // call, with the stored time, sets the initial value.
        timePickerView = TimePickerBuilder(this@NotifySettingActivity, timeSelectListener)
            .setLayoutRes(R.layout.dialog_time_picker) { v: View -> customStyleView(v) }
            .setType(booleanArrayOf(false, false, false, true, true, true))
            .setLabel(
                AppUtil.getString(R.string.year),
                AppUtil.getString(R.string.month),
                AppUtil.getString(R.string.day),
                AppUtil.getString(R.string.hours),
                AppUtil.getString(R.string.minute),
                AppUtil.getString(R.string.second)
            )
            .setDate(selectedDate)
            .isCenterLabel(false)
            .setDate(calendar)
            .setDecorView(timePickerLayout)
            .setDividerColor(AppUtil.getColor(R.color.gray_97_color))
            .setOutSideColor(AppUtil.getColor(R.color.gray_97_color))
            .setTextColorCenter(AppUtil.getColor(R.color.black_00_color))
            .setBgColor(AppUtil.getColor(R.color.color_fa))
            .setContentTextSize(16)
            .setItemVisibleCount(7)
            .setLineSpacingMultiplier(2.9f)
            .build()
        // The back key can't dismiss the picker, and show(false) shows it inside timePickerLayout
        // without animation.
        timePickerView.setKeyBackCancelable(false)
        timePickerView.show(false)
    }

    private fun customStyleView(view: View) {}

    private val timeSelectListener = OnTimeSelectListener { date: Date?, _: View? ->
        if (date != null) {
            // A choice of 7:05 becomes "07:05", the same form initTimePicker parses when the page
            // opens again.
            val format = SimpleDateFormat("HH:mm", Locale.getDefault())
            pushTime = format.format(date)
            saveSetting()
        }
    }

    private fun loadSetting() {
        DailyApi.instance.dailySetting
            .subscribe(object : EntityCallback<DailySettingEntity>() {
                override fun onSuccess(entity: DailySettingEntity?) {
                    // With a null entity the picker is never built, so confirm stays inert.
                    entity ?: return
                    openPushCheckBox.isChecked = entity.state == 1
                    // The server's time isn't cached here; it reaches KvStore only after a later
                    // successful save.
                    initTimePicker(entity.pushTime)
                }

                override fun onFailure(code: Int, message: String?) {
                    ToastUtil.showToast(message)
                }
            })
    }

    private fun saveSetting() {
        // The checkbox is read at save time, so a toggle made after picking a time is still
        // included.
        val isChecked = if (openPushCheckBox.isChecked) 1 else 0
        // The request body looks like {"pushTime":"08:30","state":1}.
        val dataObj = JSONObject().put("pushTime", pushTime).put("state", isChecked)
        DailyApi.instance.submitDaily(dataObj.toString())
            .subscribe(PushStatusCallback(isChecked, this@NotifySettingActivity))
    }

    /**
     * Receives the status value when it is created but reads pushTime from the activity only when
     * the save succeeds.
     */
    private class PushStatusCallback(
        private val checked: Int,
        private val activity: NotifySettingActivity
    ) : EntityCallback<Any>() {
        override fun onFailure(code: Int, message: String?) {
            LoadingDialog.dismissShowing()
            ToastUtil.showToast(message)
        }

        override fun onSuccess(`object`: Any?) {
            LoadingDialog.dismissShowing()
            ToastUtil.showResToast(R.string.setting_success)
            // Caching the time here is what lets the next opening skip loadSetting.
            KvStore.put("dailyPushStatus", checked)
            KvStore.put("dailyPushTime", activity.pushTime)
            // The page closes only on success; on failure it stays open so the user can try again.
            activity.finish()
        }
    }

    companion object NotifySettingLauncher {
        fun start(context: Context) {
            context.startActivity(Intent(context, NotifySettingActivity::class.java))
        }
    }
}
