package de.dm.meindm.android.core.appconfiguration.model

import kotlinx.serialization.Serializable

/** The app's settings service: [endpoint] serves the maintenance message (MaintenanceMessagesDataSource). */
@Serializable
data class Settings(val endpoint: String)
