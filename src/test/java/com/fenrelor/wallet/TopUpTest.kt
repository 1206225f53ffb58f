package com.fenrelor.wallet

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.dialog.GridBottomDialog
import com.fenrelor.ui.activity.pay.TopUpActivity
import com.fenrelor.ui.activity.wallet.WalletActivity
import com.fenrelor.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Top-up from the wallet; an order counts only once the payment side has really paid it. */
@RunWith(RobolectricTestRunner::class)
class TopUpTest {

    @After
    fun tearDown() = Wallet.end()

    private fun openTopUp(): Triple<WalletActivity, TopUpActivity, android.content.Intent> {
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        TestHost.settle(2)
        wallet.findViewById<Button>(R.id.wall_top_up_btn).performClick()
        val started = shadowOf(wallet).nextStartedActivity
        assertEquals(TopUpActivity::class.java.name, started.component!!.className)
        val topUp = Robolectric.buildActivity(TopUpActivity::class.java, started).setup().get()
        val goods = topUp.findViewById<RecyclerView>(R.id.top_up_money_rv)
        TestHost.settle(5) { goods.adapter!!.itemCount == 3 && topUp.findViewById<TextView>(R.id.top_up_bean_count_tv).text.toString() == "500" }
        return Triple(wallet, topUp, started)
    }

    /** Confirms the checked goods and picks the pay item at [position] (0 WeChat, 1 Alipay); returns the new order. */
    private fun pay(topUp: TopUpActivity, position: Int): stubserver.Store.Order {
        topUp.findViewById<Button>(R.id.top_up_confirm_btn).performClick()
        TestHost.settle(1)
        val dialog = Wallet.shown(GridBottomDialog::class.java)!!
        val items = Wallet.laidOut(dialog.findViewById(R.id.dialog_recycler_view))
        items.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val orders = TestHost.server!!.store.orders.values
        TestHost.settle(5) { orders.any { it.userId == Wallet.user().userId } }
        return orders.first { it.userId == Wallet.user().userId }
    }

    /** What WeChat does after its pay screen: opens the app's pay entry with the result code. */
    private fun weChatAnswers(errCode: Int) {
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        entry.onResp(PayResp().also { it.errCode = errCode })
        assertTrue(entry.isFinishing)
    }

    @Test
    fun weChatTopUpCountsOnlyOnceTheOrderIsPaid() {
        Wallet.begin()
        val (wallet, topUp, request) = openTopUp()
        // the purchase agreement opens in the web container
        topUp.findViewById<TextView>(R.id.top_up_agreement_tv).performClick()
        assertTrue(shadowOf(topUp).nextStartedActivity.extras.toString().contains("doc/buy_protocol"))
        val order = pay(topUp, 0)
        assertEquals(1, order.payType)
        assertEquals("g100", order.goodsId)

        // WeChat says done, but the order is still unpaid at the server: nothing is credited
        weChatAnswers(0)
        TestHost.settle(3)
        assertFalse(topUp.isFinishing)
        assertEquals(0, order.tradeState)
        assertEquals(500, Wallet.beans())

        markPaid(order.tradeNo)
        weChatAnswers(0)
        TestHost.settle(5) { topUp.isFinishing }
        assertTrue(topUp.isFinishing)
        assertEquals(1, shadowOf(topUp).resultCode)
        assertEquals(600, Wallet.beans())
        // back in the wallet, the result reloads the balance
        shadowOf(wallet).receiveResult(request, 1, null)
        TestHost.settle(5) { wallet.findViewById<TextView>(R.id.wallet_pi_pi_bean_tv).text.toString() == "600" }
        assertEquals("600", wallet.findViewById<TextView>(R.id.wallet_pi_pi_bean_tv).text.toString())
    }

    @Test
    fun unpaidOrdersStayUnpaid() {
        Wallet.begin()
        val (_, topUp, _) = openTopUp()
        val order = pay(topUp, 1)
        assertEquals(2, order.payType)
        TestHost.settle(3)
        // the Alipay side answers without paying: the screen stays and the order is unpaid
        assertFalse(topUp.isFinishing)
        assertEquals(0, order.tradeState)
        // a cancelled WeChat payment is not even checked
        weChatAnswers(-2)
        TestHost.settle(2)
        assertFalse(topUp.isFinishing)
        assertEquals(500, Wallet.beans())
    }

    private fun markPaid(tradeNo: String) {
        val conn = URL("http://127.0.0.1:8765/test/order/markPaid").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write(JSONObject().put("tradeNo", tradeNo).toString().toByteArray()) }
        assertEquals(200, JSONObject(conn.inputStream.reader().readText()).getInt("code"))
    }
}
