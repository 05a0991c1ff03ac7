/*
 * Finds the footer's secondary action container view by id each time it is invoked.
 */
package ui.secondlayer.footer

import android.view.View
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter

class FooterSecondaryLookup(private val footer: UCSecondLayerFooter) : () -> View {
    override fun invoke() = footer.findViewById<View>(R.id.ucFooterSecondaryActionContainer)
}
