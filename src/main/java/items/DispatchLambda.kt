/*
 * Runs one of two tasks, chosen by selector: 0 looks up an image view by a fixed id in the
 * header's inflated stub view, and any other value invokes target as a no-argument function and
 * then returns true.
 */
package items

import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class DispatchLambda(
    private val target: Any,
    private val selector: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (this.selector) {
            0 -> (target as UCSecondLayerHeader).inflatedStubView.findViewById<UCImageView>(2131428334)
            else -> {
                (target as Function0<*>).invoke()
                true
            }
        }
    }
}
