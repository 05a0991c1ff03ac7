package de.dm.meindm.android.tracking.events

/** User actions on the app rating prompt (FloatingRateActivity), tracked as "app_rating" with the choice. */
open class BasicTrackingEvent(type: String, keyword: String) : UserActionTrackingEvent(type, keyword) {
    object AppRatingNotNowClicked : BasicTrackingEvent("app_rating", "not_now")
    object AppRatingCancelClicked : BasicTrackingEvent("app_rating", "cancel")
    object AppRatingGoToStoreClicked : BasicTrackingEvent("app_rating", "go_to_store")
}
