package de.dm.meindm.android.error

/**
 * Exception for errors that belong to the unknown error group.
 *
 * @property exception The caught exception
 */
class FallbackDmException(exception: Exception) : DmException(exception, ApiError.UnknownError.INSTANCE) {
    /**
     * Holds the constructor argument so the overridden exception property returns it unchanged.
     */
    private val fallbackException = exception
    override val exception: Exception
        get() = fallbackException
}
