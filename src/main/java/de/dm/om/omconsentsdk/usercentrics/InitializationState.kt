package de.dm.om.omconsentsdk.usercentrics

/** Where UsercentricsConsentService is in setting up (or clearing) the consent SDK. */
internal enum class InitializationState { NOT_INITIALIZED, INITIALIZING, INITIALIZATION_COMPLETED, CLEARING_SESSION }
