/*
 * Starts two screens by component name, as a launcher would, and checks their main work. The
 * currency converter computes in both directions with rates from the local test server and reports
 * a currency that has no rate. The play history lists the logged-in user's prizes and gives a
 * guest the login hint. startByName builds an ACTION_MAIN intent and loads the same name with
 * Class.forName, so the type argument must match the class. Each test prepares the host first;
 * only the converter starts the server.
 */
package com.fenrelor.others

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.db.repo.UserInfoManager
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.HintDialog
import com.fenrelor.ui.activity.convert.CurrencyConvertActivity
import com.fenrelor.ui.activity.convert.CurrencyTypeActivity
import com.fenrelor.ui.activity.main.PlayHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The other version's currency converter and game play history, each started by name. */
@RunWith(RobolectricTestRunner::class)
class ConvertHistoryTest {

    /**
     * A getter, so each use fetches the application Robolectric made for the current test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** starts a declared screen by its class name, as the launcher would */
    private fun <T : Activity> startByName(name: String): T {
        val intent = Intent(Intent.ACTION_MAIN).setComponent(ComponentName(app.packageName, name))
        // The cast is unchecked: a type argument that does not match the named class fails only
        // where the result is used.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(name) as Class<T>, intent).setup().get()
    }

    /**
     * Rows are bound only after layout; the 4000-pixel height gives them room so their holders
     * exist.
     */
    private fun RecyclerView.layOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    private fun TextView.string() = text.toString()

    @Test
    fun currencyConverterConvertsAtTheServersRateBothWaysAndReportsACurrencyWithoutRate() {
        TestHost.prepare()
        TestHost.startServer()
        val activity = startByName<CurrencyConvertActivity>(CurrencyConvertActivity::class.java.name)
        val up = activity.binding.upInclude
        val down = activity.binding.downInclude
        // USD 1.25 and CNY 9.0 against the euro: 1 USD = 7.2 CNY
        TestHost.settle(10) { down.moneyEt.string() == "7.2" }
        assertEquals("USD", up.currencyTypeTv.string())
        assertEquals("CNY", down.currencyTypeTv.string())
        assertEquals("1", up.moneyEt.string())
        assertTrue(activity.binding.convertText.string().contains("≈ 7.2"))

        up.moneyEt.setText("1000")
        // The upper field is regrouped as it is typed, and the lower field follows at once.
        assertEquals("1,000", up.moneyEt.string())
        // 1000 × 7.2 = 7,200.0.
        assertEquals("7,200.0", down.moneyEt.string())

        // swapped: 1,000 CNY in US dollars, rounded up at the fourth place
        activity.binding.switchImage.performClick()
        assertEquals("CNY", up.currencyTypeTv.string())
        // 1000 × 1.25 / 9.0 = 138.888…, shown as 138.8889.
        assertEquals("138.8889", down.moneyEt.string())

        // a currency the rate service does not know, chosen in the picker
        down.itemMainLl.performClick()
        // nextStartedActivityForResult keeps the request code along with the intent.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CurrencyTypeActivity::class.java.name, pick.intent.component!!.className)
        val picker = Robolectric.buildActivity(CurrencyTypeActivity::class.java, pick.intent).setup().get()
        // The lowercase filter leaves exactly one entry.
        picker.binding.currencyNameEt.setText("brl")
        val list = picker.binding.currencyRv.layOut()
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(picker.isFinishing)
        // The picker's result intent is delivered by hand, since the two activities are built
        // separately.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // The chosen currency has no rate from the server, so the converter shows a toast instead
        // of a result.
        TestHost.settle(10) { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.currency_convert_no_find) }
        assertEquals(activity.getString(R.string.currency_convert_no_find), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun playHistoryListsTheLoggedInUsersPrizesAndAsksAGuestToLogIn() {
        TestHost.prepare()
        // login with no arguments signs in the default account, whose prizes the server holds.
        TestHost.login()
        val activity = startByName<PlayHistoryActivity>(PlayHistoryActivity::class.java.name)
        val list = activity.binding.refreshRecyclerView.findViewById<RecyclerView>(R.id.recycler_view)
        // The list loads asynchronously.
        TestHost.settle(10) { activity.adapter.itemCount > 0 }
        // demo won Star Jump on 2 December and came second at 2048 on 1 December (third on the 3rd: no prize)
        assertEquals(2, activity.adapter.itemCount)
        list.layOut()
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Star Jump", first.findViewById<TextView>(R.id.game_name_tv).string())
        assertEquals("100 beans", first.findViewById<TextView>(R.id.award_tv).string())
        // The date is shown as year-month-day.
        assertEquals("2026-12-02", first.findViewById<TextView>(R.id.time_tv).string())
        assertEquals("50 beans", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.award_tv).string())

        // a guest gets the login hint and an empty list
        activity.finish()
        // The first screen is finished before logging out, so only the guest screen reacts.
        UserInfoManager.logout()
        val guest = startByName<PlayHistoryActivity>(PlayHistoryActivity::class.java.name)
        val empty = guest.binding.refreshRecyclerView.noDataView
        // Both the hint dialog and the empty view must show before the checks.
        TestHost.settle(10) { ShadowDialog.getLatestDialog() is HintDialog && empty.visibility == View.VISIBLE }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(0, guest.adapter.itemCount)
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
