package de.dm.meindm.android.zalmelia.network.error

import de.dm.meindm.android.error.ApiError
import de.dm.meindm.android.error.DmException

/**
 * Tagged as UpdateProductError; title and quantity are both required, and quantity is not
 * range-checked.
 */
data class ZalmeLiaUpdateProductException(
    override val exception: Exception,

    // the product for which update event was triggered
    val productTitle: String,

    // the new quantity to be updated
    val quantity: Int

): DmException(exception, ApiError.OperationError.UpdateProductError.INSTANCE)
