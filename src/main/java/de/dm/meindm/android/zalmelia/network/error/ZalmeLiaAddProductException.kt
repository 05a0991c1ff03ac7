/*
 * Wraps an exception as a DmException tagged with the add-product operation error, and keeps the
 * optional product error and product title.
 */
package de.dm.meindm.android.zalmelia.network.error

import de.dm.meindm.android.error.ApiError
import de.dm.meindm.android.error.DmException
import zalmelia.error.ZalmeLiaProductError

data class ZalmeLiaAddProductException(
    override val exception: Exception,

    val zalmeLiaProductError: ZalmeLiaProductError?,

    val productTitle: String?
): DmException(exception, ApiError.OperationError.AddProductError.INSTANCE)
