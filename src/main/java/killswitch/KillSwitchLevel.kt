package killswitch

import kotlinx.serialization.Serializable

/** What the kill switch asks of this app version: nothing, a hint to update, or a block. */
@Serializable
enum class KillSwitchLevel { NONE, INFO, BLOCK }
