/*
 * Finds the footer's ucFooterToggle UCToggle by id each time it is invoked, holding no view
 * reference.
 */
package ui.secondlayer.footer

import com.usercentrics.sdk.ui.components.UCToggle
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter

class FooterToggleLookup(private val footer: UCSecondLayerFooter) : () -> UCToggle {
    override fun invoke() = footer.findViewById<UCToggle>(R.id.ucFooterToggle)
}
