package app.zalmelia

import kotlin.jvm.internal.FunctionReferenceImpl

class ViewModelResetReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    /**
     * The receiver must be a ZalmeLiaViewModel. Any other receiver, including null, makes the cast
     * throw.
     */
    override fun invoke() {
        (receiver as ZalmeLiaViewModel).dismissVisibleError()
    }
}
