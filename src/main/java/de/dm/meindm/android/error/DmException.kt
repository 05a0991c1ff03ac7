package de.dm.meindm.android.error

/**
 * Exception wrapping a caught exception together with its error group.
 *
 * @property exception The caught exception
 * @property dmErrorGroup The error group
 */
open class DmException(
    open val exception: Exception,
    val dmErrorGroup: ApiError
) : Exception()
