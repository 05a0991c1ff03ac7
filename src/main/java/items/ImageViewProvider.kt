/*
 * Searches the header itself for an image view with a fixed id on each invoke, and returns null
 * when the header holds no such view.
 */
package items

import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ImageViewProvider(private val header: UCSecondLayerHeader) : Lambda<UCImageView?>(0), Function0<UCImageView?> {
    override fun invoke(): UCImageView? = header.findViewById(2131428324)
}
