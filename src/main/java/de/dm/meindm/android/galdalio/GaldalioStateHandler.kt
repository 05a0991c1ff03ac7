/*
 * Holds the player's open, initializing and picture-in-picture flags plus the latest playback
 * status, and folds them with the account's login state into one shared PipUiState stream.
 * resetPlayer clears the flags, evaluateScript runs JavaScript in the assigned WebView, and
 * PlaybackFlow derives a playing flag from the same stream.
 */
package de.dm.meindm.android.galdalio

import android.webkit.WebView
import app.coroutines.ApplicationScope
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.DiProperty
import app.logging.AppLogger
import app.player.ScriptResultCallback
import de.dm.meindm.android.galdalio.PipUiState.PipMode
import kotlinx.coroutines.flow.*

class GaldalioStateHandler {

    private val customerAccountServiceDelegate = DiProperty(AccountRepository::class)
    private val customerAccountService by customerAccountServiceDelegate

    lateinit var webView: WebView

    val openFlow = MutableStateFlow(false)
    val initializingFlow = MutableStateFlow(false)
    val pipFlow = MutableStateFlow(false)
    private val playbackStatusFlow = MutableStateFlow(PlaybackStatus())

    // Rules are checked in order, so a closed player wins over everything else; for example open,
    // logged in, not initializing and pip true gives PIP. The login state is read only when one of
    // the four flows emits, and stateIn starts collecting at once with CLOSED as the first value.
    val playerState: StateFlow<PipUiState> =
        combine(
            openFlow, initializingFlow, pipFlow, playbackStatusFlow
        ) { open, initializing, pip, playbackStatus ->
            val mode =
                when {
                    !open -> PipMode.CLOSED
                    customerAccountService.loginState == LoginState.LOGGED_OUT -> PipMode.LOGIN_SCREEN
                    initializing -> PipMode.INITIALIZING
                    !pip -> PipMode.FULLSCREEN
                    else -> PipMode.PIP
                }

            PipUiState(mode, playbackStatus)
        }.stateIn(ApplicationScope.scope, SharingStarted.Eagerly, PipUiState(PipMode.CLOSED, PlaybackStatus()))

    // webView must be assigned before this is called, or the lateinit access throws.
    fun evaluateScript(script: String) {
        webView.evaluateJavascript(script, ScriptResultCallback())
    }

    fun updatePlaybackStatus(playbackStatus: PlaybackStatus) {
        playbackStatusFlow.value = playbackStatus
    }

    // Playback status is left as it was; only the three flags go back to false, which yields
    // CLOSED.
    fun resetPlayer() {
        AppLogger.log(TAG, "Reset Galdalio player")
        openFlow.value = false
        initializingFlow.value = false
        pipFlow.value = false
    }

    class PlaybackFlow(
        private val input: StateFlow<PipUiState>,
    ): Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            input.collect(PlaybackFilterCollector(collector))
        }

        class PlaybackFilterCollector(
            private val collector: FlowCollector<Boolean>
        ): FlowCollector<PipUiState> {

            override suspend fun emit(value: PipUiState) {
                // CLOSED and PIP map to false, and the other three modes map to true.
                val isPlaying = when (value.mode) {
                    PipMode.LOGIN_SCREEN,
                    PipMode.INITIALIZING,
                    PipMode.FULLSCREEN -> true
                    else -> false
                }
                collector.emit(isPlaying)
            }
        }
    }

    val customerAccountLazy = lazy { PlaybackFlow(playerState).stateIn(ApplicationScope.scope, SharingStarted.Eagerly, false) }

    companion object {
        private val TAG = GaldalioStateHandler::class.java.simpleName
    }
}
