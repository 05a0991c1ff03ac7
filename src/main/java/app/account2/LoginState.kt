package app.account2

/** Whether a customer account is signed in on this device. */
enum class LoginState { LOGGED_IN, LOGGED_OUT }
