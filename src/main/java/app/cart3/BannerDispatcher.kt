/*
 * Dispatches on kind: kind 0 reads the element at the numeric index param in the source list,
 * casts it to a product and returns whatever the GtinSelector delegate yields. Any other kind
 * treats the delegate as a banner launcher and the source as an init result. It maps the holder's
 * banner layout to a position and applies it through a LayoutUpdater, always returning Unit.
 */
package app.cart3

import app.cart.CartProduct
import app.consent.tcf.BannerLauncher
import app.consent.tcf.BannerPosition
import app.consent.tcf.BottomBanner
import app.consent.tcf.FullScreen
import app.consent.tcf.InitResult
import app.consent.tcf.LayoutUpdater
import app.consent.tcf.Popup
import app.consent.tcf.PopupPosition
import app.consent.util.isContextFinishing

/**
 * Kind 0 maps a list index to the key of the product at that index;
 * any other kind shows the consent banner for a UI factory holder.
 */
class BannerDispatcher(
    private val kind: Int,
    private val delegate: Any,
    private val source: Any
) : (Any?) -> Any {
    override fun invoke(param: Any?): Any {
        if (kind == 0) {
            return (delegate as GtinSelector)
                .invoke((source as List<*>)[(param as Number).toInt()] as CartProduct)
        }
        val holder = param as registration.PredefinedUiFactoryHolder
        // The layout ordinal picks the position; for example, ordinal 3 gives a centered popup,
        // and any ordinal above 3 throws.
        val position: BannerPosition = when (holder.factory.data.settings.banner.layout.ordinal) {
            0 -> FullScreen
            1 -> BottomBanner
            2 -> Popup(PopupPosition.BOTTOM)
            3 -> Popup(PopupPosition.CENTER)
            else -> throw NoWhenBranchMatchedException()
        }
        val launcher = delegate as BannerLauncher
        // The context is read from a reference and may be null; if it is null or finishing,
        // nothing is shown.
        val context = launcher.contextRef.get()
        if (context != null) {
            val handler = LayoutUpdater(launcher, context, source as InitResult, position, holder)
            if (!isContextFinishing(context)) {
                // Any exception from applying the layout is caught here, so the dispatcher still
                // returns Unit.
                try {
                    handler.invoke()
                } catch (e: Exception) {
                }
            }
        }
        return Unit
    }
}
