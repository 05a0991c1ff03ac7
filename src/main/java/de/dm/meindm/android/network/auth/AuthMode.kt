package de.dm.meindm.android.network.auth

/** Whether a request goes out with the user's bearer token: never, when signed in, or always. */
enum class AuthMode { NONE, CONDITIONAL, ENFORCE }
