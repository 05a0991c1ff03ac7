package de.dm.om.omtracking.providers.sas

/** Whether SAS tracking is on: UNKNOWN until the first consent decision arrives. */
internal enum class EnabledState {
    UNKNOWN, ENABLED, DISABLED;

    companion object {
        fun fromBoolean(enabled: Boolean): EnabledState = if (enabled) ENABLED else DISABLED
    }
}
