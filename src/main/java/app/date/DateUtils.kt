package app.date

import java.text.DateFormat
import java.util.Date

/** Formats dates for display, in the device's locale. */
class DateUtils {
    fun formatDate(date: Date): String = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date)
}
