/*
 * Hands out Main, IO and Default dispatchers; each getter returns testCoroutineDispatcher instead
 * while it is non-null, so one assignment redirects all three.
 */
package de.dm.om.omconsentsdk.coroutineutils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object TestableDispatchers {
    /**
     * Allows to set coroutine dispatcher for all [TestableDispatchers] functions.
     */
    public var testCoroutineDispatcher: CoroutineDispatcher? = null

    /**
     * Evaluated on each access, so setting or clearing the override applies at once.
     */
    public val Main: CoroutineDispatcher
        get() = testCoroutineDispatcher ?: Dispatchers.Main

    public val IO: CoroutineDispatcher
        get() = testCoroutineDispatcher ?: Dispatchers.IO

    public val Default: CoroutineDispatcher
        get() = testCoroutineDispatcher ?: Dispatchers.Default
}
