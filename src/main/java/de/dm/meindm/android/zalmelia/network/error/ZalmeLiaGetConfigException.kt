/*
 * Wraps an exception as a DmException tagged with the get-config operation error.
 */
package de.dm.meindm.android.zalmelia.network.error

import de.dm.meindm.android.error.ApiError
import de.dm.meindm.android.error.DmException

data class ZalmeLiaGetConfigException(override val exception: Exception): DmException(exception, ApiError.OperationError.GetConfigError.INSTANCE)
