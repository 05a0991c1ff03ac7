/*
 * Turns picture-in-picture broadcast actions into playback commands, publishing the latest one in
 * a process-wide StateFlow that starts as null.
 */
package de.dm.meindm.android.galdalio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.player.PlaybackCommand
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PiPRemoteActionReceiver: BroadcastReceiver() {

    companion object {
        private val pipActions = MutableStateFlow<PlaybackCommand?>(null)
        val PIP_ACTIONS: StateFlow<PlaybackCommand?> = pipActions
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Other or missing actions are ignored, and repeating the same command does not re-emit
        // because StateFlow skips equal values.
        when (intent?.action) {
            "Pause" -> pipActions.value = PlaybackCommand.Pause
            "Play" -> pipActions.value = PlaybackCommand.Play
        }
    }
}
