/*
 * Serializable wrapper around a state with two values, YES or NO.
 */
package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.Serializable

@Serializable
data class Glueckskind(
    val state: State,
) {
    enum class State {
        YES, NO
    }
}
