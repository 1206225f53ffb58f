package com.fenrelor.media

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

    fun probe(path: String, entries: String) =
        run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", path).trim().lines().filter { it.isNotBlank() }

    fun probeMs(path: String) = (probe(path, "format=duration")[0].toDouble() * 1000).toInt()
}
