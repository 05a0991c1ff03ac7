package de.dm.om.omtracking.providers.adjust

/**
 * This class represents the different metrics that can be used for
 * specific integrations within or regarding Adjust.
 *
 * @property metric The string value of the metric.
 */
enum class AdjustPartnerMetric(val metric: String) {
    /**
     * Each metric string is the lowercase form of its constant name.
     */
    INSTALL("install"),
    EVENTS("events"),
    SESSIONS("sessions")
}
