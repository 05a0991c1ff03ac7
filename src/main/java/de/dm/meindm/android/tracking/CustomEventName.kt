package de.dm.meindm.android.tracking

//CustomEventKeys for CustomerEngagement-Specific Events
object CustomEventName {
    /**
     * The value is the literal key string sent; renaming the constant leaves it unchanged.
     */
    const val CAMPAIGN_PARAMETER = "campaign_parameters"
}
