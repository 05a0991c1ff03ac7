/*
 * Builds a view intent for a URI; the new-task flag lets a context that is not an activity start
 * it.
 */
package app.intent

import android.content.Intent
import android.net.Uri

object ViewIntentFactory {
    fun buildViewIntent(uri: Uri): Intent {
        return Intent()
            .setAction(Intent.ACTION_VIEW)
            .setData(uri)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
