/*
 * A callable reference usable as a suspend (CoroutineScope) -> Unit. Its invoke casts the bound
 * receiver to ScanningStateHolder and runs collectVisibleErrors with the given scope.
 */
package app.barcode

import app.zalmelia.ScanningStateHolder
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope

class ReceiverSuspendFunction(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
  suspend (CoroutineScope) -> Unit
{
  override suspend operator fun invoke(scope: CoroutineScope) {
    return (receiver as
      ScanningStateHolder).collectVisibleErrors(scope)
  }
}
