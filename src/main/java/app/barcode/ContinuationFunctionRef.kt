/*
 * Suspending bound reference that casts its receiver to ScanGoEventHandler and returns the result
 * of handle for the given event, which may be null. Any other receiver fails the cast.
 */
package app.barcode

import kotlin.jvm.internal.FunctionReferenceImpl
import viewmodel.ScanGoEventHandler

class ContinuationFunctionRef(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), suspend (ii.e0_2?) -> Any? {
    override suspend fun invoke(event: ii.e0_2?): Any? = (receiver as ScanGoEventHandler).handle(event)
}
