/*
 * Searches the header's inflatedStubView for a second image view, under an id that differs from
 * the other stub image, and returns null when it is absent.
 */
package items

import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class InflatedStubSecondImageViewProvider(private val header: UCSecondLayerHeader) : Lambda<UCImageView?>(0), Function0<UCImageView?> {
    override fun invoke(): UCImageView? = header.inflatedStubView.findViewById(2131428330)
}
