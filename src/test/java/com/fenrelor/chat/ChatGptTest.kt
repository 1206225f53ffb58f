/*
 * Drives the chat tool end to end under Robolectric against the local test server. Each test logs
 * in, resets the demo user's coins and beans on the server, opens the tool from the home list and
 * builds the chat activity from the intent that recorded. The helpers ask through the real input
 * field and send button, then poll the chat adapter's items until the streamed answer replaces its
 * placeholder. Dialogs are found in Robolectric's shown-dialog list and confirmed through their
 * confirm button. Results are checked in the views, the key-value store, the chat repository and
 * the server's user store.
 */
package com.fenrelor.chat

import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.ChatGptRepository
import app.db.repo.ToolListRepository
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.GptBuyCoinDialog
import com.fenrelor.dialog.GptMemorySettingDialog
import com.fenrelor.dialog.GptNameSettingDialog
import com.fenrelor.dialog.HintDialog
import com.fenrelor.entities.ChatGptEntity
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.WebViewActivity
import com.fenrelor.ui.activity.chat.ChatGptActivity
import com.fenrelor.ui.adapter.ChatGptAdapter
import com.fenrelor.ui.fragment.main.ToolListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The AI chat: streamed answers paid in coins, names, memory, clearing, buying coins, common questions. */
@RunWith(RobolectricTestRunner::class)
// a phone-sized screen, so the chat list is laid out as answers come in
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChatGptTest {
    private lateinit var chat: ChatGptActivity

    @Before
    fun openChat() {
        TestHost.prepare()
        TestHost.startServer()
        KvStore.put("userAgreementPrivacy", true)
        TestHost.login()
        // the demo user starts each test with the seeded beans and the tool's free coins
        TestHost.server!!.store.users["100001"]!!.apply { toolCounts.remove(1025); beans = 500 }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // openTool needs the tool row in the local repository, which fills only after the main
        // activity has fetched the tool list.
        TestHost.settle(5) { ToolListRepository.findByTid(1025) != null }
        ToolListFragment.openTool(main, 1025)
        // Robolectric records started activities instead of launching them, so the chat screen is
        // built by hand from this intent.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ChatGptActivity::class.java.name, started.component!!.className)
        chat = Robolectric.buildActivity(ChatGptActivity::class.java, started).setup().get()
        // The subtitle shows the coin count once the server has answered; 5 is the starting count.
        TestHost.settle(5) { subtitle().contains("5") }
    }

    private fun subtitle() = chat.findViewById<TextView>(R.id.page_sub_title_tv).text.toString()
    /**
     * Reads the adapter's backing list directly, so the checks do not depend on which rows are
     * laid out.
     */
    private fun messages(): List<ChatGptEntity> = (chat.findViewById<RecyclerView>(R.id.chat_rv).adapter as ChatGptAdapter).items

    /** Types a question, sends it and waits until the answer has streamed in. */
    private fun ask(question: String) {
        chat.findViewById<EditText>(R.id.content_et).setText(question)
        chat.findViewById<Button>(R.id.send_btn).performClick()
        // the answer has come (the placeholder is filled) or the question was taken back
        TestHost.settle(8) { messages().isEmpty() || messages().last().let { !it.isSelf && !it.isWait } }
        // Gives work queued after the answer, such as refreshing the coin count, one more settle
        // round.
        TestHost.settle(1)
    }

    private fun moreItem(position: Int) {
        chat.findViewById<android.view.View>(R.id.more_iv).performClick()
        val more = chat.findViewById<RecyclerView>(R.id.more_rv)
        // Without measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition returns null.
        more.measure(0, 0)
        more.layout(0, 0, 1080, 400)
        more.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestHost.settle(1)
    }

    /**
     * Settles after the click because most confirms start a server call whose result the test then
     * reads.
     */
    private fun confirm(dialog: android.app.Dialog) {
        dialog.findViewById<Button>(R.id.dialog_confirm_btn).performClick()
        TestHost.settle(2)
    }

    @Test
    fun twoTurnsStreamInAndEachCostsACoin() {
        ask("What is 12 * 7")
        assertEquals("12 * 7 = 84.", messages().last().content)
        // Position 1 is the answer to the first question: index 0 holds the question, index 1 the
        // answer.
        val answer = chat.findViewById<RecyclerView>(R.id.chat_rv).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("12 * 7 = 84.", answer.findViewById<TextView>(R.id.content_tv).text.toString())
        ask("hello")
        assertEquals(listOf("What is 12 * 7", "12 * 7 = 84.", "hello", "Hello! Ask me anything."), messages().map { it.content })
        // Two turns at one coin each take the count from 5 to 3.
        TestHost.settle(3) { subtitle().contains("3") }
        assertEquals("3 coins left", subtitle())
    }

    @Test
    fun emptyQuestionIsNotSent() {
        val send = chat.findViewById<Button>(R.id.send_btn)
        chat.findViewById<EditText>(R.id.content_et).setText("")
        // With empty text the send button is disabled, so the click must neither add messages nor
        // spend a coin.
        assertFalse(send.isEnabled)
        send.performClick()
        TestHost.settle(1)
        assertTrue(messages().isEmpty())
        assertEquals(5, TestHost.server!!.store.users["100001"]!!.toolCounts[1025])
    }

    @Test
    fun coinsUsedUpOfferTopUpAndBuyingCoinsLetsTheChatGoOn() {
        // With no coins left on the server the next question is refused.
        TestHost.server!!.store.users["100001"]!!.toolCounts[1025] = 0
        ask("Are you there")
        // the question and its placeholder are taken back, and a top-up is offered
        assertTrue(messages().isEmpty())
        // Earlier dialogs stay in the shown-dialog list, so only a HintDialog that is still
        // showing counts.
        val hint = ShadowDialog.getShownDialogs().last { it is HintDialog && it.isShowing } as HintDialog
        confirm(hint)
        val buy = ShadowDialog.getShownDialogs().last { it is GptBuyCoinDialog } as GptBuyCoinDialog
        // The bar's maximum becomes the user's 500 beans once loaded from the server.
        TestHost.settle(3) { buy.seekBar.max == 500 }
        buy.seekBar.progress = 10
        confirm(buy)
        TestHost.settle(5) { subtitle() == "10 coins left" }
        assertEquals("10 coins left", subtitle())
        // Buying 10 coins took 10 of the 500 beans, one bean per coin.
        assertEquals(490, TestHost.server!!.store.users["100001"]!!.beans)
        ask("Are you there")
        assertTrue(messages().last().content.startsWith("You asked: \"Are you there\""))
    }

    @Test
    fun namesAreCheckedByTheServerThenApplied() {
        fun setNames(me: String, ai: String) {
            chat.findViewById<android.view.View>(R.id.setting_name_iv).performClick()
            val dialog = ShadowDialog.getShownDialogs().last { it is GptNameSettingDialog } as GptNameSettingDialog
            dialog.findViewById<android.view.View>(R.id.my_name_include).findViewById<EditText>(R.id.name_et).setText(me)
            dialog.findViewById<android.view.View>(R.id.ai_name_include).findViewById<EditText>(R.id.name_et).setText(ai)
            confirm(dialog)
        }
        ask("hello")
        setNames("Ann", "Official")
        // The server rejects this AI name, and the toast carries its message.
        assertEquals("\"Official\" may not be used as a name", ShadowToast.getTextOfLatestToast())
        // A rejected pair leaves the stored AI name unset.
        assertTrue(KvStore.getString("chatGptAiName").isNullOrEmpty())
        setNames("Ann", "Robo")
        TestHost.settle(3) { KvStore.getString("chatGptAiName") == "Robo" }
        // The existing messages take the new names: the question shows the user's name, the answer
        // the AI's.
        assertEquals(listOf("Ann", "Robo"), messages().map { it.name })
        // closing a chat screen keeps the names
        Robolectric.buildActivity(ChatGptActivity::class.java, chat.intent).setup().pause().stop().destroy()
        assertEquals("Robo", KvStore.getString("chatGptAiName"))
    }

    @Test
    fun memoryIsSentStoredAndTrimmedAndClearingEmptiesTheChat() {
        moreItem(2)
        val memory = ShadowDialog.getShownDialogs().last { it is GptMemorySettingDialog } as GptMemorySettingDialog
        memory.findViewById<SeekBar>(R.id.seek_bar).progress = 1
        confirm(memory)
        // the cost doubles once history is sent: confirm that
        confirm(ShadowDialog.getShownDialogs().last { it is HintDialog && it.isShowing })
        // Memory progress 1 is stored as a count of 2 in chatGptCount.
        assertEquals(2, KvStore.getInt("chatGptCount"))

        ask("hello")
        ask("What is 2 + 3")
        // With memory on, the earlier question is sent along and echoed in the answer.
        assertEquals("2 + 3 = 5. Earlier you asked: \"hello\".", messages().last().content)
        // the database keeps the last two messages, the answer in full
        assertEquals(listOf("What is 2 + 3", "2 + 3 = 5. Earlier you asked: \"hello\"."), ChatGptRepository.loadAll().map { it.content })
        // The first turn cost one coin and the second, sent with history, cost two, leaving 2 of
        // the 5.
        assertEquals(5 - 1 - 2, TestHost.server!!.store.users["100001"]!!.toolCounts[1025])

        moreItem(0)
        confirm(ShadowDialog.getShownDialogs().last { it is HintDialog && it.isShowing })
        // Item 0 of the more menu clears the chat after the hint is confirmed, emptying both the
        // adapter and the database.
        assertTrue(messages().isEmpty())
        assertTrue(ChatGptRepository.loadAll().isEmpty())
    }

    @Test
    fun commonQuestionsPageOpens() {
        moreItem(3)
        val started = shadowOf(chat).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        // Any extra may carry the URL, so the test does not rely on the extra's key.
        assertTrue(started.extras!!.keySet().any { started.extras!!.get(it) == chat.getString(R.string.chat_gpr_question_url) })
    }
}
