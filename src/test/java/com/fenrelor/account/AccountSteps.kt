/*
 * Steps shared by the account tests. newInstall resets the app state, starts the replacement
 * server, clears its SMS send times and attaches a handler that copies every server log message
 * into a list. smsCode later reads the codes sent to a phone from that list. The remaining helpers
 * start and follow screens, switch main tabs, type into fields, click views and list rows, and
 * find the latest dialog or toast. newInstall has to run first in a test, because the log handler
 * and server depend on it.
 */
package com.fenrelor.account

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.db.repo.UserInfoManager
import app.util.AppUtil
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.logging.Handler
import java.util.logging.LogRecord

/** Steps the account tests share: a new install with the server up, the main screen's tabs, the next screen, the SMS log. */
object AccountSteps {
    /**
     * Synchronized because the server logs from its own threads while the test reads the list. The
     * list is never cleared, so it holds messages from earlier tests too.
     */
    private val log = java.util.Collections.synchronizedList(mutableListOf<String>())

    fun newInstall() {
        TestHost.prepare()
        TestHost.startServer()
        // The server logger outlives each test, so the handler is added only once; a second
        // handler would record every message twice.
        if (stubserver.Server.LOG.handlers.none { it is LogTap }) stubserver.Server.LOG.addHandler(LogTap())
        // each test may ask for a code at once, for any phone
        synchronized(server.store) { server.store.smsLastSent.clear() }
        KvStore.put("userAgreementPrivacy", true)
        UserInfoManager.clearCurrentUser()
        ShadowDialog.reset()
        ShadowToast.reset()
    }

    /** Menus take one tap a second (AppUtil.isFastClick): as if a second had passed since the last one. */
    fun allowClick() = AppUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(AppUtil, 0L)

    private class LogTap : Handler() {
        override fun publish(record: LogRecord) { log.add(record.message) }
        override fun flush() {}
        override fun close() {}
    }

    /**
     * Throws when another process holds the port, since TestHost then keeps no in-process server.
     */
    val server get() = TestHost.server!!

    /**
     * Throws NoSuchElementException when no stored user has that account.
     */
    fun user(account: String) = synchronized(server.store) { server.store.users.values.first { it.account == account } }

    /** The last code the server wrote to its log for [phone]. */
    fun smsCode(phone: String): String {
        // Waits up to 5 seconds for a matching message. If none arrives, last below throws. A
        // message "SMS to P code 4821 ..." yields "4821"; the pattern needs a space after the
        // digits.
        TestHost.settle(5) { log.any { it.startsWith("SMS to $phone ") } }
        val line = log.last { it.startsWith("SMS to $phone ") }
        return Regex("code (\\d+) ").find(line)!!.groupValues[1]
    }

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { TestHost.settle(1) }

    inline fun <reified T> tab(main: FragmentActivity, index: Int): T {
        // Switches without smooth scrolling, so the page changes at once. The settle lets the
        // fragment be created before it is looked up, and first throws when no fragment of type T
        // exists.
        main.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(index, false)
        TestHost.settle(1)
        return main.supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /** The screen [from] (or the app, for starts without an activity) opened last, built and shown. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val top = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        // A start recorded on from is preferred, then one recorded on the application, then one on
        // the current top activity.
        val intent: Intent = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: shadowOf(top).nextStartedActivity
        // Checks the class before building, so a wrong screen fails by comparing class names.
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Looks for the input_et field inside parent.
     */
    fun type(parent: View, text: String) = parent.findViewById<EditText>(R.id.input_et).setText(text)

    fun Activity.type(id: Int, text: String) = type(findViewById<View>(id), text)

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Types the code into a row of one-digit boxes. */
    fun typeCode(boxes: ViewGroup, code: String) {
        val edits = mutableListOf<EditText>()
        // Collects the boxes depth-first, in layout order. A code longer than the boxes throws
        // IndexOutOfBoundsException, and a shorter one leaves the last boxes untouched.
        fun walk(v: View) { if (v is EditText) edits.add(v) else if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(boxes)
        code.forEachIndexed { i, c -> edits[i].setText(c.toString()) }
    }

    fun clickRow(list: RecyclerView, position: Int) {
        laidOut(list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    fun laidOut(list: RecyclerView): RecyclerView {
        // An exact 1080x1920 measure and layout makes the list create its rows. Without a layout,
        // findViewHolderForAdapterPosition returns null and the !! below throws, so position must
        // lie among the rows laid out in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun shownDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /**
     * On failure the message lists every shown dialog's class and whether it is still showing.
     */
    inline fun <reified T : Dialog> dialog(): T = ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }
        ?: throw AssertionError("no ${T::class.java.simpleName} showing; shown: ${ShadowDialog.getShownDialogs().map { it.javaClass.simpleName + ":" + it.isShowing }}")

    fun confirm(dialog: Dialog) = dialog.findViewById<View>(R.id.dialog_confirm_btn).performClick()

    /**
     * EditText and Button are TextViews, so their texts count too. Views are not filtered by
     * visibility, so hidden texts are included.
     */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun string(id: Int): String = ApplicationProvider.getApplicationContext<Application>().getString(id)
}
