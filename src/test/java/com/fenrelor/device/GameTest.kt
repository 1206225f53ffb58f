package com.fenrelor.device

import android.os.Bundle
import android.os.Message
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.recyclerview.widget.RecyclerView
import app.db.repo.GameListRepository
import app.presenter.MainPresenter
import app.util.KvStore
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.ui.activity.MainActivity
import com.fenrelor.ui.activity.WebViewActivity
import com.fenrelor.ui.activity.game.GameListActivity
import com.fenrelor.ui.adapter.GameListAdapter
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Game list, playing an H5 and a native game (zip download, version check), the game's messages. */
@RunWith(RobolectricTestRunner::class)
class GameTest {

    /** A new install whose activities utilcode tracks (on a device each start is a new process), with storage mounted. */
    private fun install() {
        TestHost.prepare()
        TestHost.startServer()
    }

    private fun openList(tid: Int = 1003): GameListActivity {
        val intent = Tools.open(tid)
        assertEquals(GameListActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(GameListActivity::class.java, intent).setup().get()
    }

    private fun adapter(list: GameListActivity) = list.findViewById<RecyclerView>(R.id.recycler_view).adapter as GameListAdapter

    /** The list's row at [position], laid out so its rows exist; null while there is none. */
    private fun row(list: GameListActivity, position: Int): android.view.View? {
        val rv = list.findViewById<RecyclerView>(R.id.recycler_view)
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 2400)
        return rv.findViewHolderForAdapterPosition(position)?.itemView
    }

    private fun tap(list: GameListActivity, gid: String) {
        row(list, adapter(list).items.indexOfFirst { it.gid == gid })!!.performClick()
    }

    /** Taps the native game and waits for the engine screen to be started; its intent, or null. */
    private fun play(list: GameListActivity): android.content.Intent? {
        tap(list, "g1001")
        var started: android.content.Intent? = null
        TestHost.settle(10) { started = shadowOf(list).nextStartedActivity; started != null }
        return started
    }

    @Test
    fun listComesFromTheServerAndIsCached() {
        install()
        val list = openList(10)
        TestHost.settle(5) { adapter(list).itemCount > 0 }
        // games taken off the shelf are not listed
        assertEquals(listOf("g2048", "g1001"), adapter(list).items.map { it.gid })
        assertEquals(listOf("1.0.0", "1.0.2"), GameListRepository.loadAll().map { it.version })
        // each row shows its game's logo from the server
        val logos = { (0..1).map { row(list, it)?.findViewById<ImageView>(R.id.item_logo_iv)?.drawable } }
        TestHost.settle(5) { logos().all { it != null } }
        assertTrue(logos().all { it != null })
        // the next open shows the cached list before the server answers
        val again = openList()
        assertEquals(2, adapter(again).itemCount)
    }

    @Test
    fun h5GameOpensInTheWebViewAndNativeGameIsDownloadedAndStarted() {
        install()
        val list = openList()
        TestHost.settle(5) { adapter(list).itemCount > 0 }

        tap(list, "g2048")
        val web = shadowOf(list).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("webUrl")!!.endsWith("app/app/game/h5/g2048/index.html"))

        val game = play(list)!!
        assertEquals(AppActivity::class.java.name, game.component!!.className)
        val dir = File(game.getStringExtra("gamePath")!!)
        assertEquals("g1001", dir.name)
        assertTrue(File(dir, "main.js").isFile)
        assertTrue(File(dir, "version.json").readText().contains("\"version\":\"1.0.2\""))
        assertEquals(dir.absolutePath, GameListRepository.findByGid("g1001")!!.gamePath)
        assertFalse(File(dir.parentFile, "g1001.zip").exists())
    }

    @Test
    fun aChangedVersionIsDownloadedAgain() {
        install()
        val list = openList()
        TestHost.settle(5) { adapter(list).itemCount > 0 }
        val dir = File(play(list)!!.getStringExtra("gamePath")!!)
        val marker = File(dir, "played.txt").apply { writeText("x") }

        // same version: the unpacked game starts at once, nothing is fetched again
        val sameVersion = openList()
        val cached = adapter(sameVersion).items.first()
        TestHost.settle(5) { adapter(sameVersion).items.first() !== cached }
        assertFalse(GameListRepository.findByGid("g1001")!!.gamePath.isNullOrEmpty())
        assertNotNull(play(sameVersion))
        assertTrue(marker.exists())

        // the installed copy is older than the listed one: the new zip replaces it
        GameListRepository.findByGid("g1001")!!.apply { version = "1.0.1" }.also { GameListRepository.saveGame(it) }
        val newer = openList()
        TestHost.settle(15) { GameListRepository.findByGid("g1001")!!.isUpdate }
        assertNotNull(play(newer))
        assertFalse(marker.exists())
        assertTrue(File(dir, "main.js").isFile)
        assertFalse(GameListRepository.findByGid("g1001")!!.isUpdate)
    }

    @Test
    fun gameMessagesReachTheGameScreen() {
        install()
        KvStore.put("userAgreementPrivacy", true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        TestHost.settle(3) { MainPresenter.gameMessenger != null }
        val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        val game = controller.get()

        // 1: an ad finished; 2: a banner for the game screen
        MainPresenter.gameMessenger!!.send(Message.obtain(null, 1))
        val banner = RemoteViews(game.packageName, android.R.layout.simple_list_item_1)
        banner.setTextViewText(android.R.id.text1, "banner ad")
        MainPresenter.gameMessenger!!.send(Message.obtain(null, 2).apply { data = Bundle().apply { putParcelable("bannerAdView", banner) } })
        TestHost.settle(1)
        val shown = game.window.decorView.findViewById<android.widget.TextView>(android.R.id.text1)
        assertEquals("banner ad", shown.text.toString())
        controller.pause().stop().destroy()
    }
}
