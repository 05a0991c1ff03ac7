package de.dm.meindm.android.galdalio

/** The Galdalio player's state: its display mode and the playback status (GaldalioStateHandler.playerState). */
data class PipUiState(val mode: PipMode, val playbackStatus: PlaybackStatus) {
    enum class PipMode { CLOSED, LOGIN_SCREEN, INITIALIZING, FULLSCREEN, PIP }
}
