/*
 * A no-argument callable reference whose invoke calls publishCartItems on the bound
 * ZalmeLiaViewModel receiver; it returns Unit despite the Function0<Any?> type.
 */
package app.barcode

import app.zalmelia.ZalmeLiaViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class StopReceiverFunction(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?>
{
  /**
   * Throws ClassCastException unless the receiver is a ZalmeLiaViewModel.
   */
  override operator fun invoke() { (receiver as ZalmeLiaViewModel).publishCartItems() }
}
