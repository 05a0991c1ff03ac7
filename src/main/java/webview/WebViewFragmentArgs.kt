/*
 * Rebuilds the web view screen's navigation arguments from a Bundle, giving each absent key a
 * default: false for the two flags, null for the three strings and Unknown for the content type.
 * Only the content type can make the call throw, when its key is present but holds null.
 */
package webview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.dm.meindm.android.webview.ui.WebViewContentType
import java.io.Serializable

data class WebViewFragmentArgs(
    val ignoreSslErrors: Boolean = false,
    val uri: String? = null,
    val title: String? = null,
    val readStoreData: Boolean = false,
    val productDan: String? = null,
    val webViewContentType: WebViewContentType = WebViewContentType.Unknown
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // The class loader is set before any read so that a custom Parcelable value, such as
            // the content type, can be unparcelled with this app's classes.
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            val ignoreSslErrors : Boolean
            if (bundle.containsKey("ignoreSslErrors")) {
                ignoreSslErrors = bundle.getBoolean("ignoreSslErrors")
            } else {
                ignoreSslErrors = false
            }
            val uri : String?
            if (bundle.containsKey("uri")) {
                // A present key holding null also gives null here, so a caller cannot tell it
                // apart from an absent key; the same holds for title and productDan.
                uri = bundle.getString("uri")
            } else {
                uri = null
            }
            val title : String?
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
            } else {
                title = null
            }
            val readStoreData : Boolean
            if (bundle.containsKey("readStoreData")) {
                readStoreData = bundle.getBoolean("readStoreData")
            } else {
                readStoreData = false
            }
            val productDan : String?
            if (bundle.containsKey("productDan")) {
                productDan = bundle.getString("productDan")
            } else {
                productDan = null
            }
            val webViewContentType : WebViewContentType?
            if (bundle.containsKey("webViewContentType")) {
                // This check looks at the class, not the stored value, so it gives the same answer
                // on every call; an enum passes because every Java enum is Serializable.
                if (Parcelable::class.java.isAssignableFrom(WebViewContentType::class.java)
                    ||
                    Serializable::class.java.isAssignableFrom(WebViewContentType::class.java)) {
                    // A stored value of any other type fails this cast with a ClassCastException
                    // instead of falling back to Unknown.
                    webViewContentType = bundle.get("webViewContentType") as
                            WebViewContentType?
                    if (webViewContentType == null) {
                        throw
                            java.lang.IllegalArgumentException("Argument \"webViewContentType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw
                        UnsupportedOperationException(WebViewContentType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key falls back to Unknown, the same default as the constructor.
                webViewContentType = WebViewContentType.Unknown
            }
            return WebViewFragmentArgs(ignoreSslErrors, uri, title, readStoreData,
                productDan, webViewContentType)
        }
    }
}
