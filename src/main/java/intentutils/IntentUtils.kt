package intentutils

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent.ViewIntentFactory

/** Opens links in the app that handles them (the browser). */
class IntentUtils {
    /** Opens [url]; a null or empty url opens nothing. */
    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** A view intent for [uri] that can be started from the application context (app/launcher/AppLauncher): ViewIntentFactory's. */
    fun buildViewIntent(uri: Uri): Intent = ViewIntentFactory.buildViewIntent(uri)
}
