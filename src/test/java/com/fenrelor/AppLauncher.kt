/*
 * Runs the app under Robolectric as a one-off tool. It resets the host through TestHost and starts
 * the replacement server, then builds the chosen activity. Next it builds, in turn, each activity
 * the app goes on to start, pausing a few seconds after each. Finally it draws the last screen and
 * any dialog still showing to PNG files and prints their visible texts.
 */
package com.fenrelor

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (see README): starts the manifest's launcher activity, or the activity named by
 * -Dactivity=..., as the Android launcher would, then writes target/screenshots/<name>.png and prints
 * the texts on screen, including those of a dialog on top. Not a test of its own: run it by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    @Test
    fun launch() {
        // Must run before any activity is built, so the reset singletons, storage state and bound
        // service are in place when the screens start.
        val context = TestHost.prepare()
        TestHost.startServer()
        val name = System.getProperty("activity").orEmpty()
        val intent = if (name.isEmpty()) {
            // Fails here with a NullPointerException when the manifest has no launcher activity.
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            // The property must be a fully qualified class name, because the same string feeds
            // both ComponentName and Class.forName.
            Intent(Intent.ACTION_MAIN).setComponent(ComponentName(context.packageName, name))
        }
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        // Gives the first screen up to 3 seconds of main-looper and real time, so a splash screen
        // can start the next activity.
        TestHost.settle(3)
        var shown: Activity = controller.get()
        // follow the screens the app opened itself (splash -> main ...)
        val app = shadowOf(context)
        while (true) {
            // Only the last activity built is kept in shown. The loop ends once no further start
            // has been recorded.
            val next = app.nextStartedActivity ?: break
            val nextCls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            shown = Robolectric.buildActivity(nextCls, next).setup().get()
            TestHost.settle(3)
        }
        val roots = mutableListOf(shown.window.decorView)
        // Only the latest dialog is checked, and it is added only while it is still showing.
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { roots.add(it.window!!.decorView) }
        println("== ${shown.javaClass.name}")
        val out = File("target/screenshots").apply { mkdirs() }
        roots.forEachIndexed { i, root ->
            val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            // The first root is saved under the activity name and the dialog with a "-dialog"
            // suffix, for example MainActivity.png and MainActivity-dialog.png. A rerun overwrites
            // both.
            val file = File(out, shown.javaClass.simpleName + (if (i == 0) "" else "-dialog") + ".png")
            FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.path}")
            printTexts(root)
        }
    }

    private fun printTexts(view: View) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("text: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
