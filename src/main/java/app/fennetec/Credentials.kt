package app.fennetec

/** The customer's choice for the paper receipt at the till: print it, or reject it (digital only). */
enum class Credentials { PRINT, REJECT }
