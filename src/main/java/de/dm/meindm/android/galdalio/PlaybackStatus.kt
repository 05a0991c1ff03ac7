/*
 * Holds one snapshot of the web player's playback flags, rate and size; defaults describe a muted,
 * idle player of zero size.
 */
package de.dm.meindm.android.galdalio

data class PlaybackStatus(
    val playing: Boolean = false,
    val suspended: Boolean = false,
    val muted: Boolean = true,
    val seeking: Boolean = false,
    val ended: Boolean = false,
    val started: Boolean = false,
    val playbackRate: Int = 0,
    val videoPlayerSize: VideoPlayerSize = VideoPlayerSize(0, 0)
) {
    data class VideoPlayerSize(val width: Int, val height: Int)
}
