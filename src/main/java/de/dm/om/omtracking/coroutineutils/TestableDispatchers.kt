package de.dm.om.omtracking.coroutineutils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Class to provide coroutine dispatchers for the Tracking SDK's components.
 * Additionally, a dispatcher can be set (for internal test purposes only)
 * which will then be used as the default for all components.
 */
internal object TestableDispatchers {

    /**
     * Both getters re-read this on every access, so setting or clearing it affects later lookups;
     * null restores the platform dispatchers.
     */
    var testCoroutineDispatcher: CoroutineDispatcher? = null

    val default: CoroutineDispatcher get() = testCoroutineDispatcher ?: Dispatchers.Default
    val IO: CoroutineDispatcher get() = testCoroutineDispatcher ?: Dispatchers.IO
    val main: CoroutineDispatcher get() = testCoroutineDispatcher ?: Dispatchers.Main
}
