/*
 * Hands one existing FrameLayout to a (Context) -> FrameLayout factory and ignores the given
 * Context.
 */
package app.barcode.scanner

import android.content.Context
import android.widget.FrameLayout

internal class FrameLayoutFactory(private val view: FrameLayout) : (Context) -> FrameLayout {
    override fun invoke(context: Context): FrameLayout {
        return view
    }
}
