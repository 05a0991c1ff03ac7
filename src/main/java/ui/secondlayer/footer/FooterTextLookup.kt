/*
 * Finds the footer's ucFooterText UCTextView by id each time it is invoked, holding no view
 * reference.
 */
package ui.secondlayer.footer

import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter

class FooterTextLookup(private val footer: UCSecondLayerFooter) : () -> UCTextView {
    override fun invoke() = footer.findViewById<UCTextView>(R.id.ucFooterText)
}
