/*
 * Shows the day's list of news strings with a header holding today's weekday and date. On start it
 * fetches the list from DailyApi and puts the same list into a non-paging RefreshRecyclerView and
 * a DailyScrollView. When the share icon is tapped, the scroll view is saved as an image, and a
 * grid bottom dialog offers that image to WeChat or QQ. The push-time label opens
 * NotifySettingActivity. A loading dialog goes up before the fetch and before the screenshot, and
 * their callbacks take it down.
 */
package com.fenrelor.ui.activity.daily

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenrelor.R
import com.fenrelor.dialog.GridBottomDialog
import com.fenrelor.dialog.LoadingDialog
import com.fenrelor.entities.DailyListEntity
import com.fenrelor.ui.activity.base.BaseToolActivity
import com.fenrelor.ui.adapter.DailyListAdapter
import com.fenrelor.ui.adapter.base.BaseAdapter
import com.fenrelor.view.DailyScrollView
import com.fenrelor.view.RefreshView
import com.fenrelor.view.rv.RefreshRecyclerView
import app.net.api.DailyApi
import app.net.callback.EntityCallback
import app.share.QqShare
import app.share.WeChatShare
import app.util.AppUtil
import app.util.DateTimeUtil
import app.util.ToastUtil
import java.util.ArrayList
import java.util.Date

class DailyListActivity : BaseToolActivity(), RefreshView.OnRefreshListener,
    BaseAdapter.OnItemClickListener {

    private lateinit var headLayout: RelativeLayout
    private lateinit var weekTextView: TextView
    private lateinit var dateTextView: TextView
    private lateinit var shareImageView: ImageView
    private lateinit var pushTimeTextView: TextView
    private lateinit var notifyHintTextView: TextView
    private lateinit var scrollView: DailyScrollView
    private lateinit var recyclerView: RefreshRecyclerView
    private lateinit var adapter: DailyListAdapter
    /**
     * Assigned only inside a successful fetch, so it has no value until the first response
     * arrives.
     */
    private lateinit var dataList: List<String>

    override fun getLayoutId(): Int = R.layout.activity_news_list

    override fun getPageTitle(): String {
        return AppUtil.getString(R.string.daily_title)
    }

    override fun initAfterViews() {
        headLayout = findViewById(R.id.daily_head_rl)
        weekTextView = findViewById(R.id.item_week_tv)
        dateTextView = findViewById(R.id.item_date_tv)
        shareImageView = findViewById(R.id.daily_share_iv)
        pushTimeTextView = findViewById(R.id.item_push_time_tv)
        notifyHintTextView = findViewById(R.id.item_notify_hint_tv)
        scrollView = findViewById(R.id.scrollView)
        recyclerView = findViewById(R.id.news_rv)

        weekTextView.text = DateTimeUtil.getWeekdayName()
        dateTextView.text = DateTimeUtil.getChineseDateFormat().format(Date())
        // The hint appears only when AppUtil.isNotificationEnabled returns false, prompting the
        // user to allow notifications.
        notifyHintTextView.visibility = if (AppUtil.isNotificationEnabled()) View.GONE else View.VISIBLE

        // Both views use this activity as their listener, and onClick tells them apart by view id.
        shareImageView.setOnClickListener(this)
        pushTimeTextView.setOnClickListener(this)

        // Load-more is switched off because the whole list arrives in one request.
        recyclerView.setEnableRefreshLoadMore(false)
        // The adapter starts empty, and loadData fills it through replaceItems.
        adapter = DailyListAdapter(ArrayList())
        recyclerView.setAdapter(adapter)
        adapter.setOnItemClickListener(this)

        // The first load goes through the same path as a pull-to-refresh.
        onRefresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.item_push_time_tv -> NotifySettingActivity.start(this)
            R.id.daily_share_iv -> {
                // This dialog covers the time spent saving the screenshot and is closed in
                // onScreenShotSaved before the share dialog opens.
                LoadingDialog.show(this)
                scrollView.saveScreenShot(this, object : DailyScrollView.ScreenShotListener {
                    override fun onScreenShotSaved(imgPath: String) {
                        LoadingDialog.dismissShowing()
                        GridBottomDialog.create(this@DailyListActivity)
                            .setItems(GridBottomDialog.getSharedPlatforms())
                            .setOnItemSelectedListener { _, position ->
                                if (position == 0) {
                                    // Position 0 shares to WeChat and every other position shares
                                    // to QQ, so the order of getSharedPlatforms has to match.
                                    WeChatShare.shareImage(imgPath)
                                } else {
                                    QqShare.shareImage(this@DailyListActivity, imgPath)
                                }
                            }
                            .setTitleRes(R.string.dialog_share_title)
                            .showDialog()
                    }
                })
            }
        }
    }

    override fun onRefresh() {
        loadData()
    }

    override fun onLoadMore() {}

    private fun loadData() {
        LoadingDialog.show(this)
        // The same request serves the first load and every refresh, so each refresh replaces the
        // whole list.
        DailyApi.instance.dailyList
            .subscribe(object : EntityCallback<DailyListEntity>() {
                override fun onSuccess(entity: DailyListEntity?) {
                    LoadingDialog.dismissShowing()
                    // The loading dialog is closed first, so a null entity still clears it but
                    // leaves the header and list at their layout visibility.
                    if (entity == null) return
                    recyclerView.visibility = View.VISIBLE
                    headLayout.visibility = View.VISIBLE
                    // The list is stored, shown in the adapter and given to the scroll view, so
                    // the shared screenshot shows the same items as the visible list.
                    dataList = entity.news
                    adapter.replaceItems(dataList)
                    scrollView.setContent(dataList as MutableList<String>)
                }

                override fun onFailure(code: Int, message: String?) {
                    // With no message, an empty toast is still shown.
                    ToastUtil.showToast(message ?: "")
                    LoadingDialog.dismissShowing()
                }
            })
    }

    override fun onItemClick(view: View, position: Int) {}

    /**
     * Callers open this screen through DailyListActivity.start(context).
     */
    companion object DailyListLauncher {
        fun start(context: Context) {
            context.startActivity(Intent(context, DailyListActivity::class.java))
        }
    }
}
