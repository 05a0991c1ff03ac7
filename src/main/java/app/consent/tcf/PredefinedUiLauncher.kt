/*
 * Callback that receives the PredefinedUIFactoryHolder and shows the banner. It does so only if
 * the launcher's Context is still alive and ContextHelper.cannotShowUi returns false. Any
 * Exception thrown while building or showing the banner is caught and dropped, including a
 * NullPointerException from an unparseable colour.
 */
package app.consent.tcf

import consent.predefined.PredefinedUIFactoryHolder
import consent.util.ContextHelper

internal class PredefinedUiLauncher(
    private val controller: BannerLauncher,
    private val viewDataHolder: AnalyticsTracker
) : Function1<PredefinedUIFactoryHolder, kotlin.Unit> {
    override fun invoke(predefinedUIFactoryHolder: PredefinedUIFactoryHolder): kotlin.Unit {
        val controller = controller
        // The weak reference is read once, so the same Context is used for the check and for
        // BannerShowAction.
        val safeContext = controller.contextRef.get()

        if (safeContext != null) {
            val action = BannerShowAction(
                controller = controller,
                context = safeContext,
                viewDataHolder = viewDataHolder,
                holder = predefinedUIFactoryHolder
            )
            if (!ContextHelper.cannotShowUi(safeContext)) {
                try {
                    action.invoke()
                } catch (e: Exception) {
                    // Failures while showing the banner are ignored
                }
            }
        }

        return Unit
    }
}
