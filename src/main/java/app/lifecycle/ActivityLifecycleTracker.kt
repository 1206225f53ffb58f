/*
 * Tracks whether the app is in the foreground, using Activity lifecycle callbacks once registered
 * with the Application. Start and stop events move a shared counter of started activities. The
 * first start logs an event through AppUtil and marks the app visible, and each stop recomputes
 * visibility from the counter. Resume records the latest resumed activity.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.util.AppUtil

/**
 *  该类是Activity生命周期的跟踪类
 *
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {


    private val TAG = "ActivityLifeManager"
    var currentActivity: Activity? = null
        private set
    var isVisible = false
        private set
    /**
     * Started minus stopped activities; going from 0 to 1 means the app has returned to the
     * foreground.
     */
    var activityCount = 0
        private set


    /**
     * 记录当前处于前台的activity
     */
    override fun onActivityResumed(activity: Activity) {
        // This reference stays held until this activity is destroyed.
        currentActivity = activity
    }

    /**
     * Activity 销毁时，清除持有对象
     */
    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: a late destroy of an older activity must not clear a newer resumed one.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    /**
     * activity启动时监测界面是否展示出来
     */
    override fun onActivityStarted(activity: Activity) {
        activityCount++
        if (activityCount == 1) {
            //从后台进入界面
            AppUtil.onEventKey("appBecomeVisible")
            isVisible = true
        }
    }

    /**
     * activity 停止时判断是否 app 进入后台
     */
    override fun onActivityStopped(activity: Activity) {
        activityCount--
        isVisible = activityCount > 0
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }


}
