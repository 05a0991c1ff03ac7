package apprating

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty

/**
 * Keeps the state of the app rating prompt: done (rated or declined for good) or asked to remind
 * later, and opens the app's store page.
 */
class AppRatingUtil {

    private val contextProvider: ApplicationContextProvider by DiProperty(ApplicationContextProvider::class)

    private val preferences
        get() = contextProvider.context.getSharedPreferences(PREFERENCES, 0)

    fun appRatingHasBeenDone() {
        preferences.edit().putBoolean(KEY_DONE, true).apply()
    }

    /** "Maybe later": the prompt stays due; the time of the request is kept. */
    fun onUsersRequestSendRating() {
        preferences.edit().putLong(KEY_LATER_AT, System.currentTimeMillis()).apply()
    }

    fun openPlayStoreOnUser() {
        val context = contextProvider.context
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    private companion object {
        const val PREFERENCES = "app_rating"
        const val KEY_DONE = "rating_done"
        const val KEY_LATER_AT = "rating_later_at"
    }
}
