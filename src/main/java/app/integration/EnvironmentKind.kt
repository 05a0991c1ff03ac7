package app.integration

/** Production backends, or any other. */
enum class EnvironmentKind { PROD, NONPROD }
