/*
 * On each call, creates a new WebViewFragment through WebViewFragment.create, passing the current
 * value of the activity's fragmentLazy.
 */
package webview

import androidx.fragment.app.Fragment
import de.dm.meindm.android.webview.WebViewActivity
import de.dm.meindm.android.webview.WebViewFragment

internal class WebViewFragmentFactory(
    private val activity: WebViewActivity
) : () -> Fragment {
    override fun invoke(): Fragment = WebViewFragment.create(activity.fragmentLazy.value)
}
