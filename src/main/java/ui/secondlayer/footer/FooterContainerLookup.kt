/*
 * Finds the footer's ucFooterContainer LinearLayout by id on each invocation instead of caching
 * the view.
 */
package ui.secondlayer.footer

import android.widget.LinearLayout
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter

class FooterContainerLookup(private val footer: UCSecondLayerFooter) : () -> LinearLayout {
    override fun invoke() = footer.findViewById<LinearLayout>(R.id.ucFooterContainer)
}
