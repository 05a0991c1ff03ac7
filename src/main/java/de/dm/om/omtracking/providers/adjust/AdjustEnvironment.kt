package de.dm.om.omtracking.providers.adjust

/**
 * This class represents the different environments for the Adjust SDK.
 * Each environment has its value for identification.
 *
 * @property value The string value of the environment.
 */
enum class AdjustEnvironment(val value: String) {
    /**
     * These strings are handed unchanged to AdjustConfig as the environment.
     */
    SANDBOX("sandbox"),
    PRODUCTION("production")
}
