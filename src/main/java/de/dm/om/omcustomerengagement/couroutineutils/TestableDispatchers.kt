/*
 * Exposes Default, IO and Main dispatchers, each replaced by testCoroutineDispatcher while that is
 * non-null.
 */
package de.dm.om.omcustomerengagement.couroutineutils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Helper class to enable/disable a default dispatcher for testing
 */
object TestableDispatchers {

    /**
     * Read on every getter call, so setting or clearing it takes effect immediately.
     */
    var testCoroutineDispatcher: CoroutineDispatcher? = null

    val default: CoroutineDispatcher
        get() = testCoroutineDispatcher ?: Dispatchers.Default

    val IO: CoroutineDispatcher
        get() = testCoroutineDispatcher ?: Dispatchers.IO

    val main: CoroutineDispatcher
        get() = testCoroutineDispatcher ?: Dispatchers.Main

}
