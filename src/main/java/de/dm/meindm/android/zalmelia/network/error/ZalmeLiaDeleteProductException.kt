/*
 * Wraps an exception as a DmException tagged with the delete-product operation error, and keeps a
 * required product title.
 */
package de.dm.meindm.android.zalmelia.network.error

import de.dm.meindm.android.error.ApiError
import de.dm.meindm.android.error.DmException

data class ZalmeLiaDeleteProductException(
    override val exception: Exception,

    val productTitle: String
) : DmException(exception, ApiError.OperationError.DeleteProductError.INSTANCE)
