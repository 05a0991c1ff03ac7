package app.navigation

import kotlinx.serialization.Serializable

/** Type-safe navigation routes to React screens. */
object ReactNativeDestination {
    /** parameters: the screen's JSON props. */
    @Serializable
    data class Route(val parameters: String)
}
