/*
 * Bound function reference that passes a chosen language string to the receiver's
 * onLanguageSelected; the receiver must be a UCSecondLayerHeader, as LanguagePopupClickListener
 * supplies, or invoke throws ClassCastException.
 */
package items

import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class LanguageSelectedFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: kotlin.String,
    signature: kotlin.String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<kotlin.String, Unit> {

    override fun invoke(language: kotlin.String) {
        (this.receiver as UCSecondLayerHeader).onLanguageSelected(language)
    }
}
