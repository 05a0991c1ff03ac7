/*
 * Suspends for one second, then sets the wrapped Compose state flag back to false.
 */
package app.storelocator.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DelayedFlagReset(private val flag: MutableState<Boolean>) {
    suspend fun reset() {
        delay(1000)
        flag.value = false
    }
}
