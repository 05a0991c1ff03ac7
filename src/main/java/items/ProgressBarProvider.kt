/*
 * Searches the header's inflatedStubView for the progress bar with a fixed id on each invoke, and
 * returns null when none is found.
 */
package items

import android.widget.ProgressBar
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ProgressBarProvider(private val header: UCSecondLayerHeader) : Lambda<ProgressBar?>(0), Function0<ProgressBar?> {
    override fun invoke(): ProgressBar? = header.inflatedStubView.findViewById(2131428331)
}
