package app.databinding

import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import de.dm.meindm.android.R

/** The views of res/layout/galdalio.xml, as view binding generates them for GaldalioFragment. */
class GaldalioBinding private constructor(val root: FrameLayout) {
    val webView: WebView = root.findViewById(R.id.webView)

    companion object {
        fun bind(view: View): GaldalioBinding = GaldalioBinding(view as FrameLayout)
    }
}
