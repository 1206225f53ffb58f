package com.fenrelor

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.db.DbManager
import com.fenrelor.service.GameMessengerService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.db.repo.UserInfoManager
import com.fenrelor.entities.LoginEntity
import com.fenrelor.entities.ResultEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.util.AppUtil
import app.util.KvStore
import org.json.JSONObject
import stubserver.Main
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Path

/**
 * What the device and the network give the app here: bindService reaches the app's own
 * GameMessengerService, and the replacement backend listens on the base URL's port.
 */
object TestHost {
    /** The in-process replacement server, null when another process already listens on the port. */
    var server: stubserver.Server? = null
        private set

    fun prepare(): Application {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // utilcode keeps the first test's Application; a device has its external storage mounted
        com.blankj.utilcode.util.Utils.init(app)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        // each test is a new install: the database singleton must open this test's files
        DbManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // nor may the last test's logged-in user, or the tap guards it left closed
        UserInfoManager::class.java.getDeclaredField("currentUser").apply { isAccessible = true }.set(UserInfoManager, null)
        AppUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(AppUtil, 0L)
        Class.forName("com.blankj.utilcode.util.ClickUtils\$OnDebouncingClickListener").getDeclaredField("mEnabled")
            .apply { isAccessible = true }.setBoolean(null, true)
        com.luck.picture.lib.tools.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // nor the ID-photo free-saves count an earlier screen kept
        com.fenrelor.ui.activity.photo.CertificatePhotoActivity.remainCountDesc = ""
        val intent = Intent(app, GameMessengerService::class.java)
        val service = Robolectric.buildService(GameMessengerService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, GameMessengerService::class.java), service.onBind(intent)
        )
        return app
    }

    /**
     * Runs the main looper while real time passes too, as replies from the server arrive on other
     * threads: until [done] holds, at most [seconds] seconds.
     */
    fun settle(seconds: Int = 3, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + seconds * 1000L
        do {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Where [view] lies in [screen]'s window, or null when it is not shown wholly inside the window. */
    fun inWindow(screen: android.app.Activity, view: android.view.View): android.graphics.Rect? {
        val decor = screen.window.decorView
        val loc = IntArray(2).also { view.getLocationInWindow(it) }
        val r = android.graphics.Rect(loc[0], loc[1], loc[0] + view.width, loc[1] + view.height)
        return r.takeIf { view.isShown && !it.isEmpty && it.left >= 0 && it.top >= 0 && it.right <= decor.width && it.bottom <= decor.height }
    }

    /** A finger's gesture on [screen] through its window: down at the first point, moves to the others and rests there, up. */
    fun gesture(screen: android.app.Activity, vararg points: Pair<Float, Float>) {
        val decor = screen.window.decorView
        val down = android.os.SystemClock.uptimeMillis()
        var t = down
        fun send(action: Int, p: Pair<Float, Float>) = MotionEvent.obtain(down, t, action, p.first, p.second, 0).also { decor.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, points.first())
        for (k in 1 until points.size) for (i in 1..10) {
            t += 20
            val (a, b) = points[k - 1] to points[k]
            send(MotionEvent.ACTION_MOVE, a.first + (b.first - a.first) * i / 10 to a.second + (b.second - a.second) * i / 10)
        }
        if (points.size > 1) {
            t += 1000
            send(MotionEvent.ACTION_MOVE, points.last())
        }
        send(MotionEvent.ACTION_UP, points.last())
        settle(1)
    }

    /** Taps [view] at its middle where it shows, as a finger does; the window must hold it wholly. */
    fun tapInWindow(screen: android.app.Activity, view: android.view.View) {
        val r = inWindow(screen, view) ?: throw AssertionError("${view.width}x${view.height} view is not inside the window")
        gesture(screen, r.exactCenterX() to r.exactCenterY())
    }

    /** Marks the server this copy of TestHost started (each Robolectric sandbox loads its own copy). */
    private val token = Any()

    /**
     * Starts the replacement server for this sandbox's tests, unless it already runs: a server that
     * another sandbox started is stopped first (the JVM-wide system properties keep how to stop it).
     * When a process outside the tests holds the port, the tests use that one.
     */
    @Synchronized
    fun startServer() {
        val props = System.getProperties()
        if (props["stubserver.owner"] === token) return
        (props.remove("stubserver.stop") as? Runnable)?.run()
        server = try {
            Main.start(Path.of("stubs/server/data"), "127.0.0.1", 8765, true)
        } catch (e: java.net.BindException) {
            null
        }
        val started = server
        props["stubserver.owner"] = token
        if (started != null) props["stubserver.stop"] = Runnable { started.stop() }
    }

    /**
     * Logs [account] in at the replacement server and keeps the session the way LoginPresenter
     * does (token in KvStore, user in UserInfoManager), for tests of screens behind the login.
     */
    fun login(account: String = "demo", password: String = "demo123"): LoginEntity {
        startServer()
        val conn = URL("http://127.0.0.1:8765/app/user/login").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write(JSONObject().put("account", account).put("password", password).toString().toByteArray()) }
        val type = object : TypeToken<ResultEntity<LoginEntity>>() {}.type
        val result: ResultEntity<LoginEntity> = Gson().fromJson(conn.inputStream.reader().readText(), type)
        val entity = result.data!!
        KvStore.put("token", entity.token)
        UserInfoManager.saveUserInfo(entity.userInfo)
        return entity
    }

    /** Stops the in-process server (the backend is down until [startServer] runs again). */
    @Synchronized
    fun stopServer() {
        (System.getProperties().remove("stubserver.stop") as? Runnable)?.run()
        System.getProperties().remove("stubserver.owner")
        server = null
    }
}
