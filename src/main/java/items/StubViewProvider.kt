/*
 * Searches the header itself for the ViewStub with a fixed id on each invoke, and returns null
 * when the header holds no such view.
 */
package items

import android.view.ViewStub
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class StubViewProvider(private val header: UCSecondLayerHeader) : Lambda<ViewStub?>(0), Function0<ViewStub?> {
    override fun invoke(): ViewStub? = header.findViewById(2131428337)
}
