/*
 * Drives the image join and batch compress screens under Robolectric with native graphics, using
 * pictures the test draws itself. Each test opens a tool through openTool and taps the grid's add
 * tile to open the picture selector. It hands the drawn files to pick, then follows each started
 * intent by launching the next screen. Saved output is found through the path in the latest toast,
 * so toastedFile is read only after the test has waited for that toast. The join test samples
 * pixels of the result; the compress test checks file sizes and the zip's entry names.
 */
package com.fenrelor.image

import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.utils.file.PathUtil
import com.fenrelor.R
import com.fenrelor.TestHost
import com.fenrelor.ui.activity.compress.ImageCompressActivity
import com.fenrelor.ui.activity.imgjoin.CaptionActivity
import com.fenrelor.ui.activity.imgjoin.ImageJoinActivity
import com.fenrelor.ui.activity.imgjoin.ImageSaveActivity
import com.luck.picture.lib.PictureSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipFile

/** Taps the add tile of a picture grid (one past the last picture). */
internal fun tapAddTile(rv: RecyclerView) {
    // Measures at 1080 wide and at most 1600 tall, then lays out, so RecyclerView binds its
    // holders; without a layout, findViewHolderForAdapterPosition would return null.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
    rv.layout(0, 0, 1080, 1600)
    // The add tile is taken to be the adapter's last item: a grid holding n pictures has n + 1
    // items, and the tap lands on index n.
    rv.findViewHolderForAdapterPosition(rv.adapter!!.itemCount - 1)!!.itemView.performClick()
}

/** The file a "saved to <path>" toast names. */
internal fun toastedFile(): File = File("/" + ShadowToast.getTextOfLatestToast().substringAfter("/"))

/** Image join and batch compress, on pictures the test draws. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class ImageToolsTest {

    // Order matters: the join test expects part i of the long picture to carry colours[i].
    private val colours = listOf(Color.RED, Color.GREEN, Color.BLUE)

    // Three 300 x 200 JPEGs, each one flat colour, named part0 to part2 in the same order as
    // colours.
    private fun pictures() = colours.mapIndexed { i, c -> galleryPicture("part$i.jpg", 300, 200) { it.drawColor(c) } }

    private fun join(): ImageJoinActivity {
        val join = launch(ImageJoinActivity::class.java, openTool(1014))
        tapAddTile(join.findViewById(R.id.image_join_rv))
        // Checks that the add tile really started the picture selector for a result before any
        // pictures are supplied.
        assertEquals(PictureSelectorActivity::class.java.name, shadowOf(join).nextStartedActivityForResult.intent.component!!.className)
        pick(*pictures().toTypedArray())
        return join
    }

    private fun saveJoined(save: ImageSaveActivity): android.graphics.Bitmap {
        // Lets pending work on the save screen run before Save is tapped.
        TestHost.settle(2)
        save.findViewById<View>(R.id.save_btn).performClick()
        // Waits for a toast that holds a path; toastedFile rebuilds it from the first '/', so
        // "Saved to /sdcard/x.jpg" gives /sdcard/x.jpg.
        TestHost.settle(5) { ShadowToast.getTextOfLatestToast()?.contains("/") == true }
        return BitmapFactory.decodeFile(toastedFile().absolutePath)
    }

    @Test
    fun threePicturesAreJoinedTopToBottomAndUnderACaption() {
        prepareWithStorage()
        val join = join()
        join.findViewById<View>(R.id.image_join_preview_btn).performClick()
        val save = launch(ImageSaveActivity::class.java, shadowOf(join).nextStartedActivity)
        val long = saveJoined(save)
        // each part is fitted to the card's width, one under the other, in the order picked
        val part = long.height / 3
        // Three 300 x 200 parts fitted to one width stack to twice that width in height, so the
        // result must be taller than wide.
        assertTrue(long.height > long.width)
        colours.forEachIndexed { i, c ->
            val p = long.getPixel(long.width / 2, part * i + part / 2)
            // Each third is sampled in its vertical middle, at height / 3 * i + height / 6, so a
            // 1200 tall result gives rows 200, 600 and 1000. Red and blue must each lie within 40
            // of the expected colour to allow for JPEG loss; green is not compared.
            assertTrue(Color.red(p) in (Color.red(c) - 40)..(Color.red(c) + 40) && Color.blue(p) in (Color.blue(c) - 40)..(Color.blue(c) + 40))
        }

        // caption mode: the first picture whole, then only the caption strip of the others
        join.findViewById<View>(R.id.image_join_caption_rb).performClick()
        // Preview is tapped again with caption mode selected, and the started intent is launched
        // as CaptionActivity.
        join.findViewById<View>(R.id.image_join_preview_btn).performClick()
        val caption = launch(CaptionActivity::class.java, shadowOf(join).nextStartedActivity)
        TestHost.settle(1)
        // Moving the seek bar to 25 must give the mark view a positive height, which is read from
        // its layout params.
        caption.findViewById<SeekBar>(R.id.seek_bar).progress = 25
        assertTrue(caption.findViewById<View>(R.id.mark_view).layoutParams.height > 0)
        caption.findViewById<View>(R.id.next_btn).performClick()
        val next = shadowOf(caption).nextStartedActivity
        // An absent extra reads as 0, so the intent must carry orientationFlag 3 explicitly.
        assertEquals(3, next.getIntExtra("orientationFlag", 0))
        val captioned = saveJoined(launch(ImageSaveActivity::class.java, next))
        // The width is unchanged, but the parts after the first add only their strip, so the
        // result must be shorter than two thirds of the plain join; a 1200 tall join allows under
        // 800.
        assertTrue(captioned.width == long.width && captioned.height < long.height * 2 / 3)
    }

    @Test
    fun twoPicturesAreCompressedAndZipped() {
        prepareWithStorage()
        val compress = launch(ImageCompressActivity::class.java, openTool(1022))
        // The compress screen reuses the join grid's id inside select_img_view, so the list is
        // looked up there.
        val grid = compress.findViewById<ViewGroup>(R.id.select_img_view).findViewById<RecyclerView>(R.id.image_join_rv)
        tapAddTile(grid)
        // Two 900 x 600 pictures with a gradient and a row of dots, so recompressing has real
        // detail to shrink.
        val big = colours.take(2).mapIndexed { i, c ->
            galleryPicture("big$i.jpg", 900, 600) { canvas ->
                val paint = android.graphics.Paint().apply { shader = android.graphics.LinearGradient(0f, 0f, 900f, 600f, c, Color.YELLOW, android.graphics.Shader.TileMode.MIRROR) }
                canvas.drawPaint(paint)
                // Dots every 7 px across; x * 37 % 600 scatters their heights, so x = 21 gives y =
                // 177.
                for (x in 0 until 900 step 7) canvas.drawCircle(x.toFloat(), (x * 37 % 600).toFloat(), 5f, android.graphics.Paint().apply { color = Color.BLACK })
            }
        }
        pick(*big.toTypedArray())
        // Quality 30 is set before starting, so every output must come out smaller than its
        // source.
        compress.findViewById<SeekBar>(R.id.quality_sb).progress = 30
        compress.findViewById<View>(R.id.right_btn).performClick()
        val left = compress.findViewById<View>(R.id.left_btn)
        // The test takes the left button becoming visible as the end of compression.
        TestHost.settle(10) { left.visibility == View.VISIBLE }
        // The finishing toast names the output folder; the same first-slash rule as toastedFile
        // recovers it.
        val outDir = File(ShadowToast.getTextOfLatestToast().let { "/" + it.substringAfter("/") })
        val outputs = outDir.listFiles()!!.filter { it.name.endsWith(".jpg") }
        assertEquals(2, outputs.size)
        // Every output is compared with the first source file's length.
        outputs.forEach { assertTrue(it.length() < big[0].length()) }

        // The left button starts the zip, which is then looked for in the pictures toolbox folder.
        left.performClick()
        // Only non-empty zips count, so a zip file that exists but still has zero length does not
        // end the wait.
        val zips = { File(PathUtil.getPicturesToolboxDir()).listFiles { f -> f.name.endsWith(".zip") && f.length() > 0 }.orEmpty() }
        TestHost.settle(5) { zips().isNotEmpty() }
        // single() fails unless exactly one zip exists; names are compared sorted, so the order of
        // entries inside the zip does not matter.
        ZipFile(zips().single()).use { zip -> assertEquals(outputs.map { it.name }.sorted(), zip.entries().toList().map { it.name }.sorted()) }
    }
}
