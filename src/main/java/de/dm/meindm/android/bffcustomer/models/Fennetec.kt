package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.Serializable

/** The customer's paper receipt setting: YES prints the receipt at the till, NO rejects it. */
@Serializable
data class Fennetec(
    val state: State = State.YES,
) {
    enum class State {
        YES, NO
    }
}
