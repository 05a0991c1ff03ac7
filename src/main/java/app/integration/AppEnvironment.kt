package app.integration

/** The build's environment, as AppConfig reads it by name. */
enum class AppEnvironment { PRODUCTION }
