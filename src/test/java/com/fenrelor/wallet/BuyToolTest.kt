/*
 * Checks buying with beans from a wallet set up by Wallet.begin and ended by Wallet.end after
 * every test. Tools are opened as a tap on the home list opens them. The tests read the page
 * subtitle, which shows the free saves or coins left, and drive the buy dialogs. Purchases are
 * confirmed through a HintDialog, and balances and counts are read back through Wallet. The last
 * test sets by hand the state the size and background steps leave, then checks that each share
 * spends one use of tool 1024 until none is left.
 */
package com.fenrelor.wallet

import android.graphics.Bitmap
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.utils.widget.MotionButton
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.ToolListRepository
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.BuyBeanDialog
import com.fenrelor.dialog.GptBuyCoinDialog
import com.fenrelor.dialog.GridBottomDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.entities.PhotoSizeEntity
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.chat.ChatGptActivity
import com.fenrelor.ui.activity.photo.CertificatePhotoActivity
import com.fenrelor.ui.activity.photo.PhotoBackgroundActivity
import com.fenrelor.ui.activity.photo.PhotoShareActivity
import com.fenrelor.ui.activity.photo.PhotoSizeActivity
import com.fenrelor.ui.fragment.main.ToolListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Tool uses and chat coins bought with beans; a tool use is spent only while some are left. */
@RunWith(RobolectricTestRunner::class)
class BuyToolTest {

    @After
    fun tearDown() = Wallet.end()

    /** Opens tool [tid] from the home list, as a tap on it does. */
    private fun <T : android.app.Activity> openTool(tid: Int, type: Class<T>): T {
        // Starts main, waits until tool tid is stored, opens it, then builds the recorded intent
        // as type T. The assert fails if the tool maps to a different activity.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestHost.settle(5) { ToolListRepository.findByTid(tid) != null }
        ToolListFragment.openTool(main, tid)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(type.name, started.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /**
     * Text of the tool page's subtitle, compared with exact strings for saves or coins left.
     */
    private fun subtitle(a: android.app.Activity) = a.findViewById<TextView>(R.id.page_sub_title_tv).text.toString()

    /**
     * Settles once so the HintDialog appears, then presses its confirm button; the !! fails the
     * test if no HintDialog is shown.
     */
    private fun confirmHint() {
        TestHost.settle(1)
        Wallet.shown(HintDialog::class.java)!!.findViewById<Button>(R.id.dialog_confirm_btn).performClick()
    }

    @Test
    fun idPhotoSavesAreBoughtWithBeans() {
        Wallet.begin(beans = 500)
        val photo = openTool(1024, CertificatePhotoActivity::class.java)
        // A fresh wallet's ID photo tool starts with 2 free saves. Tapping the subtitle opens the
        // BuyBeanDialog, and its title and text load before they are checked.
        TestHost.settle(5) { subtitle(photo) == "2 free saves left" }
        photo.findViewById<TextView>(R.id.page_sub_title_tv).performClick()
        val dialog = Wallet.shown(BuyBeanDialog::class.java)!!
        TestHost.settle(5) { dialog.titleView.text.toString() == "ID photo" }
        assertEquals("Each saved ID photo uses one.", dialog.contentView.text.toString())
        // Three plus taps buy 3 saves: 2 + 3 gives 5 saves, and 500 - 470 = 30 beans means 10
        // beans each.
        repeat(3) { dialog.findViewById<AppCompatImageView>(R.id.plus_iv).performClick() }
        dialog.findViewById<MotionButton>(R.id.buy_btn).performClick()
        confirmHint()
        TestHost.settle(5) { subtitle(photo) == "5 free saves left" }
        assertEquals("5 free saves left", subtitle(photo))
        assertFalse(dialog.isShowing)
        assertEquals(470, Wallet.beans())

        // three more at 10 beans each, with 20 beans left: refused, the dialog stays
        Wallet.user().beans = 20
        photo.findViewById<TextView>(R.id.page_sub_title_tv).performClick()
        val again = Wallet.shown(BuyBeanDialog::class.java)!!
        repeat(3) { again.findViewById<AppCompatImageView>(R.id.plus_iv).performClick() }
        again.findViewById<MotionButton>(R.id.buy_btn).performClick()
        confirmHint()
        TestHost.settle(5) { ShadowToast.getTextOfLatestToast() == "not enough beans" }
        assertEquals("not enough beans", ShadowToast.getTextOfLatestToast())
        // A refused buy keeps the dialog open and leaves the save count at 5 and the balance at
        // 20.
        assertTrue(again.isShowing)
        assertEquals(5, Wallet.user().toolCounts[1024])
        assertEquals(20, Wallet.beans())
    }

    @Test
    fun chatCoinsAreBoughtWithBeans() {
        Wallet.begin(beans = 500)
        val chat = openTool(1025, ChatGptActivity::class.java)
        // The chat tool starts with 5 coins, and row 1 of the laid-out more list opens the coin
        // dialog.
        TestHost.settle(5) { subtitle(chat) == "5 coins left" }
        val more = Wallet.laidOut(chat.findViewById(R.id.more_rv))
        more.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val dialog = Wallet.shown(GptBuyCoinDialog::class.java)!!
        val seek = dialog.findViewById<SeekBar>(R.id.seek_bar)
        // the slider goes up to the wallet's balance
        TestHost.settle(5) { seek.max == 500 }
        assertEquals(500, seek.max)
        // Progress 20 makes coinCount 20. Confirming turns 5 coins into 25 and the balance from
        // 500 into 480, one bean per coin.
        seek.progress = 20
        assertEquals(20, dialog.coinCount)
        dialog.findViewById<Button>(R.id.dialog_confirm_btn).performClick()
        TestHost.settle(5) { subtitle(chat) == "25 coins left" }
        assertEquals("25 coins left", subtitle(chat))
        assertEquals(480, Wallet.beans())

    }

    @Test
    fun sharingAnIdPhotoSpendsAUseUntilNoneAreLeft() {
        Wallet.begin()
        // what the size and background steps before it leave behind
        KvStore.put("toolId", 1024)
        PhotoSizeActivity.mSelectPhotoSizeEntity = PhotoSizeEntity(1, "300 dpi", 413, "One inch", "25x35 mm", 295)
        for (name in listOf("backgroundBitmap", "frameBitmap")) PhotoBackgroundActivity::class.java.getDeclaredField(name)
            .apply { isAccessible = true }.set(null, Bitmap.createBitmap(295, 413, Bitmap.Config.ARGB_8888))
        val share = Robolectric.buildActivity(PhotoShareActivity::class.java).setup().get()
        val left = share.findViewById<MotionButton>(R.id.left_btn)
        // Each round presses left, confirms, waits for the share sheet and checks the count, 1 -
        // n: from 2 to 1, then 0. The sheet is dismissed so the next round's check finds a new
        // one.
        repeat(2) { n ->
            left.performClick()
            confirmHint()
            TestHost.settle(5) { Wallet.shown(GridBottomDialog::class.java) != null }
            assertNotNull(Wallet.shown(GridBottomDialog::class.java))
            assertEquals(1 - n, Wallet.user().toolCounts[1024])
            Wallet.shown(GridBottomDialog::class.java)!!.dismiss()
        }
        // none left: the buy dialog opens instead of the share
        left.performClick()
        // With 0 uses left, confirming opens the BuyBeanDialog instead, no share sheet is shown,
        // and the count stays 0.
        confirmHint()
        TestHost.settle(5) { Wallet.shown(BuyBeanDialog::class.java) != null }
        assertNotNull(Wallet.shown(BuyBeanDialog::class.java))
        assertNull(Wallet.shown(GridBottomDialog::class.java))
        assertEquals(0, Wallet.user().toolCounts[1024])
    }
}
