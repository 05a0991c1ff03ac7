package consent4

/** The login state the consent handlers weigh logged-in-only consents by (Unknown until known). */
enum class ConsentState2 { Yes, No, Unknown }
