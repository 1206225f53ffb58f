/*
 * A callback contract for a music-recognition screen: play mode, surplus count, count, selected
 * index, results and visibility.
 */
package app.wallpaper.callback

import com.fenrelor.entities.RecognizeMusicEntity

interface MusicRecognizeView {
    fun setPlayMode(playMode: Int)
    fun showSurplusCount(count: Int)
    fun setCount(count: Int)
    fun setSelectedIndex(currentIndex: Int)
    fun showResults(results: MutableList<RecognizeMusicEntity>)
    fun setVisibility(visibility: Int)
}
