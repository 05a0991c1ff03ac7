/*
 * Bundles merged services and settings with the updated essential and non-essential service lists.
 */
package servicesettings

import consent.model.ExtendedSettings

data class MergedServicesSettings(
    val mergedServices: ArrayList<Service>,
    val mergedSettings: ExtendedSettings,
    val updatedEssentialServices: ArrayList<Service>,
    val updatedNonEssentialServices: ArrayList<Service>
)
