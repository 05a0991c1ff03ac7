/*
 * Navigation directions for the two routes out of the settings destination. Each data class pairs
 * a fixed action id with its properties. NavController.navigate reads actionId and builds the
 * target's arguments from the arguments Bundle. The Bundle keys must match the argument names that
 * the target destinations read.
 */
package de.dm.meindm.android.feature.bravaro

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.dm.meindm.android.webview.ui.WebViewContentType
import java.io.Serializable

class BravaRoActions {

    data class ContentContainerAction(
        val parameters: String = "{}",
        val title: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_settingsFragment_to_contentContainerFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("parameters", this@ContentContainerAction.parameters)
                putString("title", this@ContentContainerAction.title)
            }

        /**
         * Replaces the data-class default so that logs name the navigation action.
         */
        override fun toString(): String =
            "ActionSettingsFragmentToContentContainerFragment(parameters=$parameters, title=$title)"
    }

    data class WebViewAction(
        val ignoreSslErrors: Boolean = false,
        val uri: String? = null,
        val title: String? = null,
        val readStoreData: Boolean = false,
        val webViewContentType: WebViewContentType = WebViewContentType.Unknown
    ) : NavDirections {
        override val actionId: Int = R.id.action_settingsFragment_to_webViewFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("ignoreSslErrors", this@WebViewAction.ignoreSslErrors)
                putString("uri", this@WebViewAction.uri)
                putString("title", this@WebViewAction.title)
                putBoolean("readStoreData", this@WebViewAction.readStoreData)
                // Parcelable is checked before Serializable. The check is on the class, not the
                // value, so the same branch is taken on every call. If WebViewContentType is
                // neither type, the key is left out of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(WebViewContentType::class.java)) {
                    putParcelable(
                        "webViewContentType",
                        this@WebViewAction.webViewContentType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebViewContentType::class.java)) {
                    putSerializable(
                        "webViewContentType",
                        this@WebViewAction.webViewContentType)
                }
            }

        override fun toString(): String =
            "ActionSettingsFragmentToWebViewFragment(ignoreSslErrors=$ignoreSslErrors, uri=$uri, title=$title, " +
                "readStoreData=$readStoreData, webViewContentType=$webViewContentType)"
    }

    companion object
}
