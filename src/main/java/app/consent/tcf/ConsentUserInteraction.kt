package app.consent.tcf

/** How the user closed the consent banner; carried by UsercentricsConsentUserResponse. */
enum class ConsentUserInteraction { ACCEPT_ALL, DENY_ALL, GRANULAR, NO_INTERACTION }
