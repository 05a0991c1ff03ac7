/*
 * Bound function reference that hands a header button type to its receiver's setStyle; the
 * receiver must be a ListItem, or invoke throws ClassCastException.
 */
package items

import model.HeaderButtonType
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ConsentActionFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: kotlin.String,
    signature: kotlin.String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<HeaderButtonType, Unit> {

    override fun invoke(type: HeaderButtonType) {
        (this.receiver as ListItem).setStyle(type)
    }
}
