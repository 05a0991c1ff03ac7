package app.barcode

import kotlin.jvm.internal.FunctionReferenceImpl
import app.zalmelia.ZalmeLiaViewModel

/**
 * Forwards each text change, including null, to onTextChanged on the bound ZalmeLiaViewModel.
 */
class StringForwarder(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<String?, Unit> {
    override fun invoke(s: String?) {
        (receiver as ZalmeLiaViewModel).onTextChanged(s)
    }
}
