/*
 * Builds the picture-in-picture control for a playback command. It is a single RemoteAction whose
 * tap broadcasts an intent to PiPRemoteActionReceiver, with the intent action set to the button's
 * label.
 */
package app.player

import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import de.dm.meindm.android.galdalio.PiPRemoteActionReceiver

fun createPipActions(context: Context, action: PlaybackCommand): List<RemoteAction> {
    // The list always holds exactly one action, the button matching the command passed in, so Play
    // yields the play button.
    val icon: RemoteAction = when (action) {
        PlaybackCommand.Play -> {
            // app drawable for the play button
            val icon =
                Icon.createWithResource(context, 2131231016)
            val intent = Intent(context, PiPRemoteActionReceiver::class.java)
            intent.action = "Play"
            // Both branches use request code 0. The PendingIntents stay separate because their
            // intent actions differ, and FLAG_UPDATE_CURRENT refreshes an existing one instead of
            // creating a duplicate.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            RemoteAction(icon, "Play", "", pendingIntent)
        }

        PlaybackCommand.Pause -> {
            // app drawable for the pause button
            val icon =
                Icon.createWithResource(context, 2131231014)
            val intent = Intent(context, PiPRemoteActionReceiver::class.java)
            intent.action = "Pause"
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            RemoteAction(icon, "Pause", "", pendingIntent)
        }
    }
    return listOf(icon)
}
