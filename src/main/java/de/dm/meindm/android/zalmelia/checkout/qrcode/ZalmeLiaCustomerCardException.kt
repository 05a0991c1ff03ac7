/*
 * Wraps a caught exception as a DmException tagged with the customer card ApiError.
 */
package de.dm.meindm.android.zalmelia.checkout.qrcode

import de.dm.meindm.android.error.ApiError
import de.dm.meindm.android.error.DmException

data class ZalmeLiaCustomerCardException(override val exception: Exception) :
    DmException(exception, ApiError.CustomerCardError.INSTANCE)
