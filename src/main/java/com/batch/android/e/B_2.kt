/*
 * Forwards whichever result arrives: a c_2 value goes to k0_2.b together with the held reference,
 * and an activity result becomes the file URIs handed to the web view's pending file path
 * callback.
 */
package com.batch.android.e

import activityresult.ActivityResult
import activityresult.ResultCallback
import android.app.Activity
import android.webkit.WebChromeClient
import com.batch.android.a1.b_2
import com.batch.android.a1.c_2
import de.dm.meindm.android.webview.WebViewFragment
import de.dm.meindm.android.webview.ui.MyWebChromeClient
import java.util.concurrent.atomic.AtomicReference

// The held object is an AtomicReference for the Batch callback and a WebViewFragment for the file chooser result.
internal class B_2(private val fragment: Any) : c_2,
    ResultCallback<Any> {
    override fun a(value: b_2) {
        k0_2.b(fragment as AtomicReference<Any?>, value)
    }

    override fun onResult(activityResult: Any) {
        activityResult as ActivityResult

        val resultCode = activityResult.resultCode
        val data = activityResult.data
        // A canceled chooser passes null to the callback, which the WebView takes as no file
        // picked; parseResult turns the result intent into the URI array.
        val results = if (resultCode == Activity.RESULT_OK) {
            WebChromeClient.FileChooserParams.parseResult(resultCode, data)
        } else {
            null
        }

        // This step requires that the web view uses MyWebChromeClient, otherwise a
        // ClassCastException is thrown. Clearing the callback afterwards keeps a value from being
        // delivered twice.
        val fragment = fragment as WebViewFragment
        (fragment.webView.webChromeClient as MyWebChromeClient).filePathCallback?.onReceiveValue(
            results
        )

        (fragment.webView.webChromeClient as MyWebChromeClient).filePathCallback =
            null
    }
}
