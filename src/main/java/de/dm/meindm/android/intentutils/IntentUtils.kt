/*
 * Starts two system intents from the given context: a prefilled calendar insert and a plain-text
 * share chooser.
 */
package de.dm.meindm.android.intentutils

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract

/** Starts the system's intents for the live show's calendar entry and share (GaldalioWebBridge). */
class IntentUtils {
    fun insertCalendarEvent(
        context: Context,
        title: String,
        location: String,
        startTimeMillis: Long,
        endTimeMillis: Long,
        description: String,
    ) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this. The begin and end times
        // are epoch milliseconds, and if no app handles ACTION_INSERT, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(
            Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTimeMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimeMillis)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun startShowIntent(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The chooser has no title (null), and the flag goes on the chooser intent because that is
        // the one actually started.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
