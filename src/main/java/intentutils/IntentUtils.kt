package intentutils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links in the app that handles them (the browser). */
class IntentUtils {
    /** Opens [url]; a null or empty url opens nothing. */
    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** A view intent for [uri] that can be started from the application context (app/launcher/AppLauncher). */
    fun buildViewIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
