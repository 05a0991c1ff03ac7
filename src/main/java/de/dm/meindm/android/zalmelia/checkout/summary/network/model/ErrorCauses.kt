package de.dm.meindm.android.zalmelia.checkout.summary.network.model

import kotlinx.serialization.Serializable

/** Why the backend could not calculate (part of) a summary; the backend's names, unknown ones as UNKNOWN. */
@Serializable
enum class ErrorCauses { UNKNOWN }
