/*
 * Tests the money-amount converter screen. Tools opens a tool by id through the home list's
 * openTool on a bare host activity and returns the intent that was recorded. AmountConvertTest
 * drives both ViewPager2 tabs: tab 0 turns a number into upper-case Chinese money, and tab 1 turns
 * such text back into a number. The tests type or paste input, read the shown result and check
 * what the copy button puts on the clipboard. Input that is not a valid amount leaves the last
 * shown result in place.
 */
package com.fenrelor.device

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.ui.activity.num.NumConvertActivity
import com.fenrelor.ui.fragment.main.ToolListFragment
import com.fenrelor.ui.fragment.num.NumConversionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** How the device tests reach a tool: the home list's openTool, as a tap on the tool does. */
internal object Tools {
    /**
     * A bare Activity is enough as host; nothing is launched, and the recorded intent is returned
     * for the caller to build the screen from.
     */
    fun open(tid: Int): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ToolListFragment.openTool(host, tid)
        return shadowOf(host).nextStartedActivity
    }

    /**
     * Cast is needed because getSystemService returns Any; tests set and read the primary clip
     * through it.
     */
    fun clipboard(context: Context) = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
}

/** Amount ↔ Chinese upper-case money, both tabs, paste and copy; bad and out-of-range text. */
@RunWith(RobolectricTestRunner::class)
class AmountConvertTest {

    /**
     * ViewPager2 creates fragments only when their page is shown, so this switches to the page and
     * waits until the fragment whose enterActivityFlag matches has a view.
     */
    private fun page(activity: FragmentActivity, flag: Int): View {
        activity.findViewById<ViewPager2>(R.id.view_pager).currentItem = flag
        TestHost.settle(2) {
            activity.supportFragmentManager.fragments.any { it is NumConversionFragment && it.requireArguments().getInt("enterActivityFlag") == flag && it.view != null }
        }
        return activity.supportFragmentManager.fragments.filterIsInstance<NumConversionFragment>()
            .first { it.requireArguments().getInt("enterActivityFlag") == flag }.requireView()
    }

    @Test
    fun convertsBothWaysWithPasteAndCopy() {
        // prepare returns the application context, used here for the clipboard and string
        // resources.
        val app = TestHost.prepare()
        val intent = Tools.open(1013)
        assertEquals(NumConvertActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(NumConvertActivity::class.java, intent).setup().get()
        val clipboard = Tools.clipboard(app)

        // number → upper case: the amount is pasted, the words copied
        clipboard.setPrimaryClip(ClipData.newPlainText("", "1234.56"))
        // Tab 0 converts a number to upper case; the paste button fills the field from the
        // clipboard set just above.
        val toUpper = page(activity, 0)
        toUpper.findViewById<Button>(R.id.clean_paste_btn).performClick()
        assertEquals("1234.56", toUpper.findViewById<EditText>(R.id.input_et).text.toString())
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", toUpper.findViewById<TextView>(R.id.show_tv).text.toString())
        toUpper.findViewById<Button>(R.id.copy_btn).performClick()
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // upper case → number: the copied words typed back give the amount
        val toNumber = page(activity, 1)
        toNumber.findViewById<EditText>(R.id.input_et).setText("壹仟贰佰叁拾肆元伍角陆分")
        val rmb = app.getString(R.string.rmb)
        // The number result is prefixed with the rmb string and a space.
        assertEquals("$rmb 1234.56", toNumber.findViewById<TextView>(R.id.show_tv).text.toString())
        toNumber.findViewById<Button>(R.id.copy_btn).performClick()
        assertEquals("1234.56", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // the paste button turned into "clean": it empties the field and disables copying
        toNumber.findViewById<Button>(R.id.clean_paste_btn).performClick()
        assertEquals("", toNumber.findViewById<EditText>(R.id.input_et).text.toString())
        // After clearing, there is nothing to copy, so the copy button is disabled.
        assertFalse(toNumber.findViewById<Button>(R.id.copy_btn).isEnabled)
    }

    @Test
    fun badAndOutOfRangeAmountsLeaveTheLastResult() {
        val app = TestHost.prepare()
        val activity = Robolectric.buildActivity(NumConvertActivity::class.java, Tools.open(1013)).setup().get()
        val toUpper = page(activity, 0)
        val input = toUpper.findViewById<EditText>(R.id.input_et)
        val shown = toUpper.findViewById<TextView>(R.id.show_tv)
        input.setText("80.5")
        // 80.5 shows as its upper-case form, which the bad inputs below must leave unchanged.
        assertEquals("捌拾元零伍角", shown.text.toString())
        // more than two decimals, a trailing point, or more than sixteen integer digits: not an amount
        for (bad in listOf("80.505", "80.", "12345678901234567")) {
            input.setText(bad)
            // The bad input is the assertion's message, so a failure names which text was wrongly
            // accepted.
            assertEquals(bad, "捌拾元零伍角", shown.text.toString())
        }
        // The largest accepted value has sixteen integer digits and two decimals.
        input.setText("9999999999999999.99")
        assertEquals("玖仟玖佰玖拾玖兆玖仟玖佰玖拾玖亿玖仟玖佰玖拾玖万玖仟玖佰玖拾玖元玖角玖分", shown.text.toString())

        // text with no Chinese numerals reads as nothing
        val toNumber = page(activity, 1)
        toNumber.findViewById<EditText>(R.id.input_et).setText("abc")
        // Text with no Chinese numerals converts to 0, shown with the same rmb prefix.
        assertEquals(app.getString(R.string.rmb) + " 0", toNumber.findViewById<TextView>(R.id.show_tv).text.toString())
    }
}
