/*
 * A no-argument action that gets the launcher's banner as a non-dialog (or reuses the cached one)
 * and shows it; PredefinedUiLauncher creates it only with a live Context.
 */
package app.consent.tcf

import android.content.Context
import consent.predefined.PredefinedUIFactoryHolder

internal class BannerShowAction(
    private val controller: BannerLauncher,
    private val context: Context,
    private val viewDataHolder: AnalyticsTracker,
    private val holder: PredefinedUIFactoryHolder,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        val controller = controller
        val context = context
        val viewDataHolder = viewDataHolder
        val holder = holder

        val ctx = controller
        // isDialog is false here, but if a banner is already cached, that banner is shown whatever
        // its dialog mode was.
        val p = ctx.obtainViewModel(
            context = context,
            viewDataHolder = viewDataHolder,
            isDialog = false,
            predefinedUIFactoryHolder = holder
        )
        p.show(null)
    }
}
