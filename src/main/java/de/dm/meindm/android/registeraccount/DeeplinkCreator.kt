package de.dm.meindm.android.registeraccount

import android.net.Uri

/**
 * Makes the app's own deep link for a link that the app was started with. This version knows no
 * link that needs another form, so the incoming intent is forwarded as it is (null).
 */
class DeeplinkCreator {
    fun createDeeplink(uri: Uri?): String? = null
}
