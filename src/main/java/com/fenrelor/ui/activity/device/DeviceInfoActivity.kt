/*
 * Shows a device information screen made of seven DeviceInfoView cards, each filled by one setInfo
 * call with a title string resource and an ordered list of DeviceInfoEntity rows. initAfterViews
 * binds the cards, resizes four of them for a two-column grid, registers the battery receiver and
 * then fills the cards. System, CPU and battery values are gathered on Dispatchers.IO inside
 * coroutines and handed to their cards after await returns. Memory, network, device and storage
 * values are read and set directly on the calling thread. Each card gets a one-time snapshot, and
 * nothing here refreshes the values afterwards.
 */
package com.fenrelor.ui.activity.device

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.gridlayout.widget.GridLayout
import app.util.BatteryUtil
import app.util.CpuUtil
import app.util.DateTimeUtil
import app.util.NetSpeedMonitor
import app.util.ScreenUtil
import app.util.SystemStats
import app.utils.file.FileUtil
import com.fenrelor.R
import com.fenrelor.entities.DeviceInfoEntity
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.view.DeviceInfoView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class DeviceInfoActivity : BaseToolActivity() {
    companion object {
        /**
         * Starts the screen with an explicit Intent that carries no extras, so the activity has
         * nothing to read from its Intent.
         */
        fun start(context: Context) {
            val starter = Intent(context, DeviceInfoActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * The seven cards are lateinit and are assigned only in initAfterViews, so any loader that ran
     * before it would throw UninitializedPropertyAccessException.
     */
    private lateinit var mSystemView: DeviceInfoView
    private lateinit var mMemoryView: DeviceInfoView
    private lateinit var mNetworkView: DeviceInfoView
    private lateinit var mBatteryView: DeviceInfoView
    private lateinit var mDeviceInfoView: DeviceInfoView
    private lateinit var mCPUView: DeviceInfoView
    private lateinit var mStorageView: DeviceInfoView

    override val titleResId: Int
        get() = R.string.device_info_title

    override fun getLayoutId(): Int
        = R.layout.activity_device_info

    override fun initAfterViews() {
        mSystemView = findViewById(R.id.system_view)
        mMemoryView = findViewById(R.id.memory_view)
        mNetworkView = findViewById(R.id.network_view)
        mBatteryView = findViewById(R.id.battery_view)
        mDeviceInfoView = findViewById(R.id.device_info_view)
        mCPUView = findViewById(R.id.cpu_view)
        mStorageView = findViewById(R.id.storage_view)
        // Only the system, memory, network and battery cards get the half-width size here; the
        // device, CPU and storage cards keep the sizes set in the layout.
        adjustLayoutParams(mSystemView)
        adjustLayoutParams(mMemoryView)
        adjustLayoutParams(mNetworkView)
        adjustLayoutParams(mBatteryView)
        // The battery receiver is registered before the cards are filled, so it is already in
        // place when loadBatteryInfo queries BatteryUtil.
        BatteryUtil.registerBatteryReceiver()
        populateInfoViews()
        // loadCpuInfo is also called inside populateInfoViews, so two coroutines each build the
        // CPU list and each one calls setInfo on mCPUView.
        loadCpuInfo()
    }

    private fun loadSystemInfo() {
        // The list is built on Dispatchers.IO, and await suspends this coroutine until it is done,
        // so setInfo runs back on the coroutine's own dispatcher rather than on the IO thread.
        launch {
            val list = async(Dispatchers.IO) {
                val list1 = mutableListOf<DeviceInfoEntity>()
                val runTime = DateTimeUtil.getUptimeText()
                // Rows appear in insertion order: run time, maximum frequency, core count, then
                // temperature.
                list1.add(DeviceInfoEntity(R.string.device_system_run_time, runTime))

                val freq = CpuUtil.getMaxFrequency()
                list1.add(DeviceInfoEntity(R.string.device_system_main_freq, freq))

                val core = CpuUtil.getCoreCount()
                list1.add(DeviceInfoEntity(R.string.device_system_core_count, core))

                val temp = CpuUtil.getCpuTemperature()
                list1.add(DeviceInfoEntity(R.string.device_system_temp, temp))
                list1
            }.await()
            mSystemView.setInfo(R.string.device_system, list)
        }
    }

    private fun loadCpuInfo() {
        launch {
            // Uses the same IO-then-await pattern as loadSystemInfo; the CPU card repeats the core
            // count, frequency and temperature under its own labels.
            val list = async(Dispatchers.IO) {
                val list1 = mutableListOf<DeviceInfoEntity>()
                list1.add(
                    DeviceInfoEntity(
                        R.string.device_cpu_name,
                        CpuUtil.getHardware()
                    )
                )
                list1.add(
                    DeviceInfoEntity(
                        R.string.device_cpu_core_count,
                        CpuUtil.getCoreCount()
                    )
                )
                list1.add(
                    DeviceInfoEntity(
                        R.string.device_cpu_main_freq,
                        CpuUtil.getMaxFrequency()
                    )
                )
                list1.add(
                    DeviceInfoEntity(
                        R.string.device_cpu_main_temp,
                        CpuUtil.getCpuTemperature()
                    )
                )
                list1
            }.await()
            mCPUView.setInfo(R.string.device_cpu, list)
        }
    }

    private fun loadBatteryInfo() {
        launch {
            val list = async(Dispatchers.IO) {
                val list1 = mutableListOf<DeviceInfoEntity>()
                list1.add(
                    DeviceInfoEntity(
                        R.string.device_battery_capacity,
                        BatteryUtil.getBatteryCapacity()
                    )
                )
                list1.add(
                    DeviceInfoEntity(
                        R.string.device_battery_voltage,
                        BatteryUtil.getVoltage()
                    )
                )
                // The !! asserts a non-null level; if getLevel returns null, a
                // NullPointerException is thrown inside async and rethrown by await, and
                // mBatteryView is not updated.
                list1.add(
                    DeviceInfoEntity(
                        R.string.device_battery_level,
                        BatteryUtil.getLevel()!!
                    )
                )
                // The temperature has the same non-null assertion and the same failure path as the
                // level above.
                list1.add(
                    DeviceInfoEntity(
                        R.string.device_battery_temp,
                        BatteryUtil.getTemperature()!!
                    )
                )
                list1.add(
                    DeviceInfoEntity(
                        R.string.device_battery_health,
                        BatteryUtil.getHealth()
                    )
                )
                list1
            }.await()
            mBatteryView.setInfo(R.string.device_battery, list)
        }
    }

    /**
     * Runs synchronously on the caller's thread with no coroutine, so each network value is read
     * exactly once when the screen is filled.
     */
    private fun loadNetworkInfo() {
        val up = NetSpeedMonitor.getUploadSpeed()
        val down = NetSpeedMonitor.getDownloadSpeed()
        val list = mutableListOf<DeviceInfoEntity>()
        list.add(
            DeviceInfoEntity(
                R.string.device_network_type,
                NetSpeedMonitor.getNetworkType()
            )
        )
        // The raw speed number gets a KB/s suffix with no space, so an upload value of 12 shows as
        // 12KB/s.
        list.add(DeviceInfoEntity(R.string.device_network_upload, "${up}KB/s"))
        list.add(DeviceInfoEntity(R.string.device_network_download, "${down}KB/s"))
        // Total received and sent byte counts go through FileUtil.formatSize instead of getting a
        // fixed unit suffix.
        list.add(
            DeviceInfoEntity(
                R.string.device_network_total_receive,
                FileUtil.formatSize(NetSpeedMonitor.getTotalRxBytes())
            )
        )
        list.add(
            DeviceInfoEntity(
                R.string.device_network_total_send,
                FileUtil.formatSize(NetSpeedMonitor.getTotalTxBytes())
            )
        )
        mNetworkView.setInfo(R.string.device_network, list)
    }

    /**
     * launch returns without waiting, so the memory, network, device and storage cards below are
     * set without waiting for the system, battery or CPU values being gathered on IO.
     */
    private fun populateInfoViews() {
        loadSystemInfo()

        val memList = mutableListOf<DeviceInfoEntity>()
        memList.add(
            DeviceInfoEntity(
                R.string.device_memory_total,
                (SystemStats.getTotalMemoryText())
            )
        )
        memList.add(
            DeviceInfoEntity(
                R.string.device_memory_use,
                (SystemStats.getUsedMemoryText())
            )
        )
        memList.add(
            DeviceInfoEntity(
                R.string.device_memory_idle,
                (SystemStats.getAvailableMemoryText())
            )
        )
        mMemoryView.setInfo(R.string.device_memory, memList)

        loadNetworkInfo()
        loadBatteryInfo()

        val infoList = mutableListOf<DeviceInfoEntity>()
        // Manufacturer and model are joined with a single space.
        infoList.add(
            DeviceInfoEntity(
                R.string.device_info_type,
                "${DeviceUtils.getManufacturer()} ${DeviceUtils.getModel()}"
            )
        )
        infoList.add(
            DeviceInfoEntity(
                R.string.device_info_os_version,
                "Android ${DeviceUtils.getSDKVersionName()}"
            )
        )
        // Width and height are joined with * and followed by a unit suffix, so 1080 and 2340 give
        // 1080*2340 followed by that suffix.
        infoList.add(
            DeviceInfoEntity(
                R.string.device_info_dpi,
                "${ScreenUtils.getScreenWidth()}*${ScreenUtils.getScreenHeight()}像素"
            )
        )
        infoList.add(
            DeviceInfoEntity(
                R.string.device_info_inches,
                "${ScreenUtil.getScreenSize()}" + "英寸"
            )
        )
        infoList.add(
            DeviceInfoEntity(
                R.string.device_info_density,
                ScreenUtils.getScreenDensityDpi().toString()
            )
        )
        // The network type is read here and again in loadNetworkInfo, once for each card.
        infoList.add(
            DeviceInfoEntity(
                R.string.device_info_network_type,
                NetSpeedMonitor.getNetworkType()
            )
        )
        mDeviceInfoView.setInfo(R.string.device_info_title, infoList)
        loadCpuInfo()

        val storageList = mutableListOf<DeviceInfoEntity>()
        storageList.add(
            DeviceInfoEntity(R.string.device_storage_size, SystemStats.getTotalStorageText())
        )
        storageList.add(
            DeviceInfoEntity(R.string.device_storage_use, SystemStats.getUsedStorageText())
        )
        storageList.add(
            DeviceInfoEntity(R.string.device_storage_idle, SystemStats.getAvailableStorageText())
        )
        mStorageView.setInfo(R.string.device_storage, storageList)
    }

    // Two cards per row: half the screen width minus margins, fixed height.
    private fun adjustLayoutParams(view: LinearLayoutCompat) {
        // The cast requires the view's parent to be a GridLayout; any other parent would throw
        // ClassCastException.
        val params = view.layoutParams as GridLayout.LayoutParams
        // Integer division drops the remainder: with ScreenUtils.getScreenWidth() = 1081 and SizeUtils.dp2px(30f) = 90, the width
        // is 991 / 2 = 495.
        params.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) / 2
        // Converts 145 dp to pixels, and every adjusted card gets that same height whatever its
        // number of rows.
        params.height = SizeUtils.dp2px(145f)
        // Assigning layoutParams back applies the new width and height, because editing the params
        // object alone does not request a new layout.
        view.layoutParams = params
    }
}
