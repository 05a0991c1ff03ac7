/*
 * Searches the given header for a ViewGroup with a fixed id on each invoke, and returns null when
 * the header holds no such view.
 */
package items

import android.view.ViewGroup
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ContainerViewProvider(private val header: UCSecondLayerHeader) : Lambda<ViewGroup?>(0), Function0<ViewGroup?> {
    override fun invoke(): ViewGroup? = header.findViewById(2131428333)
}
