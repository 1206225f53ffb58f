package com.fenrelor.media

import android.os.Environment
import org.junit.Assert.assertTrue
import java.io.File
import java.util.concurrent.TimeUnit

/** Debian's ffmpeg and ffprobe, with which the media tests make their videos and measure the app's. */
object Ffmpeg {
    fun run(vararg cmd: String): String {
        File(cmd.last()).parentFile?.mkdirs()
        val p = ProcessBuilder(*cmd).redirectErrorStream(true).start()
        val out = p.inputStream.reader().readText()
        assertTrue(p.waitFor(60, TimeUnit.SECONDS))
        return out
    }

    /** A 3 s video with a tone in the gallery (DCIM/[name]), its picture from the lavfi [source]. */
    fun galleryVideo(name: String, source: String): File {
        val f = File(Environment.getExternalStorageDirectory(), "DCIM/$name")
        run(
            "ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", source,
            "-f", "lavfi", "-i", "sine=frequency=440", "-t", "3", "-c:v", "mpeg4", "-c:a", "aac", "-shortest", f.path
        )
        return f
    }

    fun probe(path: String, entries: String) =
        run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", path).trim().lines().filter { it.isNotBlank() }

    fun probeMs(path: String) = (probe(path, "format=duration")[0].toDouble() * 1000).toInt()
}
