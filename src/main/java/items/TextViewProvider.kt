/*
 * Searches the header itself for a text view with a fixed id on each invoke, and returns null when
 * the header holds no such view.
 */
package items

import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class TextViewProvider(private val header: UCSecondLayerHeader) : Lambda<UCTextView?>(0), Function0<UCTextView?> {
    override fun invoke(): UCTextView? = header.findViewById(2131428326)
}
