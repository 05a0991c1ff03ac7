package app.barcode

import kotlin.jvm.internal.AdaptedFunctionReference
import app.zalmelia.ZalmeLiaViewModel

/**
 * Adapted reference that forwards the Boolean to setEnabled on the bound ZalmeLiaViewModel. Any
 * other receiver fails the cast.
 */
class BooleanForwarder(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : AdaptedFunctionReference(arity, boundReceiver, owner, name, signature, flags), Function1<Boolean, Unit> {
    override fun invoke(booleanValue: Boolean) {
        (receiver as ZalmeLiaViewModel).setEnabled(booleanValue)
    }
}
