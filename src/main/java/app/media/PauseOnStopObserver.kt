package app.media

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.Player

/**
 * Pauses the player that [player] returns when its screen stops, and plays it again when the
 * screen starts, if it was playing when the screen stopped.
 */
class PauseOnStopObserver(private val player: () -> Player?) : DefaultLifecycleObserver {
    private var resumeOnStart = false

    override fun onStart(owner: LifecycleOwner) {
        if (resumeOnStart) {
            resumeOnStart = false
            player()?.play()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        resumeOnStart = player()?.playWhenReady == true
        player()?.pause()
    }
}
