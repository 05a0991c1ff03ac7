package de.dm.om.omconsentsdk.coroutineutils

import coroutines.CustomerCodeUiState
import coroutines.Dispatchers
import dispatch.IoDispatcher
import scheduling.CartDataSource

object TestableDispatchers {
    /**
     * Allows to set coroutine dispatcher for all [TestableDispatchers] functions.
     */
    public var testCoroutineDispatcher: CustomerCodeUiState? = null

    /**
     * A non-null testCoroutineDispatcher overrides main, IO and default alike; resetting it to
     * null restores each fallback.
     */
    public val main: CustomerCodeUiState
        get() = testCoroutineDispatcher ?: IoDispatcher.dispatcher

    public val IO: CustomerCodeUiState
        get() = testCoroutineDispatcher ?: CartDataSource.dispatcher

    public val default: CustomerCodeUiState
        get() = testCoroutineDispatcher ?: Dispatchers.Default
}
